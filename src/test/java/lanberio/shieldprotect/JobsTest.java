/*
 * Runs each listed job end to end. Every test makes a StandIn with its own folder under
 * target/runs, pipes a script of action lines (joins, ticks, block edits, player and console
 * commands) to a new server process, then checks the captured output or the files the plugin
 * writes. The shared START, FIELD, POWERED and RESTART scripts supply the common setup: two
 * players online and, usually, Alice's field at 0 64 0. A second run on the same StandIn keeps the
 * folder, which is how the tests check what survives a restart. has() only checks that a text is
 * contained, so order and counts are checked only where indexOf or split are used.
 */
package lanberio.shieldprotect;

import static lanberio.shieldprotect.StandIn.FIELD;
import static lanberio.shieldprotect.StandIn.POWERED;
import static lanberio.shieldprotect.StandIn.RESTART;
import static lanberio.shieldprotect.StandIn.START;
import static lanberio.shieldprotect.StandIn.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** One test for each job in JOBS.md, numbered as there, run through the stand-in server. */
class JobsTest {

	@Test
	void job01Load() throws Exception {
		// With no players and no fields, the loaded count is 0 and the plugin writes its files
		// into an empty folder.
		StandIn s = new StandIn("job01").run("tick\nstop\n");
		s.has("Game version: 12", "HolographicDisplays plugin not detected", "[INFO] [ProtectionFields] 0 field(s) loaded.");
		// The language file pairs a Default line with a New line, separated by \r\n; the first
		// pair's New line is empty. job25 and the translation tests rewrite entries relying on
		// this exact layout.
		assertTrue(s.read("ProtectionFields_Language.txt").startsWith("Default: Fields\r\nNew: \r\n"));
		// The bundled config.yml is read relative to the project root, which is the test JVM's
		// working directory, and the written copy must match it exactly.
		assertEquals(Files.readString(Paths.get("src/main/resources/config.yml")), s.read("config.yml"));
		// An unreadable homes file and a config.yml that isn't valid YAML: the load goes on, on the bundled values.
		s.write("config.yml", "Max fields per player: [\n");
		// Replacing the homes file with a directory keeps the path present but makes it unreadable
		// as a file.
		Files.delete(s.file("playerHomes.dat"));
		Files.createDirectory(s.file("playerHomes.dat"));
		// This second run is a restart in the same folder; building a field still works, so
		// neither failure stopped the load.
		s.run(START + FIELD).has("0 field(s) loaded.", "[to Alice] [Fields] Field sucessfully built!");
	}

	@Test
	void job02HelpAndUnknownCommands() throws Exception {
		// Lines without a player name are console commands. The console and players get different
		// command lists, and both get the unknown-command reply, including for /Fields with an
		// unknown argument.
		StandIn s = new StandIn("job02").run(START + "Alice /pf\nAlice /pf help\n/pf help\nAlice /Fields nonsense\n/pf info\n");
		s.has("[to Alice] [Fields] Commands: add, remove, info,", "[console] [Fields] Commands: whitelist, whitelistAdd, whitelistRemove, reload, consoleStats.",
				"[to Alice] [Fields] Command not recognised, try /pf help.", "[console] [Fields] Command not recognised, try /pf help.");
	}

	@Test
	void job03Build() throws Exception {
		// The chest is set first and the last iron block is placed by Alice, so this checks that a
		// build is recognised when the chest is not the last block placed.
		StandIn s = new StandIn("job03").run(START + FIELD + """
				set 50 63 0 IRON_BLOCK
				set 50 64 0 CHEST
				set 51 64 0 IRON_BLOCK
				set 49 64 0 IRON_BLOCK
				set 50 64 1 IRON_BLOCK
				place Alice 50 64 -1 IRON_BLOCK
				""");
		// Splitting on the message and subtracting one counts its occurrences: one from FIELD and
		// one from this structure.
		assertEquals(2, s.out.split("Field sucessfully built!").length - 1);
		// Fields are saved in build order as comma-separated records, each ending in '!'. The \d+
		// matches a millisecond timestamp that changes from run to run.
		assertTrue(s.read("ProtectionFields_Fieldlist.dat").matches("0,64,0,world,\\d+,20,-1,false,Alice!50,64,0,world,\\d+,20,-1,false,Alice!"));
	}

