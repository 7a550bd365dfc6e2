/*
 * Runs a Bukkit plugin that turns a chest joined to configured structure blocks into a Field, a
 * protected area around that chest, and keeps every live Field in the static FieldList that
 * commands, event handlers and repeating tasks all index into. onEnable defers pluginLoad by one
 * tick. pluginLoad schedules the movement, effect, power and save tasks, then loads language,
 * homes, version, config and saved Fields before any task first runs. Handlers refuse breaking,
 * placing, liquid flow, pistons, explosions and chest opening for non-members, and raise teleports
 * out of a Field. The movement task rebuilds temporary boundary blocks around nearby players, and
 * saveFields clears them before writing all Fields as one line.
 */
package lanberio.shieldprotect;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * The one plugin class is both the JavaPlugin entry point and the Listener for every handled
 * event; onEnable registers it for events. Most state is static, reachable through the class as
 * well as through pluginInstance.
 */
public class main extends JavaPlugin implements Listener {
	// Variable Definitions
	static String prefix = ChatColor.DARK_GREEN + "[" + ChatColor.BLUE + Text.FIELDS + ChatColor.DARK_GREEN + "]" + ChatColor.GRAY + " ";
	/**
	 * Player names that may add and remove members on any Field and may build inside Fields.
	 * Entries are stored as typed and matched case-sensitively. onReload replaces the list with an
	 * empty one, and saveFields does not write it.
	 */
	ArrayList<String> whitelist = new ArrayList<String>();
	/**
	 * Every live Field. Commands, handlers and tasks refer to Fields by index, and removeField and
	 * checkBuild remove by index, so an index is only good until the next removal.
	 */
	static ArrayList<Field> FieldList = new ArrayList<Field>();

	/**
	 * Radius in blocks, set from "Blocking radius", of the area around each player that the
	 * movement task scans. A Field counts as near when its boundary is closer than this. onReload
	 * resets it to 20 before the config is read again.
	 */
	int checkr = 20;
	int replaceList[] = new int[100];
	/**
	 * Base period in ticks. The power task runs every 20 * second ticks and the save check every
	 * second ticks, so with 300 that is every 6000 and every 300 ticks.
	 */
	int second = 300;
	/**
	 * While true, processMoveRequests skips updateBlockChanges. fieldClean sets it, and
	 * saveFields, the save task and onReload clear it.
	 */
	static boolean endbuilds = false;

	// Configuration File Definitions
	/**
	 * The blocks that can be replaced by glass.
	 */
	public List<Integer> replaceableBlocks = new ArrayList<Integer>();
	/**
	 * The blocks that provide unlimited power.
	 */
	public static List<Integer> powerfullBlocks = new ArrayList<Integer>();
	public static final boolean DEBUG = false;
	/**
	 * Entries read from "Structure materials and radius", each a map with the keys BlockID and
	 * Radius, consulted by checkIfValidStructureBlock and getBlockRadius.
	 */
	public static List<LinkedHashMap<String, Integer>> structureRadius;
	/**
	 * Limit on the Fields one owner may hold, enforced in checkPlacement; -1 turns the limit off.
	 */
	public int maxFields;
	public static boolean allowCustomColours;
	/**
	 * Power given per fuel item unless customPowerItems has an ItemID entry for that item, as the
	 * burnTime command shows.
	 */
	public static int powerPerItem;
	/**
	 * Members see boundary blocks only at a distance from themselves strictly between MIN and MAX.
	 * With 6 and 9 they get a hollow band rather than the solid ball that outsiders get within
	 * checkr.
	 */
	public static int MEMBER_SURROUND_RADIUS_MAX = 9;
	public static int MEMBER_SURROUND_RADIUS_MIN = 6;
	/**
	 * Entries from "Power provided by each item", maps with the keys ItemID and Power.
	 */
	public static List<LinkedHashMap<String, Integer>> customPowerItems;
	/**
	 * Scheduler ids are kept so that onReload can cancel each repeating task before pluginLoad
	 * starts new ones.
	 */
	private int movementTask, effectTask, powerTask, fieldSaver;
	/**
	 * Time of the last periodic save. The save task compares it against saveFrequency minutes.
	 */
	private Calendar lastSave = Calendar.getInstance();
	/**
	 * Minutes between periodic saves, from "Time between storages".
	 */
	private int saveFrequency = 5;
	private boolean printSaveMessageToConsole = true;

	private File configFile;
	/**
	 * Holds the values that loadFromConfig reads; YamlValues fills it from configFile.
	 */
	private FileConfiguration config;

	/**
	 * Material and data value that new Fields start with. loadFromConfig picks STAINED_GLASS only
	 * when the configured colour is not -1 and coloured glass is available.
	 */
	static Material defaultFieldMaterial = Material.GLASS;
	static int defaultFieldColour = 0;

	/**
	 * Both outsider settings are read from the config by loadFromConfig; nothing else in this
	 * class reads them.
	 */
	static boolean allowOutsiderSettingChange = false;
	static boolean defaultBlockOutsidersSetting = false;

	/**
	 * When false, onBlockPlace refuses a hopper or dropper placed directly above a Field's core
	 * block.
	 */
	static boolean allowUnconventionalFueling = false;

	static Calendar startTime = Calendar.getInstance();

