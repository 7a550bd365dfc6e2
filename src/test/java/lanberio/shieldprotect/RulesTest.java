/*
 * Covers the rules and failure branches behind the jobs. Each test scripts a StandIn run and
 * asserts on the output and saved files. Many tests first change one config key through
 * StandIn.config or write the fields or language file directly, so the run starts from prepared
 * data. This is how the loader, the limits and the permission checks are reached.
 */
package lanberio.shieldprotect;

import static lanberio.shieldprotect.StandIn.FIELD;
import static lanberio.shieldprotect.StandIn.POWERED;
import static lanberio.shieldprotect.StandIn.RESTART;
import static lanberio.shieldprotect.StandIn.START;
import static lanberio.shieldprotect.StandIn.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths the jobs rest on, related cases grouped. */
class RulesTest {
	@Test
	void outOfDateConfigIsKeptAsOldAndReplaced() throws Exception {
		StandIn s = new StandIn("config");
		// Version 0 is out of date, so this text must come back unchanged as config.old while
		// config.yml is rewritten at version 1.
		s.write("config.yml", "ConfigVersion: 0\nMax fields per player: 7\n");
		s.run("tick\n");
		s.has("[WARNING] Config version out of date. Backing up old config and creating new one.", "0 field(s) loaded.");
		assertEquals("ConfigVersion: 0\nMax fields per player: 7\n", s.read("config.old"));
		assertTrue(s.read("config.yml").contains("ConfigVersion: 1"));
	}

	@Test
	void structureAndOwnershipRules() throws Exception {
		StandIn s = new StandIn("structure");
		// Trace with a limit of 1: Alice's structure with a gold corner is not saved. Her
		// redstone-ore one with a glowing block is saved. Her third build is refused by the limit.
		// Bob's at 112 overlaps hers at 100. Carol has cantCreate. James is exempt, so both of his
		// are saved.
		s.config("Max fields per player", "1");
		s.run(START + "join Carol\njoin James\nperm Carol Fields.cantCreate\nperm James Fields.exemptFromMaxLimit\n"
				+ field(0, "Alice", "IRON_BLOCK").replace("set 1 64 0 IRON_BLOCK", "set 1 64 0 GOLD_BLOCK")
				+ field(100, "Alice", "REDSTONE_ORE").replace("set 101 64 0 REDSTONE_ORE", "set 101 64 0 GLOWING_REDSTONE_ORE")
				+ field(200, "Alice", "IRON_BLOCK") + field(112, "Bob", "IRON_BLOCK") + field(300, "Carol", "IRON_BLOCK")
				+ field(400, "James", "IRON_BLOCK") + field(500, "James", "IRON_BLOCK") + "stop\n");
		s.has("[to Alice] [Fields] You have reached the max number of Fields. To build this, please remove one of the 1 you already own.",
				"[to Bob] [Fields]Your Field overlaps someone else's, this is not allowed.");
		// The saved records prove which builds counted: Alice at 100 and both of James's fields.
		assertTrue(s.read("ProtectionFields_Fieldlist.dat").matches("100,64,0,world,\\d+,20,-1,false,Alice!400,.*,James!500,.*,James!"));
	}

	@Test
	void powerComesFromTheFirstItemByTheConfigLists() throws Exception {
		StandIn s = new StandIn("power");
		// -1 lets Alice own more than one field.
		s.config("Max fields per player", "-1");
		// After 6000 ticks the coal and bedrock fields still block Bob. The stone field also
		// blocks him even though its chest is empty. The unfuelled field at 120 lets him build.
		// One COAL is left and the BEDROCK is untouched.
		s.run(START + "move Alice 0 64 200\nmove Bob 0 64 200\n" + field(0, "Alice", "IRON_BLOCK") + field(40, "Alice", "IRON_BLOCK")
				+ field(80, "Alice", "IRON_BLOCK") + field(120, "Alice", "IRON_BLOCK") + """
				put 0 64 0 COAL 2
				put 40 64 0 STONE 2
				put 80 64 0 BEDROCK 1
				close Alice
				tick 6000
				place Bob 3 64 3 STONE
				place Bob 43 64 3 STONE
				place Bob 83 64 3 STONE
				place Bob 123 64 3 STONE
				look 0 64 0
				look 40 64 0
				look 80 64 0
				""");
		s.has("Bob could not place STONE at 3 64 3", "Bob could not place STONE at 43 64 3", "Bob could not place STONE at 83 64 3", "Bob placed STONE at 123 64 3",
				"0 64 0 is CHEST 0 holding 1 COAL", "40 64 0 is CHEST 0 holding nothing", "80 64 0 is CHEST 0 holding 1 BEDROCK");
	}