	@Test
	void job04FuelAndPowerDecay() throws Exception {
		// Trace: after the first power drop, one of the 2 STONE is left and Bob is refused. 6000
		// ticks later the chest is empty but the field still blocks him. After another 6000 ticks
		// he can build, so the field has lost power.
		StandIn s = new StandIn("job04").run(START + FIELD + """
				move Alice 0 64 200
				move Bob 0 64 200
				put 0 64 0 STONE 2
				close Alice
				look 0 64 0
				place Bob 3 64 3 STONE
				tick 6000
				place Bob 3 64 4 STONE
				look 0 64 0
				tick 6000
				place Bob 3 64 5 STONE
				""");
		s.has("0 64 0 is CHEST 0 holding 1 STONE", "Bob could not place STONE at 3 64 3", "Bob could not place STONE at 3 64 4",
				"0 64 0 is CHEST 0 holding nothing", "Bob placed STONE at 3 64 5");
	}

	@Test
	void job05BurnTime() throws Exception {
		// A burn power of 8.0 gives 28.0 minutes, which is 3.5 minutes per unit. The stack of 10
		// gives 280 minutes, shown as 4.67 hours. BEDROCK gets the unlimited reply.
		StandIn s = new StandIn("job05").run(START + "Alice /pf burnTime\nhand Alice COAL 10\nAlice /pf burnTime\nhand Alice BEDROCK\nAlice /pf power\n");
		s.has("You must hold an item in your hand to check it's burn time.", "This item in your hand has a burn power of 8.0. It will burn for roughly 28.0 minuets.",
				"The whole stack will burn for roughly 4.67 hours.", "This item in your hand has unlimited burn power.");
	}

	@Test
	void job06Info() throws Exception {
		// Alice at 3 64 4 is 5 blocks from the chest at 0 64 0, since the square root of 9 + 16 is
		// 5.
		StandIn s = new StandIn("job06").run(START + FIELD + "Alice /pf add Bob\nmove Alice 3 64 4\nAlice /pf info\n");
		s.has("[to Alice] [Fields] Distance: 5 Owner: Alice Outsiders allowed in? No Current colour: -1 Access: Bob,");
	}

	@Test
	void job07Members() throws Exception {
		// Bob is a member but not the creator, so both his add and his remove are refused, and
		// only Bob stays in the access list.
		StandIn s = new StandIn("job07").run(START + FIELD + "join Carol\nAlice /pf add Bob\nBob /pf add Carol\nBob /pf remove Carol\nBob /pf remove Alice\nAlice /pf info\n");
		s.has("[to Alice] [Fields] Player 'Bob' added!", "[to Bob] [Fields] You were added to Alice's protection field.",
				"[to Bob] [Fields] Unable to add player, you are not the creator of Alice's Field.", "[to Bob] [Fields] Unable to remove player, you are not the creator",
				"Access: Bob,");
	}

	@Test
	void job08Whitelist() throws Exception {
		// The console adds Bob. Alice is refused until she gets Fields.whitelisted, after which
		// she removes Bob and the list reads None.
		StandIn s = new StandIn("job08").run(START + "/pf whitelistAdd Bob\n/pf whitelist\nAlice /pf whitelistAdd Carol\nperm Alice Fields.whitelisted\n"
				+ "Alice /pf whitelistRemove Bob\nAlice /pf whitelist\n");
		s.has("[console] [Fields] Player 'Bob' added to the whitelist!", "[to Bob] [Fields] You were added to the whitelist!", "[console] [Fields] Whitelisted Players: Bob",
				"[to Alice] [Fields] You don't have permission to add to the whitelist", "[to Alice] [Fields] Player 'Bob' removed!",
				"[to Bob] [Fields] You were removed from the whitelist!", "[to Alice] [Fields] Whitelisted Players: None");
	}