	/**
	 * Registers this instance for events and runs pluginLoad one tick later from the scheduler.
	 * IntegrationMessages may override the HolographicDisplays check made here once the config is
	 * read.
	 */
	public void onEnable() {
		// Test for Holographic Displays
		useHolographicDisplays = Bukkit.getPluginManager().isPluginEnabled("HolographicDisplays");
		pluginInstance = this;
		getServer().getPluginManager().registerEvents(pluginInstance, this);
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

					@Override
					public void run() {
						pluginLoad();
						
					}
				}, 1);

	}

	/**
	 * Schedules four repeating tasks, each first running one tick later, and then loads everything
	 * they read. The loading below runs synchronously in this same tick, so config values, homes
	 * and saved Fields are all in place before any task's first run. onReload calls this again
	 * after cancelling the old tasks.
	 */
	public void pluginLoad() {	
		Text.setupLanguage();
		
		// Start the task to process the movement of ProtectionFields
		movementTask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
					public void run() {
						// Runs every 10 ticks, tearing down and rebuilding the boundary blocks
						// around players.
						processMoveRequests();
					}
				}, 1, 10);
		
		// Start the task to process the special effects of ProtectionFields
		effectTask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
					public void run() {
						for (int n = 0; n < FieldList.size(); n++) {
							FieldList.get(n).effects();
						}
						// checkBuild runs after the effects loop, not inside it, because it may
						// remove Fields and shift the indices the loop walks.
						checkBuild();
					}
				}, 1, 20);
		
		// Start the task to process the power levels of ProtectionFields
		powerTask = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
					public void run() {
						// Runs every 20 * second ticks, which is 6000 with the default of 300.
						for (int n = 0; n < FieldList.size(); n++) {
							FieldList.get(n).updatePower();
						}
					}
				}, 1, 20 * second);
		
		// Runs every second ticks but saves only once more than saveFrequency minutes have passed.
		// With saveFrequency 5 the threshold is 300 seconds: a check 250 seconds after lastSave
		// does nothing, and the first check past 300 saves Fields and homes and resets lastSave.
		fieldSaver = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				if((((Calendar.getInstance().getTimeInMillis()/1000.0) - ((lastSave.getTimeInMillis()/1000.0)) > (60.0 * saveFrequency)))){
					saveFields();
					saveHomes();
					lastSave = Calendar.getInstance();
					if(printSaveMessageToConsole){
						getServer().getConsoleSender().sendMessage(prefix + Text.insertVariable(Text.SAVEING_FIELDS, saveFrequency));
					}
					endbuilds = false;
				}
				
			}
		}, 1, second);
		
		// Initialise Home Handler
		homeHandler.initalise(this);
		
		// Initializes the version handler
		versionHandler.init();
		
		// Get config file
		YamlValues();
		
		// Print message saying whether the holographic displays plugin is installed or not
		IntegrationMessages();

		// Load saved ProtectionFields
		StorageFile();
		
		// Reported after StorageFile, so Fields dropped while loading are not counted.
		getServer().getLogger().info("[" + Text.PROTECTION_FIELDS + "] " + Text.insertVariable(Text.FIELDS_LOADED, FieldList.size()));
	}
	
	/**
	 * Must run after YamlValues, since checkForHolographicDisplays comes from the config. When
	 * integration is disabled there, useHolographicDisplays is forced to false even if the plugin
	 * is installed, so removeField and fieldClean then skip holograms.
	 */
	private void IntegrationMessages() {
		if(checkForHolographicDisplays){
			if (useHolographicDisplays) {
				getServer().getConsoleSender().sendMessage(prefix + Text.HOLOGRAPH_PLUGIN_DETECTED);			
			} else {
				getServer().getConsoleSender().sendMessage(prefix + Text.HOLOGRAPH_PLUGIN_UNDETECTED);			
			}
		}else{
			getServer().getConsoleSender().sendMessage(prefix + Text.HOLOGRAPH_PLUGIN_DISABLED);
			useHolographicDisplays = false;
		}
		
	}

	/**
	 * Homes are saved before Fields. saveFields also clears the temporary boundary blocks and
	 * holograms from the world.
	 */
	public void onDisable() {
		// Saves data
		saveHomes();
		saveFields();
	}

	private void saveHomes() {
		homeHandler.save();
	}

	/**
	 * Order matters here. Tasks are cancelled first so that none runs against half-reset state,
	 * then data is saved, then in-memory state is reset, and pluginLoad reloads Fields from the
	 * file that saveFields has just written. The whitelist is not in that file, so it comes back
	 * empty.
	 */
	public void onReload() {
		// Stop tasks
		getServer().getScheduler().cancelTask(movementTask);
		getServer().getScheduler().cancelTask(effectTask);
		getServer().getScheduler().cancelTask(powerTask);
		getServer().getScheduler().cancelTask(fieldSaver);

		// Save data (Just in case)
		onDisable();

		// Clear up the old variables
		whitelist = new ArrayList<String>();
		// FieldList is replaced rather than cleared, so any other reference to the old list still
		// sees the old Fields.
		FieldList = new ArrayList<Field>();
		checkr = 20;
		replaceList = new int[100];
		second = 300;
		endbuilds = false;
		
		pluginLoad();

	}

	/**
	 * Dispatches on the argument count. No arguments lists the commands; with one or two, the
	 * first argument is matched case-insensitively against each alias group in turn, and the first
	 * match returns true. Anything unmatched reaches the end, gets the not-recognised reply and
	 * returns false. That includes more than two arguments and a command whose sender type does
	 * not fit.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Both lists are sent as written here and are not run through Text.
		String commandListConsole = "Commands: whitelist, whitelistAdd, whitelistRemove, reload, consoleStats.";
		String commandListUser = "Commands: add, remove, info, displayBoundaries, displayFullBoundaries, setFieldColour, setHome, delHome, home, homes, burnTime, toggleOutsiderPassthrough, whitelist, whitelistAdd, whitelistRemove, reload.";

		if (cmd.getName().equalsIgnoreCase("pf") || cmd.getName().equalsIgnoreCase("protectionFields") || cmd.getName().equalsIgnoreCase("protectionField")
				|| cmd.getName().equalsIgnoreCase("Fields") || cmd.getName().equalsIgnoreCase("Field")) {

			// If no command presented
			if (args.length == 0) { // Command list

				if (sender instanceof ConsoleCommandSender) {
					((ConsoleCommandSender) sender).sendMessage(prefix + commandListConsole);
				}
				if (sender instanceof Player) {
					((Player) sender).sendMessage(prefix + commandListUser);
				}
				return true;
			}

			if (args.length == 1) { // If one command is presented
				// Outsider passthrough
				if ((args[0].equalsIgnoreCase("toggleOutsiderPassthrough") || args[0].equalsIgnoreCase("togglePass")
						|| args[0].equalsIgnoreCase("toggleOutsiders") || args[0].equalsIgnoreCase("toggleOutsiderPassing")
						|| args[0].equalsIgnoreCase("OutsiderPassthrough") || args[0].equalsIgnoreCase("Passthrough") || args[0].equalsIgnoreCase("Pass"))
						&& sender instanceof Player) {

					// Nearest-Field search, repeated by several commands. cdist starts at -1 to
					// mean none found, so the first Field in the sender's world is taken and later
					// ones replace it only when strictly closer. Fields in other worlds are
					// ignored. Example: Fields at 30 and 12 blocks leave closest on the 12-block
					// one with cdist 12.
					int closest = 0;
					double cdist = -1;
					for (int n = 0; n < FieldList.size(); n++) { // Check that the Field is closest to player
						if ((FieldList.get(n).world == ((Player) sender).getWorld())) {
							if ((new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z).distance(((Player) sender).getLocation()) < cdist)
									|| (cdist == -1)) {
								closest = n;
								cdist = new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z)
										.distance(((Player) sender).getLocation());
							}
						}
					}

					if (cdist != -1) { // If the target Field was found

						// The toggle applies to the nearest Field only if permissions allows it;
						// when it refuses, no reply is sent.
						if (permissions.canChangeOutsiderEntrance(((Player) sender), FieldList.get(closest))) {
							FieldList.get(closest).allowOutsiderPassthrough = !FieldList.get(closest).allowOutsiderPassthrough;
							if(FieldList.get(closest).allowOutsiderPassthrough){
								((Player)sender).sendMessage(prefix + Text.FIELD_PASSTHROUGH_ENABLED);
							}else{
								((Player)sender).sendMessage(prefix + Text.FIELD_PASSTHROUGH_DISABLED);
							}
						}

					} else {
						((Player) sender).sendMessage(prefix + Text.FIELDS_NONEXISTANT);
					}

					return true;
				}
				// Show Help Commands
				if (args[0].equalsIgnoreCase("help")) {
					if (sender instanceof ConsoleCommandSender) {
						((ConsoleCommandSender) sender).sendMessage(prefix + commandListConsole);
					}
					if (sender instanceof Player) {
						((Player) sender).sendMessage(prefix + commandListUser);
					}
					return true;
				}
				// BURNTIME
				if (args[0].equalsIgnoreCase("burnTime") || args[0].equalsIgnoreCase("power")) {

					if (sender instanceof Player) {
						Player plr = (Player) sender;

						// A null item and an AIR item both get the same not-in-hand reply.
						if (plr.getItemInHand() != null) {
							if (plr.getItemInHand().getType() != Material.AIR) {
								int itemID = plr.getItemInHand().getTypeId();
								float ammount = plr.getItemInHand().getAmount();

								// A matching customPowerItems entry overrides powerPerItem, and
								// the last matching entry wins. Items on the unlimited list stop
								// before any figure is sent.
								double power = powerPerItem;

								// Check power items
								for (LinkedHashMap<String, Integer> item : customPowerItems) {
									if (item.get("ItemID") == itemID) {
										power = item.get("Power");
									}
								}

								if (onUnlimitedList(itemID)) {
									plr.sendMessage(prefix + Text.BURNTIME_UNLIMITED);
									return true;
								}

								plr.sendMessage(prefix + (Text.insertVariable(Text.insertVariable(Text.BURNTIME_CALCULATED, power), (power * 3.5))));
								// The stack figure is power * 3.5 * amount / 60, rounded to two
								// decimals by the *100, round, /100 steps. Example: power 20 and
								// 64 items give 70 * 64 = 4480, then / 60 = 74.666..., shown as
								// 74.67.
								plr.sendMessage(prefix + Text.insertVariable(Text.BURNTIME_STACK_CALCULATED, (Math.round((((power * 3.5) * ammount) / 60.0) * 100.0) / 100.0)));
							} else {
								plr.sendMessage(prefix + Text.BURNTIME_NOT_IN_HAND);
							}
						} else {
							plr.sendMessage(prefix + Text.BURNTIME_NOT_IN_HAND);
						}
					}
					return true;
				}
				// HOMES
				// Set Home
				if ((args[0].equalsIgnoreCase("setHome") || args[0].equalsIgnoreCase("homeset") || args[0].equalsIgnoreCase("addHome"))
						&& sender instanceof Player) {
					( (Player)sender).sendMessage(prefix + Text.HOMES_SET_INCORRECT);
					return true;
				}
				// Delete home
				if ((args[0].equalsIgnoreCase("delHome") || args[0].equalsIgnoreCase("deleteHome") || args[0].equalsIgnoreCase("homeDelete")
						|| args[0].equalsIgnoreCase("forgetHome") || args[0].equalsIgnoreCase("forget")) && sender instanceof Player) {
					( (Player)sender).sendMessage(prefix + Text.HOMES_DELETE_INCORRECT);
					return true;
				}
				// Teleport home
				if ((args[0].equalsIgnoreCase("home")) && sender instanceof Player) {
					// A non-null result is teleported to directly. On null, the home count chooses
					// between the no-homes reply and the reply asking for a name.
					Home home = homeHandler.hasOnlyOneHome((Player) sender);
					if (home == null) {
						if (homeHandler.numberOfHomesOwned(((Player) sender)) == 0) {
							((Player) sender).sendMessage(prefix + Text.HOMES_TELEPORT_NONE);
						} else {
							((Player) sender).sendMessage(prefix + Text.HOMES_TELEPORT_INCORRECT);
						}
					} else {
						// Teleport home
						home.teleportHere((Player) sender);
					}
					return true;
				}
				// List Home
				if ((args[0].equalsIgnoreCase("homeList") || args[0].equalsIgnoreCase("listhomes") || args[0].equalsIgnoreCase("listhome") || args[0]
						.equalsIgnoreCase("homes")) && sender instanceof Player) {

					((Player) sender).sendMessage(prefix + Text.HOMES_LIST + " " + homeHandler.listHomes((Player) sender));
					return true;
				}
				// DISPLAY BOUNDARIES
				if ((args[0].equalsIgnoreCase("displayBoundaries") || args[0].equalsIgnoreCase("display") || args[0].equalsIgnoreCase("show"))
						&& sender instanceof Player) {

					int closest = 0;
					double cdist = -1;
					for (int n = 0; n < FieldList.size(); n++) { // Check that the Field is closest to player
						if ((FieldList.get(n).world == ((Player) sender).getWorld())) {
							if ((new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z).distance(((Player) sender)
									.getLocation()) < cdist) || (cdist == -1)) {
								closest = n;
								cdist = new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z)
										.distance(((Player) sender).getLocation());
							}
						}
					}

					if (cdist != -1) { // If the target Field was found

						// Display and undisplay require the sender's exact name in allowed, with
						// no op or whitelist bypass. displayFullBoundaries asks
						// permissions.canDisplayAll instead.
						if (FieldList.get(closest).allowed.contains(((Player) sender).getName())) {
							FieldList.get(closest).showField();
							((Player) sender).sendMessage(prefix + Text.FIELD_SHOW_BOUNDARIES);

						} else {
							((Player) sender).sendMessage(prefix + Text.PERMISSIONS_SHOW_BOUNDARIES);
						}

					} else {
						((Player) sender).sendMessage(prefix + Text.FIELDS_NONEXISTANT);
					}

					return true;
				}
				// Full DISPLAY BOUNDARIES
				if ((args[0].equalsIgnoreCase("displayFullBoundaries") || args[0].equalsIgnoreCase("displayFull") || args[0].equalsIgnoreCase("showfull")
						|| args[0].equalsIgnoreCase("displayAllBoundaries") || args[0].equalsIgnoreCase("displayAll") || args[0].equalsIgnoreCase("showAll"))
						&& sender instanceof Player) {

					int closest = 0;
					double cdist = -1;
					for (int n = 0; n < FieldList.size(); n++) { // Check that the Field is closest to player
						if ((FieldList.get(n).world == ((Player) sender).getWorld())) {
							if ((new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z).distance(((Player) sender)
									.getLocation()) < cdist) || (cdist == -1)) {
								closest = n;
								cdist = new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z)
										.distance(((Player) sender).getLocation());
							}
						}
					}

					if (cdist != -1) { // If the target Field was found

						// If canDisplayAll refuses, no reply is sent.
						if (permissions.canDisplayAll(FieldList.get(closest), ((Player) sender))) {
							FieldList.get(closest).showFullField();
							((Player) sender).sendMessage(prefix + Text.FIELD_SHOW_FULL_BOUNDARIES);

						} 
					} else {
						((Player) sender).sendMessage(prefix + Text.FIELDS_NONEXISTANT);
					}

					return true;
				}
				// STOP DISPLAYING BOUNDARIES
				if ((args[0].equalsIgnoreCase("undisplayBoundaries") || args[0].equalsIgnoreCase("undisplay") 
						|| args[0].equalsIgnoreCase("unshow") || args[0].equalsIgnoreCase("stop") ) && sender instanceof Player) {

					int closest = 0;
					double cdist = -1;
					for (int n = 0; n < FieldList.size(); n++) { // Check that the Field is closest to player
						if ((FieldList.get(n).world == ((Player) sender).getWorld())) {
							if ((new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z).distance(((Player) sender)
									.getLocation()) < cdist) || (cdist == -1)) {
								closest = n;
								cdist = new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z)
										.distance(((Player) sender).getLocation());
							}
						}
					}

					if (cdist != -1) { // If the target Field was found

						if (FieldList.get(closest).allowed.contains(((Player) sender).getName())) {
							FieldList.get(closest).unShowField();
							((Player) sender).sendMessage(prefix + Text.DISPLAYING_STOPPED);

						} else {
							((Player) sender).sendMessage(prefix + Text.PERMISSIONS_UNSHOW_BOUNDARIES);
						}

					} else {
						((Player) sender).sendMessage(prefix + Text.FIELDS_NONEXISTANT);
					}

					return true;
				}
				// INFO
				if (args[0].equalsIgnoreCase("info") && sender instanceof Player) {

					int closest = 0;
					double cdist = -1;
					for (int n = 0; n < FieldList.size(); n++) { // Check that the Field is closest to player
						if ((FieldList.get(n).world == ((Player) sender).getWorld())) {
							if ((new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z).distance(((Player) sender)
									.getLocation()) < cdist) || (cdist == -1)) {
								closest = n;
								cdist = new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z)
										.distance(((Player) sender).getLocation());
							}
						}
					}

					// The innermost insertVariable is applied first, so FIELD_INFO receives its
					// values in this order: the distance truncated to whole blocks, the owner, Yes
					// or No for passthrough, the colour data or -1 for plain glass, and the member
					// list. Four insertColour calls then alternate WHITE and GRAY.
					if (cdist != -1) { // If the target Field was found

						// Lists the members after the owner at index 0, each as " name,". A Field
						// with only its owner gets " " plus Text.NONE instead.
						String others = "";
						for (int k = 0; k < FieldList.get(closest).allowed.size() - 1; k++) {
							others += " " + FieldList.get(closest).allowed.get(k + 1) + ",";
						}
						if (others == "") {
							others = " " + Text.NONE;
						}

						((Player) sender)
								.sendMessage(prefix
										+ Text.insertColour(
												Text.insertColour(
												Text.insertColour(Text.insertColour(
														Text.insertVariable(
														Text.insertVariable(Text.insertVariable(
																Text.insertVariable(Text.insertVariable(Text.FIELD_INFO, (int) cdist),
																		FieldList.get(closest).allowed.get(0)), FieldList.get(closest).allowOutsiderPassthrough ? Text.YES : Text.NO),
																FieldList.get(closest).fieldMaterial == Material.GLASS ? "-1" : FieldList.get(closest).fieldMaterialData + ""),
																others)
																, ChatColor.WHITE)
																, ChatColor.GRAY),ChatColor.WHITE),ChatColor.GRAY));

					} else {
						((Player) sender).sendMessage(prefix + Text.FIELDS_NONEXISTANT);
					}

					return true;
				}

				// DISPLAY STATS IN CONSOLE
				if ((args[0].equalsIgnoreCase("consoleStats") || args[0].equalsIgnoreCase("stats") || args[0].equalsIgnoreCase("showStats"))
						&& sender instanceof ConsoleCommandSender) {
					// Switches whether displayStats prints timings on each movement-task run.
					showStats = !showStats;
					((ConsoleCommandSender) sender).sendMessage(prefix + Text.TOGGLE_STATS_DISPLAY);
					return true;
				}

				// RELOAD THE PLUGIN
				if (args[0].equalsIgnoreCase("reload")) {
					// A player without reload permission gets no reply. The console always reloads
					// and is told when it is done.
					if (sender instanceof Player) {
						if(permissions.canReloadPlugin((Player) sender)){
							onReload();
						}
					}

					if (sender instanceof ConsoleCommandSender) {
						onReload();
						((ConsoleCommandSender) sender).sendMessage(prefix + Text.RELOAD_COMPLETE);
					}
					return true;
				}

				// /pf setfieldcolour show the list of available values
				if ((args[0].equalsIgnoreCase("setfieldColour") || args[0].equalsIgnoreCase("setfieldColor") || args[0].equalsIgnoreCase("setfieldColour") || args[0].equalsIgnoreCase("setfieldColor") || args[0].equalsIgnoreCase("setColor") 
						|| args[0].equalsIgnoreCase("setColour")|| args[0].equalsIgnoreCase("Color")|| args[0].equalsIgnoreCase("Colour"))){

					// Only players get the colour list. A console sender falls through the
					// remaining checks to the not-recognised reply.
					if (sender instanceof Player) {			
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_M1);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_0);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_1);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_2);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_3);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_4);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_5);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_6);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_7);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_8);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_9);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_10);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_11);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_12);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_13);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_14);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_15);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_M2);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_M3);
						((Player) sender).sendMessage(prefix + Text.COLOUR_SPECIFICATION_M4);
						return true;
					}
				}

				// Describe how to specify user to add
				if (args[0].equalsIgnoreCase("add") && sender instanceof Player) {
					((Player) sender).sendMessage(prefix + Text.insertColour(Text.insertColour(Text.ERROR_SPECIFY_ADD_USER, ChatColor.WHITE),ChatColor.GRAY));
					return true;
				}
				// Describe how to specify user to add to the whitelist
				if (args[0].equalsIgnoreCase("whitelistadd")) {
					if (sender instanceof Player) {
						((Player) sender).sendMessage(prefix + Text.insertColour(Text.insertColour(Text.ERROR_SPECIFY_ADD_WHITELIST_USER,ChatColor.WHITE),ChatColor.GRAY));
					}
					if (sender instanceof ConsoleCommandSender) {
						((ConsoleCommandSender) sender).sendMessage(prefix + Text.insertColour(Text.insertColour(Text.ERROR_SPECIFY_ADD_WHITELIST_USER,ChatColor.WHITE),ChatColor.GRAY));
					}
					return true;
				}
				// Describe how to specify user to remove from the whitelist
				if (args[0].equalsIgnoreCase("whitelistremove")) {
					if (sender instanceof Player) {
						((Player) sender).sendMessage(prefix + Text.insertColour(Text.insertColour(Text.ERROR_SPECIFY_REMOVE_WHITELIST_USER,ChatColor.WHITE),ChatColor.GRAY));
					}
					if (sender instanceof ConsoleCommandSender) {
						((ConsoleCommandSender) sender).sendMessage(prefix + Text.insertColour(Text.insertColour(Text.ERROR_SPECIFY_REMOVE_WHITELIST_USER,ChatColor.WHITE),ChatColor.GRAY));
					}
					return true;
				}
				// List the whitelisted players
				if (args[0].equalsIgnoreCase("whitelist")) {
					String whitelisted = ""; 
					for (int i = 0; i < whitelist.size(); i++) {
						whitelisted += " " + whitelist.get(i) + ",";
					}
					if (whitelisted != "") {
						String tmp = whitelisted;
						whitelisted = "";
						// Trim the trailing comma from the end of the string
						for (int i = 0; i < (tmp.length() - 1); i++) {
							whitelisted += tmp.toCharArray()[i];
						}
					} else {
						whitelisted = " None";
					}

					if (sender instanceof Player) {

						((Player) sender).sendMessage(prefix + Text.WHITELISTED_PLAYERS + whitelisted);
					}

					if (sender instanceof ConsoleCommandSender) {

						((ConsoleCommandSender) sender).sendMessage(prefix + Text.WHITELISTED_PLAYERS + whitelisted);
					}
					return true;
				}
				// Describe how to specify user to remove
				if (args[0].equalsIgnoreCase("remove") && sender instanceof Player) {
					((Player) sender).sendMessage(prefix + Text.insertColour(Text.insertColour(Text.ERROR_REMOVE_PLAYER, ChatColor.WHITE),ChatColor.GRAY));
					return true;
				}
			} // End of one argument handling

			// Start of two argument handling
			if (args.length == 2) {
				// Whitelist add
				if (args[0].equalsIgnoreCase("whitelistadd")) {
					if (sender instanceof Player) {
						// Players need op, Fields.whitelisted or Fields.* to change the whitelist;
						// the console needs nothing. Names are added as typed, so contains treats
						// "Name" and "name" as different entries.
						if (!((Player) sender).isOp() && !((Player) sender).hasPermission("Fields.whitelisted") && !((Player) sender).hasPermission("Fields.*")) {
							((Player) sender).sendMessage(prefix + Text.PERMISSIONS_WHITELIST_ADD);

						} else {
							if (!whitelist.contains(args[1])) {
								whitelist.add(args[1]);
								((Player) sender).sendMessage(prefix + Text.insertVariable(Text.PLAYER_WHITELIST_ADDED, args[1]));
								// nameToPlayer matches online players by display name, so the
								// notice reaches only someone online whose display name equals the
								// argument, ignoring case.
								Player toMessage = nameToPlayer(args[1]);
								if (toMessage != null) {

									toMessage.sendMessage(prefix + Text.YOU_WHITELIST_ADDED);
								} 
							} else {
								((Player) sender).sendMessage(prefix + Text.insertVariable(Text.ALREADY_ADDED, args[1]));
							}

						}
					}
					if (sender instanceof ConsoleCommandSender) {
						if (!whitelist.contains(args[1])) {
							whitelist.add(args[1]);
							((ConsoleCommandSender) sender).sendMessage(prefix + Text.insertVariable(Text.PLAYER_WHITELIST_ADDED, args[1]));
							Player toMessage = nameToPlayer(args[1]);
							if (toMessage != null) {

								toMessage.sendMessage(prefix + Text.YOU_WHITELIST_ADDED);
							} 
						} else {
							((ConsoleCommandSender) sender).sendMessage(prefix + Text.insertVariable(Text.ALREADY_ADDED, args[1]));
						}
					}
					return true;
				}
				// Set a new Home or override old one
				if ((args[0].equalsIgnoreCase("setHome") || args[0].equalsIgnoreCase("homeSet") || args[0].equalsIgnoreCase("addHome"))
						&& sender instanceof Player) {
					String homeName = args[1];
					// An existing home with this name is replaced, which the home limit does not
					// restrict.
					if(homeHandler.checkHomeExists((Player) sender, homeName)){
						homeHandler.replaceHome((Player) sender, homeName);
					}
					else if (homeHandler.canHaveAnotherHome((Player) sender) || permissions.canBypassHomeLimit((Player)sender)) {

						if (homeHandler.addHome((Player) sender, homeName)) {
							((Player) sender).sendMessage(prefix + Text.NEW_HOME_SET);
						} 

					} else {
						((Player) sender).sendMessage(prefix + Text.MAX_HOMES_SET);
					}
					return true;
				}
				// Remove held home
				if ((args[0].equalsIgnoreCase("delHome") || args[0].equalsIgnoreCase("deleteHome") || args[0].equalsIgnoreCase("homeDelete")
						|| args[0].equalsIgnoreCase("forgetHome") || args[0].equalsIgnoreCase("forget")) && sender instanceof Player) {
					String homeName = args[1];

					homeHandler.deleteHome((Player) sender, homeName);

					return true;
				}
				// Teleport home
				if ((args[0].equalsIgnoreCase("home")) && sender instanceof Player) {
					String homeName = args[1];
					if (homeHandler.checkHomeExists((Player) sender, homeName)) {
						// checkHomeExists is tested first, so findHome is only called for a name
						// that exists.
						Home home = homeHandler.findHome((Player) sender, homeName);
						home.teleportHere((Player) sender);
					} else {
						((Player) sender).sendMessage(prefix + Text.insertVariable(Text.HOMES_NOT_FOUND, homeName));
						((Player) sender).sendMessage(prefix + Text.HOMES_LIST + " " + homeHandler.listHomes((Player) sender));
					}
					return true;
				}
				// Whitelist remove
				if (args[0].equalsIgnoreCase("whitelistremove")) {
					if (sender instanceof Player) {
						if (!((Player) sender).isOp() && !((Player) sender).hasPermission("Fields.whitelisted")&& !((Player) sender).hasPermission("Fields.*")) {
							((Player) sender).sendMessage(prefix + Text.PERMISSIONS_WHITELIST_REMOVE);

						} else {
							// remove(Object) drops only the first equal entry. The add branch
							// never stores a duplicate, so that entry is the only one.
							if (whitelist.contains(args[1])) {
								whitelist.remove(args[1]);
								((Player) sender).sendMessage(prefix + 
										Text.insertColour(Text.insertVariable(Text.PLAYER_REMOVED, args[1]), ChatColor.GRAY));
								Player toMessage = nameToPlayer(args[1]);
								if (toMessage != null) {
									toMessage.sendMessage(prefix + Text.YOU_WHITELIST_REMOVED);
								} 
							} else {
								((Player) sender).sendMessage(prefix + Text.insertColour(Text.insertVariable(Text.PLAYER_NOT_FOUND, args[1]),ChatColor.GRAY));
							}

						}
					}
					if (sender instanceof ConsoleCommandSender) {
						if (whitelist.contains(args[1])) {
							whitelist.remove(args[1]);
							((ConsoleCommandSender) sender).sendMessage(prefix + Text.insertColour(Text.insertVariable(Text.PLAYER_REMOVED, args[1]),ChatColor.GRAY));
							Player toMessage = nameToPlayer(args[1]);
							if (toMessage != null) {

								toMessage.sendMessage(prefix + Text.YOU_WHITELIST_REMOVED);
							} 
						} else {
							((ConsoleCommandSender) sender).sendMessage(prefix + Text.insertColour(Text.insertVariable(Text.PLAYER_NOT_FOUND, args[1]),ChatColor.GRAY));
						}
					}
					return true;
				}

				// Add player
				if (args[0].equalsIgnoreCase("add") && sender instanceof Player) {

					int closest = 0;
					double cdist = -1;
					for (int n = 0; n < FieldList.size(); n++) { // Check that the Field is closest to player
						if ((FieldList.get(n).world == ((Player) sender).getWorld())) {
							if ((new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z).distance(((Player) sender)
									.getLocation()) < cdist) || (cdist == -1)) {
								closest = n;
								cdist = new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z)
										.distance(((Player) sender).getLocation());
							}
						}
					}
					if (cdist == -1) {
						((Player) sender).sendMessage(prefix + Text.FIELDS_NONEXISTANT);

					} else {
						// Adding or removing members is allowed for the owner at allowed.get(0),
						// compared ignoring case, and for whitelisted names, ops and holders of
						// Fields.whitelisted or Fields.*.
						if ((FieldList.get(closest).allowed.get(0).equalsIgnoreCase(((Player) sender).getName())) || whitelist.contains(((Player) sender).getName())
								|| ((Player) sender).isOp()|| ((Player) sender).hasPermission("Fields.whitelisted")|| ((Player) sender).hasPermission("Fields.*")) {
							// Member names are stored as typed, and this duplicate test is
							// case-sensitive.
							if (!FieldList.get(closest).allowed.contains(args[1])) {
								FieldList.get(closest).allowed.add(args[1]);
								((Player) sender).sendMessage(prefix + Text.insertVariable(Text.PLAYER_ADDED, args[1]));
								Player toMessage = nameToPlayer(args[1]);
								if (toMessage != null) {
									toMessage.sendMessage(prefix + 
											Text.insertColour(Text.insertVariable(Text.YOU_ADDED ,((Player) sender).getDisplayName()),ChatColor.GRAY));
								} 
							} else {
								((Player) sender).sendMessage(prefix + Text.insertVariable(Text.ALREADY_ADDED, args[1]));
							}

						} else {
							((Player) sender).sendMessage(prefix + 
									Text.insertColour(Text.insertColour(Text.insertColour(Text.insertVariable(Text.ERROR_UNABLE_TO_ADD_NOT_OWNER,FieldList.get(closest).allowed.get(0)),ChatColor.WHITE),ChatColor.GRAY),ChatColor.GRAY));
						}
					}

					return true;
				}
				// Remove player
				if (args[0].equalsIgnoreCase("remove") && sender instanceof Player) {

					int closest = 0;
					double cdist = -1;
					for (int n = 0; n < FieldList.size(); n++) { // Check that the Field is closest to player
						if ((FieldList.get(n).world == ((Player) sender).getWorld())) {
							if ((new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z).distance(((Player) sender)
									.getLocation()) < cdist) || (cdist == -1)) {
								closest = n;
								cdist = new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z)
										.distance(((Player) sender).getLocation());
							}
						}
					}
					if (cdist == -1) {
						((Player) sender).sendMessage(prefix + Text.FIELDS_NONEXISTANT);

					} else {
						if ((FieldList.get(closest).allowed.get(0).equalsIgnoreCase(((Player) sender).getName())) || whitelist.contains(((Player) sender).getName())
								|| ((Player) sender).isOp()|| ((Player) sender).hasPermission("Fields.whitelisted")|| ((Player) sender).hasPermission("Fields.*")) {
							// This command never removes the entry at index 0, which other code
							// reads as the owner.
							if (FieldList.get(closest).allowed.get(0).equalsIgnoreCase(args[1])) {
								((Player) sender).sendMessage(prefix + Text.insertColour(Text.insertColour(Text.ERROR_REMOVE_ORIGINAL_OWNER, ChatColor.WHITE),ChatColor.GRAY));
							} else {
								if (FieldList.get(closest).allowed.contains(args[1])) {
									FieldList.get(closest).allowed.remove(args[1]);
									((Player) sender).sendMessage(prefix + Text.insertColour(Text.insertVariable(Text.PLAYER_REMOVED, args[1]),ChatColor.GRAY));
									Player toMessage = nameToPlayer(args[1]);
									if (toMessage != null) {
										toMessage.sendMessage(prefix + Text.insertVariable(Text.insertColour(Text.YOU_REMOVED,ChatColor.GRAY),((Player) sender).getDisplayName()));
									} 
								} else {
									((Player) sender).sendMessage(prefix + Text.insertColour(Text.insertVariable(Text.PLAYER_NOT_FOUND, args[1]),ChatColor.GRAY));
								}
							}
						} else {
							((Player) sender).sendMessage(prefix + 
									Text.insertColour(Text.insertColour(Text.insertColour(Text.insertVariable(Text.ERROR_UNABLE_TO_REMOVE_NOT_OWNER, FieldList.get(closest).allowed.get(0)),ChatColor.WHITE),ChatColor.GRAY),ChatColor.GRAY));
						}
					}

					return true;
				}
				// Set Field Colour
				if ((args[0].equalsIgnoreCase("setColor") || args[0].equalsIgnoreCase("setColour") 
						|| args[0].equalsIgnoreCase("setfieldColour") || args[0].equalsIgnoreCase("setfieldColor") || args[0].equalsIgnoreCase("setfieldColor") 
						|| args[0].equalsIgnoreCase("setfieldColor") || args[0].equalsIgnoreCase("setFieldColour") || args[0].equalsIgnoreCase("setFieldColor")
						|| args[0].equalsIgnoreCase("Color") || args[0].equalsIgnoreCase("Colour"))){

					if (sender instanceof Player) {	

						// Abort if coloured glass is unavailable
						if(!versionHandler.canUseColouredGlass()){
							((Player)sender).sendMessage(prefix + Text.COLOURED_GLASS_DISABLED);
							return true;
						}

						String specified = args[1];					

						// Check that the Field is closest to player
						int closest = 0;
						double cdist = -1;
						for (int n = 0; n < FieldList.size(); n++) { 
							if ((FieldList.get(n).world == ((Player) sender).getWorld())) {
								if ((new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z).distance(((Player) sender)
										.getLocation()) < cdist) || (cdist == -1)) {
									closest = n;
									cdist = new Location(FieldList.get(n).world, FieldList.get(n).x, FieldList.get(n).y, FieldList.get(n).z)
											.distance(((Player) sender).getLocation());
								}
							}
						}	

						// If there is no Field, abort
						if ((cdist == -1)) {
							((Player) sender).sendMessage(prefix + Text.FIELDS_NONEXISTANT);
							return true;
						}

						// Abort if player is not the owner
						if(!FieldList.get(closest).isOwner((Player) sender)){
							((Player)sender).sendMessage(prefix + Text.ERROR_UNABLE_TO_CHANGE_FIELD_COLOUR);
							return true;
						}

						// -1 selects plain glass with data 0, and 0 to 15 select stained glass
						// with that data value. -2, -3 and -4 select the special modes. Each
						// branch sets the colour, confirms it, shows a sample and returns.
						// Unmatched input gets only the colour-not-recognised message.
						if(specified.equalsIgnoreCase("-1") || specified.equalsIgnoreCase("normal") || specified.equalsIgnoreCase("uncoloured") || specified.equalsIgnoreCase("uncolored")){
							FieldList.get(closest).setFieldColour(Material.GLASS, 0);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_M1);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("0") || specified.equalsIgnoreCase("white")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 0);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_0);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("1") || specified.equalsIgnoreCase("Orange")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 1);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_1);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("2") || specified.equalsIgnoreCase("Magenta")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 2);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_2);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("3") || specified.equalsIgnoreCase("Light Blue")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 3);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_3);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("4") || specified.equalsIgnoreCase("Yellow")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 4);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_4);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("5") || specified.equalsIgnoreCase("Lime")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 5);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_5);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("6") || specified.equalsIgnoreCase("Pink")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 6);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_6);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("7") || specified.equalsIgnoreCase("Gray")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 7);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_7);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("8") || specified.equalsIgnoreCase("Light Gray")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 8);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_8);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("9") || specified.equalsIgnoreCase("Cyan")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 9);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_9);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("10") || specified.equalsIgnoreCase("Purple")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 10);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_10);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("11") || specified.equalsIgnoreCase("Blue")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 11);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_11);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("12") || specified.equalsIgnoreCase("Brown")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 12);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_12);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("13") || specified.equalsIgnoreCase("Green")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 13);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_13);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("14") || specified.equalsIgnoreCase("Red")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 14);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_14);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("15") || specified.equalsIgnoreCase("Black")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, 15);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_15);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("-2") || specified.equalsIgnoreCase("static")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, -2);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_M2);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("-3") || specified.equalsIgnoreCase("rainbow")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, -3);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_M3);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						if(specified.equalsIgnoreCase("-4") || specified.equalsIgnoreCase("animated") || specified.equalsIgnoreCase("animatedrainbow") || specified.equalsIgnoreCase("arainbow")){
							FieldList.get(closest).setFieldColour(Material.STAINED_GLASS, -4);
							((Player)sender).sendMessage(prefix + Text.COLOUR_CHANGE_M4);
							FieldList.get(closest).showFieldSample();
							return true;
						}

						((Player)sender).sendMessage(prefix + Text.COLOUR_NOT_RECOGNISED);
						return true;
					}
				}
			}
		}
		if (sender instanceof Player) {
			( (Player)sender).sendMessage(prefix + Text.COMMAND_NOT_RECOGNISED);
		}
		if (sender instanceof ConsoleCommandSender) {
			( (ConsoleCommandSender)sender).sendMessage(prefix + Text.COMMAND_NOT_RECOGNISED);
		}
		return false;
	}

	/**
	 * Scans every online player and keeps the last one whose display name equals toFind, ignoring
	 * case, or returns null if none does. Display names may differ from the getName values used
	 * elsewhere in this class.
	 */
	private Player nameToPlayer(String toFind) {
		Player found = null;
		Collection<? extends Player> players = getServer().getOnlinePlayers();
		// Iterate through online players and test
		for (Iterator<? extends Player> iterator = players.iterator(); iterator
				.hasNext();) {
			Player consideredPlayer = iterator.next();
			if (consideredPlayer.getDisplayName().equalsIgnoreCase(toFind)) {
				found = consideredPlayer;
			}
		}
		return found; // null by default
	}


	/**
	 * Appends the Field and returns it from the end of the list. checkPlacement relies on it being
	 * at FieldList.size() - 1 right after this call.
	 */
	public Field createField(int x, int y, int z, World world, String player) {
		FieldList.add(new Field(x, y, z, world, player));
		return FieldList.get(FieldList.size() - 1);
	}

	/**
	 * Undoes a Field's effect on the world before dropping it. Temporary boundary blocks and water
	 * blockers are set to air, and any hologram is deleted. N must be a valid index; the size test
	 * only guards an empty list.
	 */
	public void removeField(int N) {
		if (FieldList.size() != 0) {
			for (int i = 0; i < FieldList.get(N).changed.size(); i++) {
				FieldList.get(N).changed.get(i).getLocation().getBlock().setTypeId(Material.AIR.getId());
			}
			
			// If holograms enabled, remove that first
			if(useHolographicDisplays && FieldList.get(N).hologram != null){
				FieldList.get(N).hologram.delete();
				FieldList.get(N).hologram = null;
			}
			
			ArrayList<Integer> getRid = new ArrayList<Integer>();
			for (int w = 0; w < FieldList.get(N).waterCheckerBlocker.size(); w++) {
				getRid.add(w);
			}

			// Entries are removed from the back of getRid, which holds every index in ascending
			// order. The highest index goes first, so the lower indices still point at the same
			// pairs. Every water pair of the Field is dropped, and each blocker block is set to
			// air.
			while (getRid.size() != 0) {
				FieldList.get(N).waterCheckerBlocker.get(getRid.get(getRid.size() - 1))[1].setTypeId(Material.AIR.getId());
				FieldList.get(N).waterCheckerBlocker.remove(FieldList.get(N).waterCheckerBlocker.get(getRid.get(getRid.size() - 1)));
				getRid.remove(getRid.size() - 1);
			}
			// Copying the last Field into N and then removing index N leaves the list as if index
			// N alone were removed. With [a, b, c] and N 0, it becomes [c, b, c] and then [b, c].
			FieldList.set(N, FieldList.get(FieldList.size() - 1));
			FieldList.remove(N);
		}
	}

	/**
	 * Applies to chests and trapped chests only. Every Field protecting the clicked block is
	 * checked, so with overlapping Fields one refusal is enough to cancel.
	 */
	@EventHandler
	public void onChestOpen(PlayerInteractEvent event) {

		if (event == null) {
			return;
		}

		if (event.getClickedBlock() == null) {
			return;
		}

		if (event.getClickedBlock().getLocation() == null) {
			return;
		}

		Location clickedLocation = event.getClickedBlock().getLocation();

		if ((clickedLocation.getBlock().getTypeId() == Material.CHEST.getId() || clickedLocation.getBlock().getTypeId() == Compatability.Materials.TRAPPED_CHEST.getId())) {
			for (int n = 0; n < FieldList.size(); n++) {
				if (FieldList.get(n).protectedByField(clickedLocation)) {

					if (!permissions.canOpenChest(event.getPlayer(), FieldList.get(n))) {
						event.setCancelled(true);
					}
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Runs isPowered on every Field whenever any inventory closes, wherever that inventory is.
	 */
	@EventHandler
	public void onChestClose(InventoryCloseEvent event) {
		for (int i = 0; i < FieldList.size(); i++) {
			FieldList.get(i).isPowered();
		}
	}

	/**
	 * The first loop seeds closestField with the last Field in the destination world, so the
	 * second loop compares same-world Fields against a non-null start. closestField stays null
	 * when the destination world has no Field, and the teleport then passes unchanged.
	 */
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent event) {
		Location toPos = event.getTo();
		Field closestField = null;

		if (FieldList.size() >= 1) {
			for (int i = 0; i < FieldList.size(); i++) {
				if (toPos.getWorld() == FieldList.get(i).world) {
					closestField = FieldList.get(i);
				}
			}
			int moved = 0;
			for (Field field : FieldList) {
				if ((field.world == toPos.getWorld())) {
					if (field.pos.distance(toPos) < closestField.pos.distance(toPos)) {
						closestField = field;
					}
				}
			}

			boolean colision = true;

			if (closestField!= null) {
				// Entry is refused through permissions.canTeleportInside, and toPos is then raised
				// in place. Example: a destination at y 64, where the Field's radius reaches up to
				// y 74, is lifted past that top and onto a spot whose block or the block above it
				// is air, and moved reports the count. event.setTo below always receives toPos,
				// raised or not.
				if (closestField.radiusProtectedByField(toPos) && !permissions.canTeleportInside(event.getPlayer(), closestField)) {
					// Raises the destination one block at a time while it is inside the protected
					// radius of a Field the player is not a member of, or while both the
					// destination block and the block above it are not air. moved counts the
					// blocks raised.
					while (colision) { // Move the player above current block
						colision = false;
						while ( (closestField.radiusProtectedByField(toPos) && !closestField.isMember(event.getPlayer()))
								||(toPos.getBlock().getTypeId() != Material.AIR.getId() && new Location(toPos.getWorld(), toPos.getX(), toPos.getY(), toPos.getZ())
										.add(0, 1, 0).getBlock().getTypeId() != Material.AIR.getId())) {
					
							toPos.add(0, 1, 0);
							moved++;
							colision = true;
						}
					}
				} 
				if (moved != 0) {
					event.getPlayer().sendMessage(prefix + Text.insertVariable(Text.TELEPORT_DENIED, moved));
				}

			}
		}
		event.setTo(toPos);
	}

	/**
	 * Only non-members are checked: names not in allowed or the whitelist, not op, and without
	 * Fields.whitelisted or Fields.*. Within radius - 2 any break is refused. In the outer shell
	 * only blocks of the Field's own material are refused, with a shock.
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		boolean allow = true;
		// Should we let this happen Event
		for (int n = 0; n < FieldList.size(); n++) {
			if ((FieldList.get(n).world == event.getBlock().getWorld())) {
				if (FieldList.get(n).protectedByField(event.getBlock().getLocation())
						&& (!FieldList.get(n).allowed.contains(event.getPlayer().getName()) && !whitelist.contains(event.getPlayer().getName())
								&& !event.getPlayer().isOp() && !event.getPlayer().hasPermission("Fields.whitelisted")
								&& !event.getPlayer().hasPermission("Fields.*"))) { // If you attempt to interact with the Field
					// With radius 10 the shell starts beyond a distance of 8 from the centre.
					if (FieldList.get(n).pos.distance(event.getBlock().getLocation()) > (FieldList.get(n).radius-2)) { // If we are actually trying to break a case of glass
						// Breaking the field's own block: push the player and shock them
						if (event.getBlock().getType() == FieldList.get(n).fieldMaterial && (event.getBlock().getData() == FieldList.get(n).fieldMaterialData || FieldList.get(n).fieldMaterialData <= -2 || Material.GLASS == FieldList.get(n).fieldMaterial)) {
							Location playerPlace = event.getPlayer().getLocation();
							// playerToField points from the player to the centre. Multiplying by
							// 1.3 over its length makes the push 1.3 long: a player within radius
							// - 1 is pushed toward the centre, anyone else away from it.
							Vector playerToField = FieldList.get(n).pos.toVector().subtract(playerPlace.toVector());
							if (event.getPlayer().getLocation().distance(FieldList.get(n).pos) < (FieldList.get(n).radius-1)) {
								event.getPlayer().setVelocity(playerToField.multiply(1.3 / playerToField.length()));
							} else {
								event.getPlayer().setVelocity(playerToField.multiply(-1.3 / playerToField.length()));
							}
							event.getPlayer().sendMessage(prefix + Text.VIOLENT_SHOCK);
							event.getPlayer().damage(2.0);
							// Shock player
							allow = false;
						} else {
							// Other blocks in the shell may be broken as far as this Field goes;
							// allow keeps a refusal from another Field that overlaps it.
						}
					} else {
						allow = false;
						event.getPlayer().sendMessage(prefix + Text.DESTROY_DENIED);
					}
				}
			}
		}

		if (!allow) {
			event.setCancelled(true);
		}

		// checkBuild runs one tick later, even for a cancelled break, so the structure is checked
		// after the world has changed.
		getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				checkBuild();
			}
		}, 1);
	}

	/**
	 * Timings in milliseconds for each measured step. The plain field holds the start time, Total
	 * sums the time since the last movement-task run, and Highest keeps the largest Total seen.
	 * processMoveRequests reports and resets them.
	 */
	long liquidEvent = 0, liquidEventTotal = 0, liquidEventHighest = 0;
	long liquidProcess = 0, liquidProcessTotal = 0, liquidProcessHighest = 0;
	long processMoveRequests = 0, processMoveRequestsTotal = 0, processMoveRequestsHighest = 0;

	/**
	 * Stops liquid from flowing into the outer shell of a protected Field. Only target blocks
	 * whose type id is one of the listed ids count. Each source and target pair is recorded once
	 * in waterCheckerBlocker and its target passed to assignFieldBlock; processWater later
	 * releases the pair.
	 */
	@EventHandler
	public void onLiquidFlow(BlockFromToEvent event) {
		liquidEvent = Calendar.getInstance().getTimeInMillis();

		int blockType = event.getToBlock().getTypeId();

		for (int i = 0; i < FieldList.size(); i++) {
			if (FieldList.get(i).world == event.getBlock().getWorld() && (blockType == 0 || blockType == 175 || blockType == 6 || blockType == 31 || blockType == 32 || blockType == 37 || blockType == 38 || blockType == 39 || blockType == 40 || blockType == 115)) {
				if (event.getToBlock().getLocation().distance(FieldList.get(i).pos) > (FieldList.get(i).radius-2)) { // Beyond the boundary

					if (FieldList.get(i).protectedByField(event.getToBlock().getLocation())) { // If you attempt to interact with the Field
						boolean contains = false;
						// Pairs are compared by coordinates, so a repeated flow between the same
						// two blocks adds no second pair.
						for (int y = 0; y < FieldList.get(i).waterCheckerBlocker.size(); y++) {
							Block checker = FieldList.get(i).waterCheckerBlocker.get(y)[0];
							Block blocker = FieldList.get(i).waterCheckerBlocker.get(y)[1];

							if ((checker.getX() == event.getBlock().getX() && checker.getY() == event.getBlock().getY() && checker.getZ() == event.getBlock().getZ())
									&& (blocker.getX() == event.getToBlock().getX() && blocker.getY() == event.getToBlock().getY() && blocker.getZ() == event.getToBlock().getZ())) {
								contains = true; // Exactly this configuration has been done
							}
						}
						if (!contains) {
							FieldList.get(i).assignFieldBlock(event.getToBlock());
							FieldList.get(i).waterCheckerBlocker.add(new Block[] { event.getBlock(), event.getToBlock() });
						}
						event.setCancelled(true);
					}
				}
			}
		}
		// Added to a running total that processMoveRequests reports and resets.
		liquidEventTotal = liquidEventTotal + (Calendar.getInstance().getTimeInMillis() - liquidEvent);
	}

	/**
	 * Non-members are refused anywhere a Field protects. The hopper and dropper rule applies to
	 * everyone, members included, and only at the block directly above the Field's core x, y, z.
	 * Only an allowed placement goes on to checkPlacement.
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		boolean allow = true;
		// Should we let this happen Event
		for (int n = 0; n < FieldList.size(); n++) {
			if ((FieldList.get(n).world == event.getBlock().getWorld())) {
				if (FieldList.get(n).protectedByField(event.getBlock().getLocation())
						&& (!FieldList.get(n).allowed.contains(event.getPlayer().getName()) && !whitelist.contains(event.getPlayer().getName())
								&& !event.getPlayer().isOp() && !event.getPlayer().hasPermission("Fields.whitelisted")
								&& !event.getPlayer().hasPermission("Fields.*"))) { // if near Fields && (not admin)
					allow = false;
					event.getPlayer().sendMessage(prefix + Text.BUILD_DENIED);
				}
				// stop hoppers or droppers being placed above a Field's chest
				if (!allowUnconventionalFueling && (event.getBlock().getType().getId() == Compatability.Materials.HOPPER.getId() || event.getBlock().getType().getId() == Compatability.Materials.DROPPER.getId())
						&& event.getBlock().getLocation().equals(new Location(FieldList.get(n).world,FieldList.get(n).x,FieldList.get(n).y + 1,FieldList.get(n).z))) {
					event.getPlayer().sendMessage(prefix + Text.FEATURE_DISABLED);
					allow = false;
				}
			}
		}

		if (allow) {
			// Check existing Fields
			checkPlacement(event.getBlock(), event.getPlayer());
		} else {
			event.setCancelled(true);
		}
	}

	/**
	 * Returns a new Location and leaves loc unchanged. Location.add, by contrast, changes the
	 * Location it is called on.
	 */
	public static Location addLocation(Location loc, double x, double y, double z) {
		return new Location(loc.getWorld(), loc.getX() + x, loc.getY() + y, loc.getZ() + z);
	}

	/**
	 * A structure block placed beside a chest on the +x, -x, +z or -z side, or below one, re-runs
	 * this method on that chest; there is no -y check. The chest branch then counts the player's
	 * Fields and adds a Field at the chest, keeping it only if BuiltCorrectly accepts it and the
	 * limit allows. Otherwise removeField takes it out again.
	 */
	public void checkPlacement(Block block, Player player) {
		// Check the block placed
		Location loc = addLocation(block.getLocation(), 0, 0, 0);
		Material type = block.getType();
		if (checkIfValidStructureBlock(block.getType().getId())) {
			// Check +x
			Location place = addLocation(loc, 1, 0, 0);
			type = place.getBlock().getType();
			if (type == Material.CHEST || type.getId() == Compatability.Materials.TRAPPED_CHEST.getId()) {
				checkPlacement(place.getBlock(), player);
			}

			// Check -x
			place = addLocation(loc, -1, 0, 0);
			type = place.getBlock().getType();
			if (type == Material.CHEST || type.getId() == Compatability.Materials.TRAPPED_CHEST.getId()) {
				checkPlacement(place.getBlock(), player);
			}

			// Check +z
			place = addLocation(loc, 0, 0, 1);
			type = place.getBlock().getType();
			if (type == Material.CHEST||type.getId() == Compatability.Materials.TRAPPED_CHEST.getId()) {
				checkPlacement(place.getBlock(), player);
			}

			// Check -z
			place = addLocation(loc, 0, 0, -1);
			type = place.getBlock().getType();
			if (type == Material.CHEST||type.getId() == Compatability.Materials.TRAPPED_CHEST.getId()) {
				checkPlacement(place.getBlock(), player);
			}

			// Check +y
			place = addLocation(loc, 0, 1, 0);
			type = place.getBlock().getType();
			if (type == Material.CHEST||type.getId() == Compatability.Materials.TRAPPED_CHEST.getId()) {
				checkPlacement(place.getBlock(), player);
			}
		}

		// A chest placed by someone whom permissions.canCreateField refuses never becomes a Field.
		if ((block.getTypeId() == Material.CHEST.getId() || block.getTypeId() == Compatability.Materials.TRAPPED_CHEST.getId()) && permissions.canCreateField(player)) {

			// Are there too many Fields?
			int numberOfFields = 0;

			for (Field shld : FieldList) {
				if (shld.isOwner(player)) {
					numberOfFields += 1;
				}
			}

			// The Field is added before BuiltCorrectly runs, because BuiltCorrectly is given the
			// whole FieldList and its size, including the new Field at the end.
			createField(block.getX(), block.getY(), block.getZ(), block.getWorld(), player.getName());

			if (FieldList.get(FieldList.size() - 1).BuiltCorrectly(FieldList, FieldList.size(), player)) {
				// numberOfFields counts the Fields the player owned before this one was added, so
				// with maxFields 3 an owner of 3 Fields is refused a fourth. A value of -1 disables
				// the limit.
				if (numberOfFields >= maxFields && !player.hasPermission("Fields.exemptFromMaxLimit") && maxFields != -1) {
					player.sendMessage(prefix + Text.insertVariable(Text.CONSTRUCTION_MAXIMUM, numberOfFields));
					removeField(FieldList.size() - 1);
					return;
				}

				player.sendMessage(prefix + Text.CONSTRUCTION_SUCESSFULL);
				// Writes the file at once rather than waiting for the next periodic save.
				saveFields();
			} else {
				removeField(FieldList.size() - 1);
			}
		}
	}

	/**
	 * Removes from the explosion's block list every block that any Field in the exploding entity's
	 * world protects. checkedN advances only when nothing was removed, because a removal shifts
	 * the next block into the same index.
	 */
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event) { // When an entity explodes
		for (int ll = 0; ll < FieldList.size(); ll++) {
			int checkedN = 0;
			while (checkedN < event.blockList().size()) {
				if ((FieldList.get(ll).world == event.getEntity().getWorld())) {
					if (FieldList.get(ll).protectedByField(event.blockList().get(checkedN).getLocation())) {
						event.blockList().remove(checkedN);
					} else {
						checkedN += 1;
					}
				} else {
					checkedN += 1;
				}
			}
		}
	}

	/**
	 * Runs on every movement event. The list is resynced first, so the moving player has an entry
	 * before enter and leave messages are worked out.
	 */
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) { // Check for player entering a zone

		updatePlayerInsideList(event.getPlayer());

		checkUpdatePlayerInsideList(event.getPlayer());

	}

	/**
	 * For the moving player's entry, the last Field in FieldList that protects the player's
	 * location wins. When it differs from the stored Field, an enter or leave message is sent.
	 * Members also get a reminder by the Field's age: the colour reminder over 3600 seconds,
	 * otherwise the display reminder over 1800. Example: a Field 2400 seconds old gives only the
	 * display reminder.
	 */
	private void checkUpdatePlayerInsideList(Player currentPlayer) {

		for (PlayerFieldPair item : insideList) {
			Player plr = item.getPlayer();
			Field fld = null;
			Field prev_fld = item.getField();

			String whos = null;

			if (currentPlayer == plr) {

				for (int ll = 0; ll < FieldList.size(); ll++) {
					if (FieldList.get(ll).world == plr.getWorld()) {
						if (FieldList.get(ll).protectedByField(plr.getLocation())) {
							fld = FieldList.get(ll);
							whos = getFieldOwnerString(FieldList.get(ll), currentPlayer);
						}
					}
				}

				if (fld != prev_fld) {

					if (fld == null) {

						whos = getFieldOwnerString(prev_fld, currentPlayer);
						currentPlayer.sendMessage(prefix + Text.insertVariable(Text.LEAVE_FIELD, whos));

						if (prev_fld.isMember(currentPlayer) && (((Calendar.getInstance().getTimeInMillis() - prev_fld.getTimeCreated().getTimeInMillis()) / 1000) > 3600)) {
							currentPlayer.sendMessage(prefix + Text.COLOUR_REMINDER);
						} else {
							if (prev_fld.isMember(currentPlayer) && (((Calendar.getInstance().getTimeInMillis() - prev_fld.getTimeCreated().getTimeInMillis()) / 1000) > 1800)) {
								currentPlayer.sendMessage(prefix + Text.DISPLAY_REMINDER);
							} 
						}

					} else {

						currentPlayer.sendMessage(prefix + Text.insertVariable(Text.ENTER_FIELD, whos));

						if (fld.isMember(currentPlayer) && (((Calendar.getInstance().getTimeInMillis() - fld.getTimeCreated().getTimeInMillis()) / 1000) > 3600)) {
							currentPlayer.sendMessage(prefix + Text.COLOUR_REMINDER);
						} else {
							if (fld.isMember(currentPlayer) && (((Calendar.getInstance().getTimeInMillis() - fld.getTimeCreated().getTimeInMillis()) / 1000) > 1800)) {
								currentPlayer.sendMessage(prefix + Text.DISPLAY_REMINDER);
							} 
						}

					}

					// set replaces the entry without changing the list size, so the enhanced for
					// loop over insideList carries on.
					int index = insideList.indexOf(item);
					item = new PlayerFieldPair(plr, fld);
					insideList.set(index, item);
				}
			}
		}
	}

	/**
	 * Builds the possessive for enter and leave messages. An owner name ending in a lowercase s,
	 * such as Moss, takes LANGUAGE_OWNERSHIP_S and any other name takes LANGUAGE_OWNERSHIP_NORMAL;
	 * the owner themselves sees YOUR. An empty owner name skips the s test.
	 */
	private String getFieldOwnerString(Field field, Player currentPlayer) {
		String whos = field.allowed.get(0) + Text.LANGUAGE_OWNERSHIP_NORMAL;
		if (!(field.allowed.get(0).length() < 1)) {
			if ((field.allowed.get(0).charAt(field.allowed.get(0).length() - 1)) == 's') {
				whos = field.allowed.get(0) + Text.LANGUAGE_OWNERSHIP_S;
			}
		} if (field.isOwner(currentPlayer)) {
			whos = Text.YOUR;
		}
		return whos;
	}

	/**
	 * Rebuilds the list only when its size differs from the online player count. Each online
	 * player gets a pair that keeps any Field stored for them in the old list. The old list stays
	 * in place until the new one is complete, because getStoredField reads it during the build.
	 */
	private void updatePlayerInsideList(Player currentPlayer) {
		if (insideList.size() != Compatability.getPlayers().size()) {
			ArrayList<PlayerFieldPair> newInsideList = new ArrayList<PlayerFieldPair>();
			for (Player player : Compatability.getPlayers()) {
				PlayerFieldPair item = new PlayerFieldPair(player, getStoredField(player));
				newInsideList.add(item);
			}
			insideList = newInsideList;
		}
	}

	/**
	 * Players are compared by reference; the result is null when the player has no entry.
	 */
	private Field getStoredField(Player player) {
		for (PlayerFieldPair item : insideList) {
			if (item.getPlayer() == player) {
				return item.getField();
			}
		}
		return null;
	}

	/**
	 * One pair per online player, holding the Field that player was last seen inside, or null.
	 */
	private ArrayList<PlayerFieldPair> insideList = new ArrayList<PlayerFieldPair>();

	/**
	 * The piston's data value selects which neighbour in front of it is tested: 0 below, 1 above,
	 * 2 at z - 1, 3 at z + 1, 4 at x - 1, 5 at x + 1. The push is cancelled if that block, or any
	 * pushed block, lies protected beyond radius - 2 of a Field.
	 */
	@EventHandler
	public void onPistonPush(BlockPistonExtendEvent event) { // Check if piston is being used to place material in zone
		for (int ll = 0; ll < FieldList.size(); ll++) {
			if ((FieldList.get(ll).world == event.getBlock().getWorld())) {

				Location locInQuestion = (event.getBlock().getLocation()).add(0, 1, 0); // Is piston pushing up

				if (event.getBlock().getData() == 1 && FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
					event.setCancelled(true);
				}
				locInQuestion = (event.getBlock().getLocation()).add(0, -1, 0); // Is piston pushing down
				if (event.getBlock().getData() == 0 && FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
					event.setCancelled(true);
				}

				locInQuestion = (event.getBlock().getLocation()).add(0, 0, -1); // Is piston pushing north
				if (event.getBlock().getData() == 2 && FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
					event.setCancelled(true);
				}

				locInQuestion = (event.getBlock().getLocation()).add(1, 0, 0); // Is piston pushing east
				if (event.getBlock().getData() == 5 && FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
					event.setCancelled(true);
				}

				locInQuestion = (event.getBlock().getLocation()).add(0, 0, 1); // Is piston pushing south
				if (event.getBlock().getData() == 3 && FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
					event.setCancelled(true);
				}

				locInQuestion = (event.getBlock().getLocation()).add(-1, 0, 0); // Is piston pushing west
				if (event.getBlock().getData() == 4 && FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
					event.setCancelled(true);
				}

				int checkedN = 0; // Are any of the pushed blocks on a Field's boundary
				while (checkedN != event.getBlocks().size()) {
					locInQuestion = event.getBlocks().get(checkedN).getLocation();
					if (FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
						event.setCancelled(true);
					}
					checkedN += 1;
				}
			}
		}
	}

	/**
	 * Tests the block two away from the piston in the event's direction, and cancels when that
	 * block lies protected beyond radius - 2 of a Field.
	 */
	@EventHandler
	public void onPistonPull(BlockPistonRetractEvent event) { // Check if piston is being used to move valuables out of zone
		for (int ll = 0; ll < FieldList.size(); ll++) {
			if ((FieldList.get(ll).world == event.getBlock().getWorld())) {

				Location locInQuestion = (event.getBlock().getLocation()).add(0, 2, 0); // Is piston pulling from above
				if (event.getDirection() == BlockFace.UP) {
					if (FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
						event.setCancelled(true);
					}
				}

				locInQuestion = (event.getBlock().getLocation()).add(0, -2, 0); // Is piston pulling from below
				if (event.getDirection() == BlockFace.DOWN) {
					if (FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
						event.setCancelled(true);
					}
				}

				locInQuestion = (event.getBlock().getLocation()).add(0, 0, -2); // Is piston pulling from the north
				if (event.getDirection() == BlockFace.NORTH) {
					if (FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
						event.setCancelled(true);
					}
				}

				locInQuestion = (event.getBlock().getLocation()).add(2, 0, 0); // Is piston pulling from the east
				if (event.getDirection() == BlockFace.EAST) {
					if (FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
						event.setCancelled(true);
					}
				}

				locInQuestion = (event.getBlock().getLocation()).add(0, 0, 2); // Is piston pulling from the south
				if (event.getDirection() == BlockFace.SOUTH) {
					if (FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
						event.setCancelled(true);
					}
				}

				locInQuestion = (event.getBlock().getLocation()).add(-2, 0, 0); // Is piston pulling from the west
				if (event.getDirection() == BlockFace.WEST) {
					if (FieldList.get(ll).protectedByField(locInQuestion) && locInQuestion.distance(FieldList.get(ll).pos) > (FieldList.get(ll).radius-2)) {
						event.setCancelled(true);
					}
				}
			}
		}
	}

	public File getPluginDataFolder() {
		return getDataFolder();
	}

	/**
	 * Copies the bundled config.yml if none exists and loads it into config; if loading fails, it
	 * falls back to the bundled values. The version test reads getConfig(), the plugin's own
	 * cached copy, while the settings come from config. An older file is backed up to config.old
	 * and replaced with the bundled one, and the method then recurses to load it.
	 */
	private void YamlValues() {
		configFile = new File(this.getDataFolder(), "config.yml");
		config = new YamlConfiguration();
		if(!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			copy(getResource("config.yml"), configFile);
		}

		try {
			config.load(configFile);
			System.out.println("Library config version: " + getConfig().getInt("ConfigVersion"));
			System.out.println("Located config version: " + getConfig().getDefaults().getInt("ConfigVersion"));
		}
		catch (Exception e) {
			getServer().getConsoleSender().sendMessage(prefix + e.getMessage());
			// A config that fails to load is read with the bundled values instead of none.
			config.setDefaults(getConfig().getDefaults());
		}
		
		//Test to see if the config is up to date
		if(getConfig().getInt("ConfigVersion") < getConfig().getDefaults().getInt("ConfigVersion")){
			getServer().getLogger().warning(Text.CONFIG_OUT_OF_DATE);
			try {
				copyFile(configFile, new File(this.getDataFolder(), "config.old"));
			} catch (IOException e) {
				getServer().getConsoleSender().sendMessage(e.getMessage());			}
			copy(getResource("config.yml"), configFile);
			// Reload the cached config so the new version is seen
			reloadConfig();
			// Without the reloadConfig call above, getConfig would still report the old version,
			// and this call would copy and recurse again.
			YamlValues();
			return;
		}
		
		loadFromConfig(config);
	}
	
    /**
     * Copies sourceFile's bytes into destFile, creating destFile first if needed. Both channels
     * are closed in finally, also when the transfer throws.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if(!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        }
        finally {
            if(source != null) {
                source.close();
            }
            if(destination != null) {
                destination.close();
            }
        }
    }

	/**
	 * Reads every setting from conf by its key, overwriting the static and instance fields that
	 * the tasks, commands and handlers use.
	 */
	private void loadFromConfig(FileConfiguration conf) {

		checkr = conf.getInt("Blocking radius");
		structureRadius = (List<LinkedHashMap<String, Integer>>) conf.getList("Structure materials and radius");
		maxFields = conf.getInt("Max fields per player");
		allowCustomColours = conf.getBoolean("Allow custom field colours");
		int configuredColour = conf.getInt("Default field colour");
		// Example: a "Default field colour" of 14 on a version without coloured glass gives GLASS
		// as the material, while defaultFieldColour still holds 14.
		defaultFieldMaterial = (configuredColour != -1 && versionHandler.canUseColouredGlass()) ? Material.STAINED_GLASS : Material.GLASS;
		defaultFieldColour = configuredColour;
		replaceableBlocks = (List<Integer>) conf.getList("Blocks that can be replaced by glass");
		powerfullBlocks = (List<Integer>) conf.getList("Blocks that provide unlimited power");
		powerPerItem = conf.getInt("Default power per item");
		customPowerItems = (List<LinkedHashMap<String, Integer>>) conf.getList("Power provided by each item");
		allowUnconventionalFueling = conf.getBoolean("Allow unconventional fueling");
		saveFrequency = conf.getInt("Time between storages");
		printSaveMessageToConsole = conf.getBoolean("Display messages to console");
		allowOutsiderSettingChange = conf.getBoolean("Allow player to change their outsider setting");
		defaultBlockOutsidersSetting = conf.getBoolean("Default outsider blocking setting");
		checkForHolographicDisplays = conf.getBoolean("HolographicDisplays integration");
		
		// Maximum number of homes per player
		homeHandler.MAX_HOME_NUMBER = conf.getInt("Max homes per player");

	}

	/**
	 * Copies in to file in chunks of up to 1024 bytes until read reports no more bytes. Errors are
	 * printed, not thrown.
	 */
	private void copy(InputStream in, File file) {
		// Both streams are closed, also when reading or writing fails.
		try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[1024];
			int len;
			while((len=input.read(buf))>0) {
				out.write(buf,0,len);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads only the first line of the field file, at a path relative to the working directory. A
	 * line containing "!" is parsed in the current format: one record per "!", with x, y, z,
	 * world, creation millis, material id, material data, passthrough, and then member names from
	 * index 8, owner first. Otherwise a line containing "#" is parsed in the legacy format. Fields
	 * that fail BuiltCorrectly are removed only after the loop, since BuiltCorrectly receives
	 * FieldList.
	 */
	public void StorageFile() {
		File pathfile = new File("plugins/ProtectionFields/ProtectionFields_Fieldlist.dat");
		if (pathfile.exists()) {
			String contents = "Nothing to see here!";
			// Open the File.
			try {
				BufferedReader reader = new BufferedReader(new FileReader("plugins/ProtectionFields/ProtectionFields_Fieldlist.dat"));
				contents = reader.readLine();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// readLine returns null for an empty file, which leaves FieldList untouched.
			if (contents != null) {
				String[] records = contents.split("!");
				String[] legacyRecords = contents.split("#");

				// Backup for if a Field is found not to exist
				ArrayList<Field> fieldsToRemove = new ArrayList<Field>();

				// first line contains "!"
				if (StringUtils.countMatches(contents, "!") > 0) {
					getServer().getConsoleSender().sendMessage(prefix + Text.USING_V2_LOADER);
					
					for (int index = 0; index < records.length; index++) {
						String data[] = records[index].split(",");

						// A record whose world is not loaded is skipped with a warning and not
						// added.
						if (getServer().getWorld(data[3]) != null) {
							FieldList.add(new Field(Integer.parseInt(data[0]), Integer.parseInt(data[1]), Integer.parseInt(data[2]), getServer()
									.getWorld(data[3]), data[7], Long.parseLong(data[4])));
							FieldList.get(FieldList.size() - 1).setFieldColour(Integer.parseInt(data[5]), Integer.parseInt(data[6]));
							FieldList.get(FieldList.size() - 1).allowOutsiderPassthrough = Boolean.parseBoolean(data[7]);
							// allowed is cleared and rebuilt from index 8 onward, so the saved
							// list, owner first, replaces whatever the constructor put there.
							FieldList.get(FieldList.size() - 1).allowed.clear();
							// Loop through the members
							for (int additional = 0; additional < (data.length - 8); additional++) {
								FieldList.get(FieldList.size() - 1).allowed.add(data[8 + additional]);
							}
							if (FieldList.get(FieldList.size() - 1).BuiltCorrectly(FieldList, FieldList.size(), null) == false) {
								fieldsToRemove.add(FieldList.get(FieldList.size() - 1));
								getServer().getLogger().warning(Text.SAVED_FIELD_DISSAPEARED);
							}
						} else {
							getServer().getLogger().warning(Text.SAVED_FIELD_DISSAPEARED);
						}
					}

				} else if (StringUtils.countMatches(contents, "#") > 0) {
					getServer().getConsoleSender().sendMessage(prefix + Text.USING_LEGACY_LOADER);
					
					for (int index = 0; index < legacyRecords.length; index++) {
						// Legacy records hold x, y, z, world, the owner at index 4, and then
						// members. The loop starts at 1, so indices 5 onward are added after the
						// owner.
						String data[] = legacyRecords[index].split(",");
						FieldList.add(new Field(Integer.parseInt(data[0]), Integer.parseInt(data[1]), Integer.parseInt(data[2]), getServer().getWorld(data[3]),
								data[4]));

						for (int additional = 1; additional < (data.length - 4); additional++) {
							FieldList.get(index).allowed.add(data[4 + additional]);
						}

						if (!FieldList.get(index).BuiltCorrectly(FieldList, FieldList.size(), null)) {
							fieldsToRemove.add(FieldList.get(index));
							getServer().getLogger().warning(Text.SAVED_FIELD_DISSAPEARED);
						}
					}
				}

				// Remove Fields without found spheres
				for (Field field : fieldsToRemove) {
					FieldList.remove(field);
				}
			}

		} else {
			// If the file does not exist, an empty one is created in plugins/ProtectionFields, so
			// later saves and loads find it.
			try {
				new File("plugins/ProtectionFields").mkdirs();
				pathfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public World stringToWorld(String str) {
		return getServer().getWorld(str);
	}

	/**
	 * fieldClean runs first, so temporary boundary blocks and holograms are removed from the world
	 * before anything is written. All Fields are then written on one line in the order StorageFile
	 * reads, each record shaped as x,y,z,world,millis,materialId,data,passthrough,owner,member and
	 * ending in "!".
	 */
	public void saveFields() {
		fieldClean();
		File pathfile = new File("plugins/ProtectionFields/ProtectionFields_Fieldlist.dat");
		if (!pathfile.exists()) {
			try {
				new File("plugins/ProtectionFields").mkdirs();
				pathfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Write file
		try {
			// FileWriter replaces the whole file on each save, so removed Fields drop out of it.
			BufferedWriter writer = new BufferedWriter(new FileWriter("plugins/ProtectionFields/ProtectionFields_Fieldlist.dat"));

			for (int counter = 0; counter < FieldList.size(); counter++) {
				String members = "";
				for (int lc = 0; lc < FieldList.get(counter).allowed.size(); lc++) {
					members = members + "," + FieldList.get(counter).allowed.get(lc);
				}

				writer.write(FieldList.get(counter).x + "," + FieldList.get(counter).y + "," + FieldList.get(counter).z +","+ FieldList.get(counter).world.getName() + "," + FieldList.get(counter).getTimeCreated().getTimeInMillis() + ","
						+ FieldList.get(counter).fieldMaterial.getId() + "," + FieldList.get(counter).fieldMaterialData + "," + FieldList.get(counter).allowOutsiderPassthrough
						+ members + "!");
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Clears the flag that fieldClean set, letting the next movement-task run apply boundary
		// blocks again.
		endbuilds = false;
	}

	/**
	 * Each run first sets every block collected on the last run to air and lets processWater
	 * release finished liquid blockers. For each player near a Field, it then collects replaceable
	 * blocks in that Field's outer shell: outsiders get every such block within checkr of them,
	 * members a hollow band between MEMBER_SURROUND_RADIUS_MIN and MAX. Fields shown in full add
	 * their whole shell. updateBlockChanges then runs unless endbuilds is set.
	 */
	public void processMoveRequests() {
		processMoveRequests = Calendar.getInstance().getTimeInMillis();
		for (int sc = 0; sc < FieldList.size(); sc++) {
			// Clear the blocks that were changed last time
			if (FieldList.get(sc) != null) {
				while (FieldList.get(sc).changed.size() != 0) {
					FieldList.get(sc).changed.get(0).getLocation().getBlock().setType(Material.AIR);
					// Removes by value each time, so blocks are dropped from the front until the
					// list is empty.
					FieldList.get(sc).changed.remove(FieldList.get(sc).changed.get(0));
				}
			} else {
				getServer().getLogger().warning("ProcessMoveRequests, Null Pointer Occured");
			}
			
			processWater(sc);
		}

		List<Player> Players = (List<Player>) Compatability.getPlayers();
		Boolean showBorderForPlayer = false;
		Boolean isMember = false;

		for (int p = 0; p < Players.size(); p++) {
			Player plr = Players.get(p);
			Location playerLoc = plr.getLocation().getBlock().getLocation();
			double distanceToPlayer = 0;

			for (int sc = 0; sc < FieldList.size(); sc++) {
				if (FieldList.get(sc).world == plr.getWorld()) {
					distanceToPlayer = FieldList.get(sc).pos.distance(playerLoc);

					// A Field is near when the player is closer than checkr to its boundary.
					// Radius 10 with the player 25 blocks from the centre gives 15, which is below
					// a checkr of 20.
					if (distanceToPlayer - FieldList.get(sc).radius < checkr) { // A Field is near
						// Three cases follow. A Field shown normally, not in full, draws the
						// border for everyone; a player who may not pass through sees it; anyone
						// else is treated as a member and gets the band. Outsiders see nothing
						// when the Field allows passthrough.
						showBorderForPlayer = false;
						isMember = false;

						// Show the border if the field is being displayed or the player cannot pass through it
						if (FieldList.get(sc).getShowField() && !FieldList.get(sc).showFull) {
							showBorderForPlayer = true;

						} else if (!permissions.canPassThroughField(plr, FieldList.get(sc))) {
							showBorderForPlayer = true;

						} else {
							isMember = true;
						}
						if (showBorderForPlayer && !FieldList.get(sc).allowOutsiderPassthrough) {
							// Mark the boundary around the player
							for (int xp = 0; xp < checkr * 2; xp++) {
								for (int yp = 0; yp < checkr * 2; yp++) {
									for (int zp = 0; zp < checkr * 2; zp++) {
										// The scan covers a cube of side 2 * checkr starting
										// checkr below the player on each axis, and keeps blocks
										// within checkr of the player, making a ball. checkr 20
										// means 64000 locations per near Field per player.
										Location aloc = new Location(playerLoc.getWorld(), playerLoc.getX() - (checkr) + xp, playerLoc.getY() - (checkr) + yp, playerLoc.getZ()
												- (checkr) + zp);
										if (FieldList.get(sc).protectedByField(aloc) && aloc.distance(FieldList.get(sc).pos) > (FieldList.get(sc).radius-2)) {
											if (aloc.distance(playerLoc) < checkr) {
												if (onReplaceList(aloc.getBlock().getTypeId())) { // add it to our build list
													FieldList.get(sc).changed.add(aloc.getBlock());
												}
											}
										}
									}
								}
							}
						}

						if (isMember && !showBorderForPlayer) {
							// Colour the area around the player
							for (int xp = 0; xp < checkr * 2; xp++) {
								for (int yp = 0; yp < checkr * 2; yp++) {
									for (int zp = 0; zp < checkr * 2; zp++) {
										Location aloc = new Location(playerLoc.getWorld(), playerLoc.getX() - (checkr) + xp, playerLoc.getY() - (checkr) + yp, playerLoc.getZ()
												- (checkr) + zp);
										if (FieldList.get(sc).protectedByField(aloc) && aloc.distance(FieldList.get(sc).pos) > (FieldList.get(sc).radius-2)) {
											// Members see only blocks whose distance from them is
											// above MIN and below MAX, 6 and 9 by default.
											if (aloc.distance(playerLoc) < MEMBER_SURROUND_RADIUS_MAX && aloc.distance(playerLoc) > MEMBER_SURROUND_RADIUS_MIN) {
												if (onReplaceList(aloc.getBlock().getTypeId())) { // add it to our build list
													FieldList.get(sc).changed.add(aloc.getBlock());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Mark the whole boundary of Fields displayed in full
		Location loc = new Location(null, 0, 0, 0);
		// loc is reused for every position. changed keeps the Block from getBlock, so later
		// changes to loc do not alter stored entries.
		for (Field field : FieldList) {
			if (field.getShowField()) { // Check if the Field has been selected to show boundaries
				if (field.showFull) {
					// Offsets run from -radius - 1 up to radius, which for radius 10 is 22
					// positions per axis, from -11 to 10.
					for (int xp = -field.radius - 1; xp < field.radius + 1; xp++) {
						for (int yp = -field.radius - 1; yp < field.radius + 1; yp++) {
							for (int zp = -field.radius - 1; zp < field.radius + 1; zp++) {
								loc.setWorld(field.world);
								loc.setX(field.x + xp);
								loc.setY(field.y + yp);
								loc.setZ(field.z + zp);
								if (field.protectedByField(loc) && loc.distance(field.pos) > (field.radius-2)) {
									if (onReplaceList(loc.getBlock().getTypeId())) { // add it to our build list
										field.changed.add(loc.getBlock());
									}
								}
							}
						}
					}
				}
			}
		}

		// While fieldClean has set endbuilds, collected blocks are not applied until the flag is
		// cleared.
		if (!endbuilds) {
			for (int sc = 0; sc < FieldList.size(); sc++) {
				FieldList.get(sc).updateBlockChanges();
			}
		}

		// Assigned rather than summed, so this Total holds only the current run's time.
		processMoveRequestsTotal = (Calendar.getInstance().getTimeInMillis() - processMoveRequests);
		
		// displayStats runs before the Highest values are updated, so the Highest figures it
		// prints come from earlier runs.
		displayStats();
		
		//Test to see if this is a highest value
		if(liquidEventTotal > liquidEventHighest){
			liquidEventHighest = liquidEventTotal;
		}
		if(liquidProcessTotal > liquidProcessHighest){
			liquidProcessHighest = liquidProcessTotal;
		}
		if(processMoveRequestsTotal > processMoveRequestsHighest){
			processMoveRequestsHighest = processMoveRequestsTotal;
		}
		
		// Totals are reset so that the liquid timings accumulated by onLiquidFlow and processWater
		// each cover one run.
		liquidEventTotal = 0;
		liquidProcessTotal = 0;
		processMoveRequestsTotal = 0;
	}

	/**
	 * Prints to standard output only while the consoleStats command has switched showStats on.
	 */
	private void displayStats() {
		if(showStats){
		System.out.println("Liquid flow took " + liquidEventTotal + " ms");
		System.out.println("Liquid processing took " + liquidProcessTotal + " ms");
		System.out.println("Total Movement processing took " + processMoveRequestsTotal + " ms");
		
		System.out.println("Highest Liquid flow took " + liquidEventHighest + " ms");
		System.out.println("Highest Liquid processing took " + liquidProcessHighest + " ms");
		System.out.println("Highest Total Movement processing took " + processMoveRequestsHighest + " ms");
		System.out.println("####################################################");
		}
	}

	/**
	 * Linear scan of replaceableBlocks that returns true if the id appears anywhere in it. Only
	 * blocks whose id passes this test ever enter changed.
	 */
	private boolean onReplaceList(int material) {
		boolean go = false;
		for(int l = 0; l < replaceableBlocks.size(); l++){
			if(material == replaceableBlocks.get(l)){
				go = true;
			}
		}

		return go;
	}

	/**
	 * The same scan over powerfullBlocks. The burnTime command uses it to report unlimited power.
	 */
	public static boolean onUnlimitedList(int id) {
		boolean go = false;
		for(int l = 0; l < powerfullBlocks.size(); l++){
			if(id == powerfullBlocks.get(l)){
				go = true;
			}
		}
		return go;
	}

	/**
	 * A recorded pair is released when its source is no longer water or lava, or is still liquid
	 * while the Field is unpowered; releasing sets the blocker back to air. Indices are collected
	 * in ascending order and removed from the back, so the earlier indices still point at the same
	 * pairs. isPowered is called once for each pair whose source is still liquid.
	 */
	private void processWater(int sc) {
		liquidProcess = Calendar.getInstance().getTimeInMillis();

		ArrayList<Integer> getRid = new ArrayList<Integer>();
		for (int w = 0; w < FieldList.get(sc).waterCheckerBlocker.size(); w++) {
			int blockType = FieldList.get(sc).waterCheckerBlocker.get(w)[0].getTypeId();
			if (blockType == Material.WATER.getId() || blockType == Material.STATIONARY_WATER.getId() || blockType == Material.LAVA.getId() || blockType == Material.STATIONARY_LAVA.getId()) {
				if (!FieldList.get(sc).isPowered()) {
					getRid.add(w);
				}
			} else {
				getRid.add(w);
			}
		}

		while (getRid.size() != 0) {
			FieldList.get(sc).waterCheckerBlocker.get(getRid.get(getRid.size() - 1))[1].setTypeId(Material.AIR.getId());
			FieldList.get(sc).waterCheckerBlocker.remove(FieldList.get(sc).waterCheckerBlocker.get(getRid.get(getRid.size() - 1)));
			getRid.remove(getRid.size() - 1);
		}
		
		liquidProcessTotal = liquidProcessTotal + (Calendar.getInstance().getTimeInMillis() - liquidProcess);
		
	}

	/**
	 * Sets endbuilds so that processMoveRequests stops applying boundary blocks, then sets every
	 * temporary block to air and deletes holograms. saveFields clears endbuilds again after
	 * writing.
	 */
	public void fieldClean() {
		endbuilds = true;
		for (int sc = 0; sc < FieldList.size(); sc++) {
			while (FieldList.get(sc).changed.size() != 0) {
				// Temporary boundary blocks are set to air before the file is written, so they
				// are not left in the world.
				FieldList.get(sc).changed.get(0).getLocation().getBlock().setTypeId(Material.AIR.getId());
				FieldList.get(sc).changed.remove(0);
			}
			
			if(useHolographicDisplays && FieldList.get(sc).hologram != null){
				FieldList.get(sc).hologram.delete();
				FieldList.get(sc).hologram = null;
			}
		}
	}

	/**
	 * Finds the highest-index Field that BuiltCorrectly rejects, tells its online owner and
	 * members, removes it and calls itself again, so k broken Fields take k + 1 passes. Fields
	 * that pass have checkForDropperOrHopper run on every pass.
	 */
	public void checkBuild() {
		int incorrect = -1;
		for (int sc = 0; sc < FieldList.size(); sc++) {
			if (FieldList.get(sc).BuiltCorrectly(null, 0, null) == false) {
				incorrect = sc;
			}else{
				FieldList.get(sc).checkForDropperOrHopper();
				
			}
		}
		if (incorrect != -1) {
			// The owner at allowed.get(0) gets a different message from the members at index 1
			// onward. Offline players are skipped, since getPlayer returns null for them.
			if (getServer().getPlayer(FieldList.get(incorrect).allowed.get(0)) != null) {
				getServer().getPlayer(FieldList.get(incorrect).allowed.get(0)).sendMessage(prefix + Text.YOUR_FIELD_BROKE);
			}
			for (int i = 1; i < FieldList.get(incorrect).allowed.size(); i++) {
				String currentName = FieldList.get(incorrect).allowed.get(i);
				if (getServer().getPlayer(currentName) != null) {
					getServer().getPlayer(currentName).sendMessage(prefix + Text.insertVariable(Text.insertColour(Text.FRIENDS_FIELD_BROKE,ChatColor.GRAY), FieldList.get(incorrect).allowed.get(0)));
				}
			}
			removeField(incorrect);
			checkBuild();
		}
	}

	/**
	 * True when any configured BlockID matches. blockTypeIsTheSame makes glowing and plain
	 * redstone ore count as equal.
	 */
	public static boolean checkIfValidStructureBlock(int blockID) {
		for(LinkedHashMap<String, Integer> item : structureRadius){
			if(blockTypeIsTheSame(item.get("BlockID"), blockID)){
				//If block ids are the same
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares ids exactly, without the redstone ore pairing used by checkIfValidStructureBlock,
	 * and returns the first matching Radius. An id that is not listed gets 1.
	 */
	public static int getBlockRadius(int blockID) {
		for(LinkedHashMap<String, Integer> item : structureRadius){
			if(item.get("BlockID") == blockID){
				//If block ids are the same
				return item.get("Radius");
			}
		}
		return 1;
	}
	
	/**
	 * Glowing redstone ore (74) is matched as redstone ore (73) on both sides, so either id in the
	 * config matches either placed block.
	 */
	public static boolean blockTypeIsTheSame(int typeId, int using){
		// Treat glowing redstone ore the same as redstone ore
		int config;
		if(typeId == Material.GLOWING_REDSTONE_ORE.getId()){
			config = Material.REDSTONE_ORE.getId();
		}else{
			config = typeId;
		}
		int use;
		if(using == Material.GLOWING_REDSTONE_ORE.getId()){
			use = Material.REDSTONE_ORE.getId();
		}else{
			use = using;
		}
		
		if(config == use ){
			return true;
		}
		return false;
	}

	/**
	 * Returns null when the player's world has no Field. The best distance so far is kept
	 * truncated to an int.
	 */
	public static Field closestFieldToPlayer(Player player) {
		Field closestField = null;
		int distance = Integer.MAX_VALUE;
		if (FieldList.size() >= 1) {
			for (int i = 0; i < FieldList.size(); i++) {
				if (player.getWorld() == FieldList.get(i).world) {
					if(FieldList.get(i).pos.distance(player.getLocation()) < distance){
						distance = (int) FieldList.get(i).pos.distance(player.getLocation());
						closestField = FieldList.get(i);
					}
				}
			}
		}
		return closestField;
	}

	/**
	 * Set in onEnable from whether HolographicDisplays is enabled. IntegrationMessages forces it
	 * to false when the config turns integration off. removeField and fieldClean check it before
	 * touching holograms.
	 */
	static boolean useHolographicDisplays = false;
	/**
	 * Set from "HolographicDisplays integration" and true until the config is read.
	 */
	static boolean checkForHolographicDisplays = true;
	/**
	 * Set at the start of onEnable, before events are registered.
	 */
	static main pluginInstance;
	/**
	 * Switched by the consoleStats command and read by displayStats.
	 */
	private boolean showStats = false;

}