	@Test
	void burnTimeOfAnItemOffTheList() throws Exception {
		// STONE is not on the fuel list and gets power 1.0: 3.5 minutes per item, and 60 × 3.5 =
		// 210 minutes, shown as 3.5 hours.
		new StandIn("burn").run(START + "hand Alice STONE 60\nAlice /pf burnTime\n")
				.has("burn power of 1.0. It will burn for roughly 3.5 minuets.", "The whole stack will burn for roughly 3.5 hours.");
	}

	@Test
	void whoMayChangeMembers() throws Exception {
		// Missing names, removing the owner in lower case, an unknown player and a second add of
		// Bob each get their own reply. Whitelisted Carol, Dave with Fields.* and Op may all
		// change Alice's members. Op's removal of Bob leaves Erin and Frank.
		StandIn s = new StandIn("members").run(START + FIELD + """
				join Carol
				join Dave
				join Op op
				perm Dave Fields.*
				Alice /pf add
				Alice /pf remove
				Alice /pf remove alice
				Alice /pf remove Zed
				Alice /pf add Bob
				Alice /pf add Bob
				/pf whitelistAdd Carol
				Carol /pf add Erin
				Dave /pf add Frank
				Op /pf remove Bob
				Alice /pf info
				""");
		s.has("[to Alice] [Fields] Unable to add player, you need to specify a user to add.", "[to Alice] [Fields] Unable to remove player, you need to specify a user to remove.",
				"[to Alice] [Fields] Removing the original owner is not allowed", "[to Alice] [Fields] Didn't find player 'Zed'",
				"[to Alice] [Fields] Player 'Bob' already added", "[to Bob] [Fields] You were removed from Op's protection field.", "Access: Erin, Frank,");
	}

	@Test
	void whoMayBuildInAPoweredField() throws Exception {
		// Console whitelisting, the Fields.whitelisted permission and operator status each let a
		// non-member build in a powered field.
		StandIn s = new StandIn("builders").run(START + POWERED + """
				join Carol
				join Dave
				join Op op
				perm Dave Fields.whitelisted
				/pf whitelistAdd Carol
				place Carol 3 64 3 STONE
				place Dave 3 64 4 STONE
				place Op 3 64 5 STONE
				""");
		s.has("Carol placed STONE at 3 64 3", "Dave placed STONE at 3 64 4", "Op placed STONE at 3 64 5");
	}

	@Test
	void displayPermissions() throws Exception {
		// The first display comes before any field exists and gets the no-fields reply.
		StandIn s = new StandIn("display").run(START + "Alice /pf display\n" + POWERED + """
				join Op op
				Alice /pf display
				Alice /pf displayAll
				Bob /pf displayAll
				Bob /pf undisplay
				Op /pf displayAll
				""");
		s.has("[to Alice] [Fields] No Current Fields in this world", "[to Alice] [Fields] Displaying field boundaries for 60 seconds.",
				"[to Alice] [Fields] You require permission: - Fields.canDisplayAll", "[to Bob] [Fields] Only this field's members and owner are allowed to see the field boundaries",
				"[to Bob] [Fields] Only members are allowed to undisplay the field boundaries", "[to Op] [Fields] Displaying entire field boundary for 60 seconds.");
	}

	@Test
	void colourPatternsAndErrors() throws Exception {
		// An unknown name is refused. Each numeric and named pattern reports its effect, and
		// 'normal' restores plain GLASS at 3 64 9.
		StandIn s = new StandIn("colours").run(START + POWERED + "Alice /pf setColour mauve\nAlice /pf setColour -3\nmove Bob 0 64 12\ntick 10\nlook 3 64 9\n"
				+ "Alice /pf setColour -2\ntick 10\nlook 3 64 9\nAlice /pf setColour animated\nAlice /pf setColour normal\ntick 10\nlook 3 64 9\n");
		s.has("[to Alice] [Fields] Field colour not recognised.", "3 64 9 is STAINED_GLASS 3", "Field colour changed to Animated Static Glass effect",
				"Field colour changed to Animated Rainbow glass effect", "[to Alice] [Fields] Field colour changed to Normal Uncoloured Glass", "3 64 9 is GLASS");
		// The -D option goes to the JVM. The server then reports 1.6.4, read as game version 6,
		// and coloured glass is refused.
		new StandIn("colours-old").run(START + POWERED + "Alice /pf setColour 3\n", "-Dstandin.mc=1.6.4")
				.has("Game version: 6", "[to Alice] [Fields] Coloured glass is only availible on Minecraft Versions 1.7+");
	}