	@Test
	void job09BuildAndBreakProtection() throws Exception {
		// Bob is refused building and breaking at the powered field while its owner Alice may
		// build. A second fuelled field at 15 64 0 still keeps Bob out at 6 64 3. Once Bob is
		// added he can break at 3 64 3. A hopper on the chest is refused by the config.
		StandIn s = new StandIn("job09").run(START + POWERED + """
				set 3 64 3 STONE
				place Bob 3 65 3 STONE
				break Bob 3 64 3
				place Alice 3 65 3 STONE
				""" + field(15, "Alice", "IRON_BLOCK") + """
				put 15 64 0 COAL 2
				close Alice
				set 6 64 3 STONE
				break Bob 6 64 3
				Alice /pf add Bob
				break Bob 3 64 3
				place Alice 0 65 0 HOPPER
				""");
		s.has("[to Bob] [Fields] You're not allowed to build here", "Bob could not place STONE at 3 65 3", "[to Bob] [Fields] You're not allowed to destroy here",
				"Bob could not break STONE at 3 64 3", "Alice placed STONE at 3 65 3", "Bob could not break STONE at 6 64 3", "Bob broke STONE at 3 64 3",
				"[to Alice] [Fields] The owner has disabled this feature in the plugin config.", "Alice could not place HOPPER at 0 65 0");
	}

	@Test
	void job10Shock() throws Exception {
		// Bob stands 12 blocks out, beyond the radius of 10. After 10 ticks the boundary glass
		// shows at distance 9, and hitting it pushes him and deals 2.0 damage.
		StandIn s = new StandIn("job10").run(START + POWERED + "move Bob 0 64 12\ntick 10\nlook 0 64 9\nbreak Bob 0 64 9\n");
		s.has("0 64 9 is GLASS", "Bob is pushed", "[to Bob] [Fields] A violent electric shock runs up your arm!", "Bob takes 2.0 damage", "Bob could not break GLASS at 0 64 9");
	}

	@Test
	void job11ChestProtection() throws Exception {
		StandIn s = new StandIn("job11").run(START + POWERED + "open Bob 0 64 0\nAlice /pf add Bob\nopen Bob 0 64 0\n");
		s.has("Bob was refused the CHEST at 0 64 0", "Bob opened the CHEST at 0 64 0");
	}

	@Test
	void job12BoundaryDisplay() throws Exception {
		// Each count line reports the GLASS within 10 of the chest. Five counts are taken:
		// outsider Bob near the edge, Alice inside, nobody near, after displayAll, after
		// undisplay.
		StandIn s = new StandIn("job12").run(START + POWERED + """
				move Alice 0 64 200
				move Bob 0 64 14
				tick 10
				count GLASS 0 64 0 10
				move Bob 0 64 200
				move Alice 0 64 3
				tick 10
				count GLASS 0 64 0 10
				move Alice 0 64 200
				tick 10
				count GLASS 0 64 0 10
				Bob /pf display
				perm Alice Fields.canDisplayAll
				Alice /pf displayAll
				tick 10
				count GLASS 0 64 0 10
				Alice /pf undisplay
				tick 10
				count GLASS 0 64 0 10
				""");
		s.has("[to Bob] [Fields] Only this field's members and owner are allowed to see the field boundaries",
				"[to Alice] [Fields] Displaying entire field boundary for 60 seconds.", "[to Alice] [Fields] Displaying stopped.");
		// A count line begins with the number, so the first space-separated word is kept.
		String[] counts = s.out.lines().filter(l -> l.endsWith("GLASS within 10 of 0 64 0")).map(l -> l.split(" ")[0]).toArray(String[]::new);
		// Alice inside her field sees some boundary glass, but less than Bob standing near the
		// edge.
		assertTrue(Integer.parseInt(counts[1]) > 0 && Integer.parseInt(counts[1]) < Integer.parseInt(counts[0]));
		assertEquals("0", counts[2]);
		// displayAll raises the whole boundary, well over 1000 glass blocks within 10.
		assertTrue(Integer.parseInt(counts[3]) > 1000);
		assertEquals("0", counts[4]);
	}

	@Test
	void job13FieldColour() throws Exception {
		// setColour with no argument lists the colours. 'red' becomes STAINED_GLASS 14 in the
		// glass Bob sees. 'teal' is refused, and so is Bob, who isn't the owner.
		StandIn s = new StandIn("job13").run(START + POWERED + "Alice /pf setColour\nAlice /pf setColour teal\nAlice /pf setColour red\nBob /pf setColour 3\nmove Bob 0 64 12\ntick 10\nlook 0 64 9\n");
		s.has("[to Alice] [Fields] 15 is Black Stained Glass", "[to Alice] [Fields] Field colour changed to Red Stained Glass",
				"[to Bob] [Fields] Only the owner is allowed to change their Field colour.", "0 64 9 is STAINED_GLASS 14",
				"[to Alice] [Fields] Field colour not recognised.");
		// With no argument, setColour must not fall through to the unknown-command reply.
		s.hasNot("[to Alice] [Fields] Command not recognised");
	}

	@Test
	void job14OutsiderPassthrough() throws Exception {
		// With passthrough enabled, an outsider near the edge raises no glass and teleports inside
		// unchanged.
		StandIn s = new StandIn("job14").run(START + POWERED + "Alice /pf togglePass\nmove Bob 0 64 14\ntick 10\ncount GLASS 0 64 0 10\ntp Bob 0 64 3\n");
		s.has("[to Alice] [Fields] Allowing outsiders to pass through your field is now enabled.", "0 GLASS within 10", "Bob is at 0.0 64.0 3.0");
	}

	@Test
	void job15TeleportProtection() throws Exception {
		StandIn s = new StandIn("job15").run(START + POWERED + "tp Bob 0 64 3\n");
		// The destination is lifted by 14 blocks: 64 + 14 = 78.
		s.has("[to Bob] [Fields] You're not allowed inside this field. Your teleport location has been set 14 blocks higher.", "Bob is at 0.0 78.0 3.0");
	}

	@Test
	void job16Homes() throws Exception {
		// Saving the same name twice keeps one entry. The home sits one block above the chest at y
		// 65, so /pf home with no name leaves Alice at Distance 1.
		StandIn s = new StandIn("job16").run(START + FIELD + "Alice /pf setHome base\nAlice /pf setHome base\nAlice /pf homes\nmove Alice 0 64 100\nAlice /pf home\nAlice /pf info\n");
		s.has("[to Alice] [Fields] You look at the surrounding area and feel content with your new home.", "[to Alice] [Fields] A list of all your homes: base\n",
				"[to Alice] [Fields] You feel the surrounding area change", "Distance: 1 ");
		// Home records are owner, name, world, x, y, z, all comma-separated.
		assertEquals("Alice,base,world,0,65,0", s.read("playerHomes.dat"));
		// After a restart the saved home still works. Deleting it empties the list, and the
		// unknown name b$1 is reported as not found.
		s.run(RESTART + "move Alice 0 64 100\nAlice /pf home base\nAlice /pf delHome base\nAlice /pf homes\nAlice /pf delHome b$1\n");
		s.has("[to Alice] [Fields] You feel the surrounding area change", "[to Alice] [Fields] You forget about base.", "[to Alice] [Fields] A list of all your homes: \n",
				"[to Alice] [Fields] Not able to find b$1.");
		assertEquals("", s.read("playerHomes.dat"));
		// A home in a world that isn't loaded cancels the homes save, and the fields are still saved.
		s.write("playerHomes.dat", "Zed,far,nether,0,65,0");
		// Bob appears in the saved field record, while the homes file keeps the entry for the
		// world that isn't loaded.
		s.run(RESTART + "Alice /pf add Bob\n");
		assertEquals("Zed,far,nether,0,65,0", s.read("playerHomes.dat"));
		assertTrue(s.read("ProtectionFields_Fieldlist.dat").endsWith(",Alice,Bob!"));
	}