	@Test
	void passthroughPermissions() throws Exception {
		// Passthrough with no field in the world gets the no-fields reply, and a non-member is
		// refused.
		StandIn s = new StandIn("pass").run(START + "Alice /pf pass\n" + POWERED + "Bob /pf pass\n");
		s.has("[to Alice] [Fields] No Current Fields in this world", "[to Bob] [Fields] Only members are allowed to change whether outsiders are allowed inside");
		s = new StandIn("pass-off");
		// With the switch off, Alice is refused until she gets Fields.canTogglePassthrough. The
		// togglePass, toggleOutsiders and Passthrough spellings all reach the toggle: Alice's
		// turns it on and Op's turns it off.
		s.config("Allow player to change their outsider setting", "false");
		s.run(START + POWERED + "join Op op\nAlice /pf togglePass\nperm Alice Fields.canTogglePassthrough\nAlice /pf toggleOutsiders\nOp /pf Passthrough\n");
		s.has("[to Alice] [Fields] The owner has disabled this feature in the plugin config.", "[to Alice] [Fields] Allowing outsiders to pass through",
				"[to Op] [Fields] Outsiders are no longer allowed to pass through your field.");
	}

	@Test
	void membersTeleportIntoTheirField() throws Exception {
		// A member teleporting inside keeps the requested height of 64.
		new StandIn("tp-member").run(START + POWERED + "Alice /pf add Bob\ntp Bob 0 64 3\n").has("Bob is at 0.0 64.0 3.0");
	}

	@Test
	void homeRules() throws Exception {
		StandIn s = new StandIn("homes");
		// Trace with a limit of 1: missing names, no homes and no field come first. Non-member Bob
		// is refused. Base saved twice is kept once, and 'other' is refused by the limit. Bob
		// loses his home's access once removed. Alice, made exempt, gets two homes, so a bare /pf
		// home is ambiguous. After the field breaks, home base changes nothing.
		s.config("Max homes per player", "1");
		s.run(START + """
				Alice /pf setHome
				Alice /pf delHome
				Alice /pf home
				Alice /pf setHome base
				""" + FIELD + """
				Bob /pf setHome base
				Alice /pf setHome base
				Alice /pf setHome base
				Alice /pf setHome other
				Alice /pf homes
				Alice /pf home other
				Alice /pf add Bob
				Bob /pf setHome mine
				Alice /pf remove Bob
				Bob /pf home mine
				perm Alice Fields.exemptFromHomeLimit
				Alice /pf setHome other
				Alice /pf home
				break Alice 1 64 0
				tick
				Alice /pf home base
				""");
		s.has("You need to specify the home's name. /pf setHome <homeName>", "You need to specify the home's name. /pf delHome <homeName>",
				"[to Alice] [Fields] You don't own any homes.", "[to Alice] [Fields] No Current Fields in this world",
				"[to Bob] [Fields] You don't have access to this area, you can't set it as your home.",
				"[to Alice] [Fields] You can't remember another home, you will need to forget one.", "[to Alice] [Fields] A list of all your homes: base\n",
				"[to Alice] [Fields] Not able to find other.", "[to Bob] [Fields] You don't have access to this home.",
				"[to Alice] [Fields] You have multiple homes.", "[to Alice] [Fields] You close your eyes, but when you open them nothing seems to have changed.");
	}

	@Test
	void liquidIsReleasedWhenTheFieldLosesPower() throws Exception {
		// The single STONE holds the glass against the water at tick 5990; 20 ticks later, with
		// the field unpowered, the spot is AIR.
		StandIn s = new StandIn("liquid-power").run(START + FIELD + """
				move Alice 0 64 200
				move Bob 0 64 200
				put 0 64 0 STONE 1
				close Alice
				set 0 64 12 WATER
				flow 0 64 12 0 64 9
				tick 5990
				look 0 64 9
				tick 20
				look 0 64 9
				""");
		s.has("0 64 9 is GLASS", "0 64 9 is AIR");
	}