	@Test
	void job17Liquids() throws Exception {
		// Water placed 3 blocks outside the radius flows toward 0 64 9. The flow is stopped and
		// glass stands there while the water source exists; once the source is set to AIR, the
		// spot clears.
		StandIn s = new StandIn("job17").run(START + POWERED + """
				move Alice 0 64 200
				move Bob 0 64 200
				set 0 64 12 WATER
				flow 0 64 12 0 64 9
				look 0 64 9
				tick 10
				look 0 64 9
				set 0 64 12 AIR
				tick 10
				look 0 64 9
				""");
		s.has("the flow into 0 64 9 was stopped");
		// The glass must be seen exactly twice: right after the flow and after the first 10 ticks.
		assertEquals(2, s.out.split("0 64 9 is GLASS").length - 1);
		s.has("0 64 9 is AIR");
	}

	@Test
	void job18Explosions() throws Exception {
		// A blast at 3 64 4 inside the field destroys nothing, while the same blast by the stone
		// at 40 64 0 removes it.
		StandIn s = new StandIn("job18").run(START + POWERED + "set 3 64 3 STONE\nset 40 64 0 STONE\nexplode 3 64 4 2\nexplode 40 64 1 2\nlook 3 64 3\n");
		s.has("the explosion destroyed 0 blocks", "the explosion destroyed 1 blocks", "3 64 3 is STONE");
	}

	@Test
	void job19Pistons() throws Exception {
		// Pistons at the boundary can neither push into the field nor pull, while a piston at 40
		// 64 0 works normally.
		StandIn s = new StandIn("job19").run(START + POWERED + """
				set 0 64 10 PISTON_BASE
				set 0 64 9 STONE
				push 0 64 10 NORTH
				set 0 64 11 PISTON_BASE
				pull 0 64 11 NORTH
				set 40 64 0 PISTON_BASE
				set 40 64 1 STONE
				push 40 64 0 SOUTH
				""");
		s.has("the piston at 0 64 10 could not push", "the piston at 0 64 11 could not pull", "the piston at 40 64 0 pushed 1 blocks");
	}

	@Test
	void job20EnterAndLeave() throws Exception {
		// The owner's entry message says "your field", and others get the owner's name. Leaving is
		// announced when Bob moves to 30 blocks away.
		StandIn s = new StandIn("job20").run(START + POWERED + "move Alice 0 64 3\nmove Bob 0 64 3\nmove Bob 0 64 30\n");
		s.has("[to Alice] [Fields] You hear the crackle of electricity as you enter your field zone",
				"[to Bob] [Fields] You hear the crackle of electricity as you enter Alice's field zone",
				"[to Bob] [Fields] You hear the crackle of electricity as you leave Alice's field zone");
	}

	@Test
	void job21BrokenFieldRemoved() throws Exception {
		// Breaking one iron block of the structure removes the field by the next tick, and both
		// owner and member are told.
		StandIn s = new StandIn("job21").run(START + FIELD + "Alice /pf add Bob\nbreak Alice 1 64 0\ntick\nAlice /pf info\n");
		s.has("[to Alice] [Fields] One of your Fields broke.", "[to Bob] [Fields] One of Alice's Fields broke.", "[to Alice] [Fields] No Current Fields in this world");
	}