	@Test
	void ownerNamesAndReminders() throws Exception {
		StandIn s = new StandIn("reminders");
		long now = System.currentTimeMillis();
		// The saved times lie 7,200,000 ms (2 hours) and 2,400,000 ms (40 minutes) back. In the
		// first record James is the owner and Alice a member.
		s.write("ProtectionFields_Fieldlist.dat", "0,64,0,world," + (now - 7_200_000) + ",20,-1,false,James,Alice!50,64,0,world," + (now - 2_400_000) + ",20,-1,false,Alice!");
		// The chests are set rather than placed, so these fields come only from the saved file.
		s.run(FIELD.replace("place Alice 0 64 0", "set 0 64 0") + field(50, "Alice", "IRON_BLOCK").replace("place Alice 50 64 0", "set 50 64 0") + """
				put 0 64 0 COAL 1
				put 50 64 0 COAL 1
				join Alice
				join Bob
				tick
				move Bob 0 64 3
				move Alice 0 64 3
				move Alice 0 64 30
				move Alice 50 64 3
				""");
		// An owner name ending in s takes a bare apostrophe: James' field.
		s.has("[to Bob] [Fields] You hear the crackle of electricity as you enter James' field zone",
				"[to Alice] [Fields] You can change the colour of your field boundaries using /pf colour or /pf color",
				"[to Alice] [Fields] You hear the crackle of electricity as you enter your field zone",
				"[to Alice] [Fields] Remember, you can display your field boundaries");
		// The colour reminder must appear exactly twice.
		assertEquals(2, s.out.split("You can change the colour").length - 1);
	}

	@Test
	void loaderKeepsWhatItSavedAndDropsWhatIsGone() throws Exception {
		StandIn s = new StandIn("loader");
		// Three records: one in nether, a world that isn't loaded; one with outsiders allowed and
		// colour 14; and one whose blocks don't exist. Only the second loads.
		s.write("ProtectionFields_Fieldlist.dat", "5,64,5,nether,1,20,-1,false,Zed!0,64,0,world,1,95,14,true,Alice,Bob!50,64,0,world,1,20,-1,false,Carl!");
		s.run(RESTART + "Bob /pf info\n");
		s.has("[console] [Fields] Using V2 loader.", "[WARNING] A field previously saved no longer exists. New map?", "1 field(s) loaded.",
				"Owner: Alice Outsiders allowed in? Yes Current colour: 14 Access: Bob,");
		// The rewritten file keeps the loaded record exactly and drops the two that didn't load.
		assertEquals("0,64,0,world,1,95,14,true,Alice,Bob!", s.read("ProtectionFields_Fieldlist.dat"));
	}

	@Test
	void translatedFieldsName() throws Exception {
		StandIn s = new StandIn("fields-name").run("tick\n");
		// replaceFirst fills the first New line, the one under Default: Fields, so the message
		// prefix changes.
		s.write("ProtectionFields_Language.txt", s.read("ProtectionFields_Language.txt").replaceFirst("New: ", "New: Felder"));
		// Bob's field at 12 overlaps Alice's, so the overlap reply shows the translated prefix.
		s.run(START + FIELD + field(12, "Bob", "IRON_BLOCK"));
		s.has("[to Bob] [Felder]Your Field overlaps");
	}

	@Test
	void integrationAndFuellingSwitchedByConfig() throws Exception {
		StandIn s = new StandIn("switches");
		// Integration off is announced even though the plugin is present. With unconventional
		// fueling allowed, the hopper on the chest stays. No hologram or flame effect is printed.
		s.config("HolographicDisplays integration", "false");
		s.config("Allow unconventional fueling", "true");
		s.run(START + FIELD + "close Alice\nplace Alice 0 65 0 HOPPER\ntick 20\nlook 0 65 0\n", "HolographicDisplays");
		s.has("[console] [Fields] HolographicDisplays plugin integration is disabled.", "Alice placed HOPPER at 0 65 0", "0 65 0 is HOPPER");
		s.hasNot("[hologram]", "effect MOBSPAWNER_FLAMES");
	}
}