	@Test
	void job22Saving() throws Exception {
		// A time between storages of 0 lets the periodic save run within 300 ticks.
		StandIn s = new StandIn("job22");
		s.config("Time between storages", "0");
		s.run(START + FIELD + "Alice /pf add Bob\ntick 300\n");
		s.has("[console] [Fields] Saving fields. Save occurs roughly every 0 minutes.");
		assertTrue(s.read("ProtectionFields_Fieldlist.dat").matches("0,64,0,world,\\d+,20,-1,false,Alice,Bob!"));
		// The old record layout has only position, world and names and ends with '#'; the legacy
		// loader still recovers owner and member.
		s.write("ProtectionFields_Fieldlist.dat", "0,64,0,world,Alice,Bob#");
		s.run(RESTART + "Bob /pf info\n");
		s.has("Field data files seem to be old. Using legacy loader.", "1 field(s) loaded.", "Owner: Alice", "Access: Bob,");
	}

	@Test
	void job23Reload() throws Exception {
		// 'join Op op' brings Op in as an operator. The console and Op may reload, but plain Alice
		// may not.
		StandIn s = new StandIn("job23").run(START + FIELD + "/pf reload\nAlice /pf reload\njoin Op op\nOp /pf reload\n");
		s.has("[console] [Fields] Reload complete.", "[to Alice] [Fields] Only people with Fields.* or OPs may reload this plugin.", "[to Op] [Fields] Reload complete.");
		assertEquals(2, s.out.split("1 field\\(s\\) loaded").length - 1);
	}

	@Test
	void job24ConsoleStats() throws Exception {
		StandIn s = new StandIn("job24").run(START + "tick 10\n/pf consoleStats\ntick 10\n");
		s.has("[console] [Fields] Displaying stats to console has been toggled.");
		// The first stats line must come after the toggle message; if stats never print, indexOf
		// gives -1 and the check fails.
		assertTrue(s.out.indexOf("Total Movement processing took") > s.out.indexOf("toggled"));
	}

	@Test
	void job25Translations() throws Exception {
		// A first run creates the language file so that two New lines can be filled under their
		// Default texts.
		StandIn s = new StandIn("job25").run("tick\n");
		String language = s.read("ProtectionFields_Language.txt");
		s.write("ProtectionFields_Language.txt", language.replace("Default: You're not allowed to build here\r\nNew: ", "Default: You're not allowed to build here\r\nNew: Hier nicht!")
				.replace("Default: You don't own any homes.\r\nNew: ", "Default: You don't own any homes.\r\nNew: Keine Heime."));
		s.run(START + POWERED + "place Bob 3 64 3 STONE\nBob /pf home\n");
		s.has("[to Bob] [Fields] Hier nicht!", "[to Bob] [Fields] Keine Heime.");
	}

	@Test
	void job26Holograms() throws Exception {
		// The extra server option announces HolographicDisplays. The hologram floats 3.5 blocks
		// above the chest centre (64 + 3.5 = 67.5), reads No fuel while empty, and is deleted once
		// coal is added.
		StandIn s = new StandIn("job26").run(START + FIELD + "close Alice\nput 0 64 0 COAL 1\nclose Alice\n", "HolographicDisplays");
		s.has("[console] [Fields] HolographicDisplays plugin detected. Enabling floating text.", "[hologram] 0.5 67.5 0.5: No fuel", "[hologram] 0.5 67.5 0.5 deleted");
	}

	@Test
	void job27HopperAboveChestBroken() throws Exception {
		// A hopper set on the chest without the config switch is gone within 20 ticks.
		StandIn s = new StandIn("job27").run(START + FIELD + "set 0 65 0 HOPPER\ntick 20\nlook 0 65 0\n");
		s.has("0 65 0 is AIR");
	}

	@Test
	void job28Effects() throws Exception {
		// A powered field shows a flame effect at its chest within 20 ticks.
		StandIn s = new StandIn("job28").run(START + POWERED + "tick 20\n");
		s.has("effect MOBSPAWNER_FLAMES at 0 64 0");
	}
}
