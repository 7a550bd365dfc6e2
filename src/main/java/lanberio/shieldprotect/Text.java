/*
 * Holds every message the plugin shows as a mutable static String with an English default, and
 * lets a server owner replace those texts through a plain-text language file. setupLanguage either
 * writes that file as Default/New pairs built by exportLanguage, or passes an existing file to
 * loadLanguage. loadLanguage overwrites each field whose current text equals a Default line,
 * ignoring case, with the non-empty New text after it. Callers read the fields directly as shared
 * state, so any text read before a load is the default. The insert methods then fill a message's
 * %var% and %col% placeholders one at a time, leftmost first.
 */
package lanberio.shieldprotect;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;

import org.bukkit.ChatColor;

/**
 * Only static members, so no instance is needed. The fields are non-final so loadLanguage can
 * reassign them. A new message field is neither written to the file nor loadable until it also
 * gets a pair in exportLanguage and a branch in loadLanguage.
 */
public class Text {

	// Unsupported
	public static String COLOURED_GLASS_DISABLED = "Coloured glass is only availible on Minecraft Versions 1.7+";
	
	
	// Console
	public static String FIELDS = "Fields";
	/**
	 * Protected rather than public like the other messages, so it is visible only inside this
	 * package and to subclasses. It holds one %var%, which a single insertVariable call fills:
	 * with 5 it reads "...roughly every 5 minutes...".
	 */
	protected static String SAVEING_FIELDS = "Saving fields. Save occurs roughly every %var% minutes. Through the config.yml you can edit the time between saves and even hide these messages.";
	/**
	 * loadLanguage compares whole trimmed lines, so "Default: Fields" selects FIELDS only and
	 * never this longer word, even though one contains the other.
	 */
	public static String PROTECTION_FIELDS = "ProtectionFields";
	/**
	 * One %var%: insertVariable(FIELDS_LOADED, 3) gives "3 field(s) loaded.", and the double
	 * overload with 3.0 gives "3.0 field(s) loaded.".
	 */
	public static String FIELDS_LOADED = "%var% field(s) loaded.";
	/**
	 * This and the next two texts are separate entries in the file, each replaced only when its
	 * own Default line matches.
	 */
	public static String HOLOGRAPH_PLUGIN_DETECTED = "HolographicDisplays plugin detected. Enabling floating text.";
	
	public static String HOLOGRAPH_PLUGIN_UNDETECTED = "HolographicDisplays plugin not detected. Consider getting it at http://dev.bukkit.org/bukkit-plugins/holographic-displays/ to enable floating text.";
	public static String HOLOGRAPH_PLUGIN_DISABLED = "HolographicDisplays plugin integration is disabled.";
	
	/**
	 * Plain text with no placeholders, so callers can send it as it is without any insert call.
	 */
	public static String FEATURE_DISABLED = "The owner has disabled this feature in the plugin config.";
	public static String RELOAD_COMPLETE = "Reload complete.";
	public static String PERMISSIONS_RELOAD = "Only people with Fields.* or OPs may reload this plugin.";
	public static String PERMISSIONS_SHOW_BOUNDARIES = "Only this field's members and owner are allowed to see the field boundaries";
	/**
	 * The permission name and command inside this text are fixed wording. Nothing here checks
	 * them, and a replacement may drop them freely.
	 */
	public static String PERMISSIONS_SHOW_FULL_BOUNDARIES = "You require permission: - Fields.canDisplayAll to display your entire field. Try using /pf display instead.";
	public static String PERMISSIONS_ALLOW_INSIDE = "Only members are allowed to change whether outsiders are allowed inside";
	/**
	 * This text and the next differ only in their opening sentence, and matching goes by the whole
	 * line, so each keeps its own entry.
	 */
	public static String FIELD_PASSTHROUGH_ENABLED = "Allowing outsiders to pass through your field is now enabled. Outsiders can not build, destroy or open chests.";
	public static String FIELD_PASSTHROUGH_DISABLED = "Outsiders are no longer allowed to pass through your field. Outsiders can not build, destroy or open chests.";
	public static String FIELDS_NONEXISTANT = "No Current Fields in this world";
	public static String BURNTIME_UNLIMITED = "This item in your hand has unlimited burn power. It will burn forever.";
	/**
	 * Two %var% slots, filled by two insertVariable calls in order: burn power first, then
	 * minutes. For example, 200 then 10 gives "...burn power of 200. It will burn for roughly 10
	 * ...". Passing 10.0 through the double overload shows "10.0".
	 */
	public static String BURNTIME_CALCULATED = "This item in your hand has a burn power of %var%. It will burn for roughly %var% minuets.";
	/**
	 * One %var% for the hours. A double such as 2.5 gives "roughly 2.5 hours", because
	 * String.valueOf keeps the fraction.
	 */
	public static String BURNTIME_STACK_CALCULATED = "The whole stack will burn for roughly %var% hours.";
	public static String BURNTIME_NOT_IN_HAND = "You must hold an item in your hand to check it's burn time.";
	/**
	 * The 60 is fixed wording, not a placeholder, so no value here fills it. A replacement that
	 * changes the number changes only the words shown.
	 */
	public static String FIELD_SHOW_BOUNDARIES = "Displaying field boundaries for 60 seconds. Use /pf undisplay to stop the display early.";
	public static String FIELD_SHOW_FULL_BOUNDARIES = "Displaying entire field boundary for 60 seconds. Use /pf undisplay to stop the display early.";
	/**
	 * A short, single-sentence text with no placeholder.
	 */
	public static String DISPLAYING_STOPPED = "Displaying stopped.";
	public static String PERMISSIONS_UNSHOW_BOUNDARIES = "Only members are allowed to undisplay the field boundaries";

	// Normal
	public static String FIELD_INFO = "Distance: %var%%col% Owner: %var%%col% Outsiders allowed in? %var%%col% Current colour: %var%%col% Access:%var%";

	// Information strings
	public static String YES = "Yes";
	/**
	 * YES, NO and NONE are short words, and loadLanguage compares them with equalsIgnoreCase, so a
	 * file line "Default: no" also selects NO.
	 */
	public static String NO = "No";
	public static String NONE = "None";
	/**
	 * Plain text, so it matches only its exact wording, ignoring case.
	 */
	public static String TOGGLE_STATS_DISPLAY = "Displaying stats to console has been toggled.";
	/**
	 * This heading comes before the twenty listing texts below: four for -4 to -1 and sixteen for
	 * 0 to 15.
	 */
	public static String COLOUR_SPECIFICATION = "You must specify a colour number or colour name. Listing colour numbers and names.";

	/**
	 * Each negative code has its own text and its own file entry. The number is only part of the
	 * wording; nothing in this class maps a number to a colour.
	 */
	public static String COLOUR_SPECIFICATION_M4 = "-4 is animated rainbow glass effect";
	public static String COLOUR_SPECIFICATION_M3 = "-3 is rainbow glass effect";
	public static String COLOUR_SPECIFICATION_M2 = "-2 is animated static glass effect";
	public static String COLOUR_SPECIFICATION_M1 = "-1 is normal uncoloured glass";
	/**
	 * The sixteen texts for 0 to 15 keep the number at the start of their wording. A replacement
	 * may move or drop it, because the loader checks no content.
	 */
	public static String COLOUR_SPECIFICATION_0 = "0 is White Stained Glass";
	public static String COLOUR_SPECIFICATION_1 = "1 is Orange Stained Glass";
	public static String COLOUR_SPECIFICATION_2 = "2 is Magenta Stained Glass";
	public static String COLOUR_SPECIFICATION_3 = "3 is Light Blue Stained Glass";
	public static String COLOUR_SPECIFICATION_4 = "4 is Yellow Stained Glass";
	public static String COLOUR_SPECIFICATION_5 = "5 is Lime Stained Glass";
	public static String COLOUR_SPECIFICATION_6 = "6 is Pink Stained Glass";
	public static String COLOUR_SPECIFICATION_7 = "7 is Gray Stained Glass";
	public static String COLOUR_SPECIFICATION_8 = "8 is Light Gray Stained Glass";
	public static String COLOUR_SPECIFICATION_9 = "9 is Cyan Stained Glass";
	public static String COLOUR_SPECIFICATION_10 = "10 is Purple Stained Glass";
	public static String COLOUR_SPECIFICATION_11 = "11 is Blue Stained Glass";
	public static String COLOUR_SPECIFICATION_12 = "12 is Brown Stained Glass";
	public static String COLOUR_SPECIFICATION_13 = "13 is Green Stained Glass";
	public static String COLOUR_SPECIFICATION_14 = "14 is Red Stained Glass";
	public static String COLOUR_SPECIFICATION_15 = "15 is Black Stained Glass";
	/**
	 * Two %col% markers around "specify a user". Two insertColour calls are needed, and the first
	 * call fills the leftmost marker.
	 */
	public static String ERROR_SPECIFY_ADD_USER = "Unable to add player, you need to %col%specify a user%col% to add.";
	public static String ERROR_SPECIFY_ADD_WHITELIST_USER = "You need to %col%specify a user%col% to add.";
	/**
	 * The whole text differs from ERROR_REMOVE_PLAYER, which starts with "Unable to remove", so
	 * the two lines match separately in the file.
	 */
	public static String ERROR_SPECIFY_REMOVE_USER = "Unable to add player, you need to %col%specify a user%col% to remove.";
	public static String ERROR_SPECIFY_REMOVE_WHITELIST_USER = "You need to %col%specify a user%col% to remove.";
	public static String WHITELISTED_PLAYERS = "Whitelisted Players:";
	public static String NO_FUEL = "No fuel";
	/**
	 * Two %col% markers around "overlaps", filled left to right by two insertColour calls.
	 */
	public static String FIELDS_OVERLAPPING = "Your Field %col%overlaps%col% someone else's, this is not allowed.";

	// Commands
	public static String ERROR_REMOVE_PLAYER = "Unable to remove player, you need to %col%specify a user%col% to remove.";
	/**
	 * One %var% inside quotes. insertVariable(msg, "Steve") gives "Player 'Steve' added to the
	 * whitelist!".
	 */
	public static String PLAYER_WHITELIST_ADDED = "Player '%var%' added to the whitelist!";
	/**
	 * %var% is followed directly by %col%. Because the markers differ, insertVariable and
	 * insertColour can run in either order, and each touches only its own marker.
	 */
	public static String PLAYER_REMOVED = "Player '%var%%col%' removed!";
	public static String YOU_WHITELIST_ADDED = "You were added to the whitelist!";
	public static String YOU_WHITELIST_REMOVED = "You were removed from the whitelist!";
	/**
	 * One %var%. If a replacement drops the marker, replaceFirst finds nothing and returns the
	 * text unchanged, so the value is not shown.
	 */
	public static String ALREADY_ADDED = "Player '%var%' already added";
	public static String PERMISSIONS_WHITELIST_ADD = "You don't have permission to add to the whitelist";
	public static String PERMISSIONS_WHITELIST_REMOVE = "You don't have permission to remove from the whitelist";
	/**
	 * Same %var%%col% layout as PLAYER_REMOVED: name first, then a colour code right before the
	 * closing quote.
	 */
	public static String PLAYER_NOT_FOUND = "Didn't find player '%var%%col%'";
	public static String PLAYER_ADDED = "Player '%var%' added!";
	/**
	 * %var% followed by %col% and then "'s". The inserted name stands directly before the colour
	 * code and the apostrophe.
	 */
	public static String YOU_ADDED = "You were added to %var%%col%'s protection field.";
	/**
	 * Three %col% markers and one %var%, which sits between the second and third. Each
	 * insertColour call takes the leftmost remaining %col%, so all three need a call in turn.
	 */
	public static String ERROR_UNABLE_TO_ADD_NOT_OWNER = "Unable to add player, you are %col%not the creator%col% of %var%%col%'s Field.";
	public static String ERROR_UNABLE_TO_REMOVE_NOT_OWNER = "Unable to remove player, you are %col%not the creator%col% of %var%%col%'s Field.";
	/**
	 * Two %col% markers around "original owner", no %var%.
	 */
	public static String ERROR_REMOVE_ORIGINAL_OWNER = "Removing the %col%original owner%col% is not allowed";
	public static String YOU_REMOVED = "You were removed from %var%%col%'s protection field.";
	/**
	 * No placeholders, so it can be sent as it is.
	 */
	public static String ERROR_UNABLE_TO_CHANGE_FIELD_COLOUR = "Only the owner is allowed to change their Field colour.";

	/**
	 * These twenty change texts mirror the listing texts, -4 to 15, each with its own file entry.
	 */
	public static String COLOUR_CHANGE_M4 = "Field colour changed to Animated Rainbow glass effect";
	public static String COLOUR_CHANGE_M3 = "Field colour changed to Rainbow Glass effect";
	public static String COLOUR_CHANGE_M2 = "Field colour changed to Animated Static Glass effect";
	public static String COLOUR_CHANGE_M1 = "Field colour changed to Normal Uncoloured Glass";
	/**
	 * The 0 to 15 change texts name the colour only in words, so a replacement can rename it
	 * without any other change.
	 */
	public static String COLOUR_CHANGE_0 = "Field colour changed to White Stained Glass";
	public static String COLOUR_CHANGE_1 = "Field colour changed to Orange Stained Glass";
	public static String COLOUR_CHANGE_2 = "Field colour changed to Magenta Stained Glass";
	public static String COLOUR_CHANGE_3 = "Field colour changed to Light Blue Stained Glass";
	public static String COLOUR_CHANGE_4 = "Field colour changed to Yellow Stained Glass";
	public static String COLOUR_CHANGE_5 = "Field colour changed to Lime Stained Glass";
	public static String COLOUR_CHANGE_6 = "Field colour changed to Pink Stained Glass";
	public static String COLOUR_CHANGE_7 = "Field colour changed to Gray Stained Glass";
	public static String COLOUR_CHANGE_8 = "Field colour changed to Light Gray Stained Glass";
	public static String COLOUR_CHANGE_9 = "Field colour changed to Cyan Stained Glass";
	public static String COLOUR_CHANGE_10 = "Field colour changed to Purple Stained Glass";
	public static String COLOUR_CHANGE_11 = "Field colour changed to Blue Stained Glass";
	public static String COLOUR_CHANGE_12 = "Field colour changed to Brown Stained Glass";
	public static String COLOUR_CHANGE_13 = "Field colour changed to Green Stained Glass";
	public static String COLOUR_CHANGE_14 = "Field colour changed to Red Stained Glass";
	public static String COLOUR_CHANGE_15 = "Field colour changed to Black Stained Glass";
	/**
	 * The command inside this text is fixed wording; nothing here reads or runs it.
	 */
	public static String COLOUR_NOT_RECOGNISED = "Field colour not recognised. Type /pf setFieldColour to list all colours.";
	// Abnormal commands
	public static String COMMAND_NOT_RECOGNISED = "Command not recognised, try /pf help.";

	/**
	 * One %var% for the height, e.g. 3 gives "...has been set 3 blocks higher.".
	 */
	public static String TELEPORT_DENIED = "You're not allowed inside this field. Your teleport location has been set %var% blocks higher.";
	/**
	 * No placeholder; matched by its whole wording.
	 */
	public static String VIOLENT_SHOCK = "A violent electric shock runs up your arm!";

	// Protection
	public static String DESTROY_DENIED = "You're not allowed to destroy here";
	/**
	 * Short texts like this and DESTROY_DENIED match only their full wording, ignoring case.
	 */
	public static String BUILD_DENIED = "You're not allowed to build here";

	// Other
	public static String CONSTRUCTION_SUCESSFULL = "Field sucessfully built! Remember to add items to the chest to burn as fuel. Any items will work but some may be more efficient. Use /pf burntime to check how long the item in your hand will burn for.";
	/**
	 * One %var%, e.g. 2 gives "...remove one of the 2 you already own.".
	 */
	public static String CONSTRUCTION_MAXIMUM = "You have reached the max number of Fields. To build this, please remove one of the %var% you already own.";
	/**
	 * One %var%, placed directly before "field zone" with no word added, so the inserted value
	 * supplies any possessive itself.
	 */
	public static String LEAVE_FIELD = "You hear the crackle of electricity as you leave %var% field zone";
	public static String DISPLAY_REMINDER = "Remember, you can display your field boundaries using /pf display or display the whole field with /pf displayAll";
	public static String COLOUR_REMINDER = "You can change the colour of your field boundaries using /pf colour or /pf color";
	/**
	 * Same layout as LEAVE_FIELD: one %var% right before "field zone".
	 */
	public static String ENTER_FIELD = "You hear the crackle of electricity as you enter %var% field zone";
	/**
	 * A two-character fragment. loadLanguage trims both Default and New lines, so neither this nor
	 * its replacement can start or end with a space.
	 */
	public static String LANGUAGE_OWNERSHIP_NORMAL = "'s";
	/**
	 * A single apostrophe. It is matched as a lone character after trimming, and a line holding
	 * only "'" in the file selects it.
	 */
	public static String LANGUAGE_OWNERSHIP_S = "'";
	/**
	 * A lower-case single word. Matching ignores case, so "Default: Your" would also select it.
	 */
	public static String YOUR = "your";
	/**
	 * Console message. Like the rest, it is replaced only through its own file entry.
	 */
	public static String CONFIG_OUT_OF_DATE = "Config version out of date. Backing up old config and creating new one.";
	public static String USING_V2_LOADER = "Using V2 loader.";
	/**
	 * Plain text; the question mark is part of the wording that must match.
	 */
	public static String SAVED_FIELD_DISSAPEARED = "A field previously saved no longer exists. New map?";
	public static String USING_LEGACY_LOADER = "Field data files seem to be old. Using legacy loader. :s";

	/**
	 * No placeholder, unlike FRIENDS_FIELD_BROKE below.
	 */
	public static String YOUR_FIELD_BROKE = "One of your Fields broke.";
	/**
	 * %var% followed by %col% and then "'s", as in YOU_ADDED.
	 */
	public static String FRIENDS_FIELD_BROKE = "One of %var%%col%'s Fields broke.";
	
	/**
	 * The command and its argument are fixed wording in the text.
	 */
	public static String HOMES_SET_INCORRECT = "You need to specify the home's name. /pf setHome <homeName>";
	public static String HOMES_DELETE_INCORRECT = "You need to specify the home's name. /pf delHome <homeName>";
	public static String HOMES_TELEPORT_INCORRECT = "You have multiple homes. You need to specify the home's name. /pf home <homeName>";
	public static String HOMES_LIST = "A list of all your homes:";
	public static String NEW_HOME_SET = "You look at the surrounding area and feel content with your new home.";
	public static String MAX_HOMES_SET = "You can't remember another home, you will need to forget one.";
	/**
	 * One %var% for a name. The String overload of insertVariable quotes its replacement, so a
	 * name containing '$' or '\' is copied as it is.
	 */
	public static String HOMES_DELETED = "You forget about %var%.";
	/**
	 * Same single %var% layout as HOMES_DELETED.
	 */
	public static String HOMES_NOT_FOUND = "Not able to find %var%.";
	public static String PF_HOME_DENIED = "You don't have access to this home. You decide not to teleport there.";
	public static String PF_SETHOME_DENIED = "You don't have access to this area, you can't set it as your home.";
	public static String PF_TELEPORTING = "You feel the surrounding area change as you close your eyes and think of home.";
	public static String PF_TELEPORTING_FAIL = "You close your eyes, but when you open them nothing seems to have changed.";
	/**
	 * The last message field. It is also the last branch in loadLanguage and the last pair in
	 * exportLanguage, so a new message should be added in all three places.
	 */
	public static String HOMES_TELEPORT_NONE = "You don't own any homes.";
	
	
	/**
	 * Entry point for the language file: writes a template if the file is absent, otherwise loads
	 * it. Every IOException is printed and swallowed, so a failure leaves the fields at their
	 * current texts and the method returns normally.
	 */
	public static void setupLanguage() {
		// A relative path, so java.io.File resolves it against the process working directory. The
		// write branch below repeats the same path as a plain string.
		File pathfile = new File("plugins/ProtectionFields/ProtectionFields_Language.txt");

		// On a first run the template is only written. No load follows, so the fields keep their
		// defaults, which matches a template whose New lines are all empty.
		if (!pathfile.exists()) {
			try {
				// Create the directory in case it doesnt exist.
				new File("plugins/ProtectionFields").mkdirs();
				// Returns false when the file already exists, and the FileWriter below would
				// create the file anyway. If mkdirs failed, the writer throws
				// FileNotFoundException, which is caught as an IOException.
				pathfile.createNewFile();
			} catch (IOException e) {
				// Only printed. Control moves on to the write attempt even if creating the
				// directory or file failed.
				e.printStackTrace();
			}

			// Language file doesnt exist, save the default
			try {
				// FileWriter without an append flag truncates the file and writes with the JVM's
				// default charset. A file later edited in another encoding can misread non-ASCII
				// replacements.
				BufferedWriter writer = new BufferedWriter(new FileWriter("plugins/ProtectionFields/ProtectionFields_Language.txt"));
				// The template carries the fields' current values. Nothing has been loaded in this
				// branch, so they are the initializer texts.
				writer.write(exportLanguage());
				writer.close();
			} catch (IOException e) {
				// A failed write is printed and not retried. The next start sees whether the file
				// exists and picks its branch again.
				e.printStackTrace();
			}
		} else {
			// Language file exists, load the messages
			try {
				// loadLanguage throws IOException instead of printing it; this catch turns that
				// into a printed trace.
				loadLanguage(pathfile);
			} catch (IOException e) {
				// A read failure partway through leaves any fields already assigned with their new
				// texts and the rest with their defaults.
				e.printStackTrace();
			}
		}

	}

	// Will load new language into variables
	public static void loadLanguage(File path) throws IOException {
		// FileReader uses the JVM's default charset, the same as the writer in setupLanguage.
		// BufferedReader.readLine accepts CRLF, LF or CR endings, so a file edited on any platform
		// splits into the same lines.
		BufferedReader reader = new BufferedReader(new FileReader(path));
		// Prime the loop with the first line. A null here means an empty file, which skips the
		// loop and changes nothing.
		String line = reader.readLine();
		// These two variables carry values within one entry only. Both are overwritten before use
		// each time, so a value from an earlier entry never leaks into the next.
		String comparisonString = "";
		String replacementString = "";

		// Ends at end of file, where readLine returns null. The file may end right after a New
		// line, since the writer adds no trailing break.
		while (line != null) {

			// startsWith is case-sensitive and does not skip leading spaces, so "default:" or "
			// Default:" is not a Default line and is passed over.
			if (line.startsWith("Default:")) {
				// Read the default string, we will check against this
				comparisonString = line.replace("Default:", "");
				// Trimming drops the space that exportLanguage puts after "Default:". For example,
				// "Default: Reload complete." becomes "Reload complete.", which then equals
				// RELOAD_COMPLETE.
				comparisonString = comparisonString.trim();
				// This advances past the Default line. A line after it that does not start with
				// "New:" is passed over by the next readLine at the bottom of the loop, even if it
				// is itself a Default line.
				line = reader.readLine();

				// Set the replacement string to the next line
				if (line != null && line.startsWith("New:")) {
					// The null check guards a file that ends right after a Default line. replace
					// removes every "New:" in the line, so a replacement text cannot keep that
					// word.
					replacementString = line.replace("New:", "");
					// "New: " from the template trims to an empty string, so untouched entries
					// skip the chain and keep their defaults. For example, "New: Reloaded." gives
					// "Reloaded.".
					replacementString = replacementString.trim();

					// If a replacement string was given
					if (!replacementString.isEmpty()) {
						// Check to see which string we have found and replace it with the new string.
						if (comparisonString.equalsIgnoreCase(SAVEING_FIELDS)) {
							// Each branch compares the Default text with the field's value at the
							// time of the call, which before any load is its initializer. The
							// chain stops at the first match, so if two fields ever held equal
							// text, only the earlier one in this order would be set.
							SAVEING_FIELDS = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FIELDS)) {
							// Matching compares whole strings, so the "Fields" line cannot select
							// PROTECTION_FIELDS.
							FIELDS = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PROTECTION_FIELDS)) {
							PROTECTION_FIELDS = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FIELDS_LOADED)) {
							FIELDS_LOADED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(HOLOGRAPH_PLUGIN_DETECTED)) {
							// The three HolographicDisplays texts are separate branches; each
							// matches only its own full wording.
							HOLOGRAPH_PLUGIN_DETECTED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(HOLOGRAPH_PLUGIN_UNDETECTED)) {
							HOLOGRAPH_PLUGIN_UNDETECTED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(HOLOGRAPH_PLUGIN_DISABLED)) {
							HOLOGRAPH_PLUGIN_DISABLED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FEATURE_DISABLED)) {
							FEATURE_DISABLED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(RELOAD_COMPLETE)) {
							RELOAD_COMPLETE = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PERMISSIONS_RELOAD)) {
							PERMISSIONS_RELOAD = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PERMISSIONS_SHOW_BOUNDARIES)) {
							PERMISSIONS_SHOW_BOUNDARIES = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PERMISSIONS_SHOW_FULL_BOUNDARIES)) {
							PERMISSIONS_SHOW_FULL_BOUNDARIES = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PERMISSIONS_ALLOW_INSIDE)) {
							PERMISSIONS_ALLOW_INSIDE = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FIELD_PASSTHROUGH_ENABLED)) {
							FIELD_PASSTHROUGH_ENABLED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FIELD_PASSTHROUGH_DISABLED)) {
							FIELD_PASSTHROUGH_DISABLED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FIELDS_NONEXISTANT)) {
							FIELDS_NONEXISTANT = replacementString;
						} else if (comparisonString.equalsIgnoreCase(BURNTIME_UNLIMITED)) {
							BURNTIME_UNLIMITED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(BURNTIME_CALCULATED)) {
							// The replacement is stored without any check of its placeholders. A
							// New text with one %var% instead of two shows only the first value
							// filled in.
							BURNTIME_CALCULATED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(BURNTIME_STACK_CALCULATED)) {
							BURNTIME_STACK_CALCULATED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(BURNTIME_NOT_IN_HAND)) {
							BURNTIME_NOT_IN_HAND = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FIELD_SHOW_BOUNDARIES)) {
							FIELD_SHOW_BOUNDARIES = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FIELD_SHOW_FULL_BOUNDARIES)) {
							FIELD_SHOW_FULL_BOUNDARIES = replacementString;
						} else if (comparisonString.equalsIgnoreCase(DISPLAYING_STOPPED)) {
							DISPLAYING_STOPPED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PERMISSIONS_UNSHOW_BOUNDARIES)) {
							PERMISSIONS_UNSHOW_BOUNDARIES = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FIELD_INFO)) {
							// FIELD_INFO holds five %var% and four %col%. Its Default line must
							// reproduce them exactly, ignoring case, to match, and its replacement
							// should keep the same count and order for the insert calls to line
							// up.
							FIELD_INFO = replacementString;
						} else if (comparisonString.equalsIgnoreCase(YES)) {
							// Short words like Yes, No and None still need a whole-line match, so
							// "Default: Yes please" selects nothing.
							YES = replacementString;
						} else if (comparisonString.equalsIgnoreCase(NO)) {
							NO = replacementString;
						} else if (comparisonString.equalsIgnoreCase(NONE)) {
							NONE = replacementString;
						} else if (comparisonString.equalsIgnoreCase(TOGGLE_STATS_DISPLAY)) {
							TOGGLE_STATS_DISPLAY = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION)) {
							COLOUR_SPECIFICATION = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_M4)) {
							// The colour listing branches run from -4 through 15 in the same order
							// as the fields.
							COLOUR_SPECIFICATION_M4 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_M3)) {
							COLOUR_SPECIFICATION_M3 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_M2)) {
							COLOUR_SPECIFICATION_M2 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_M1)) {
							COLOUR_SPECIFICATION_M1 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_0)) {
							// Each numbered listing text is matched by its full wording, with the
							// number and colour name included.
							COLOUR_SPECIFICATION_0 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_1)) {
							COLOUR_SPECIFICATION_1 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_2)) {
							COLOUR_SPECIFICATION_2 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_3)) {
							COLOUR_SPECIFICATION_3 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_4)) {
							COLOUR_SPECIFICATION_4 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_5)) {
							COLOUR_SPECIFICATION_5 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_6)) {
							COLOUR_SPECIFICATION_6 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_7)) {
							COLOUR_SPECIFICATION_7 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_8)) {
							COLOUR_SPECIFICATION_8 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_9)) {
							COLOUR_SPECIFICATION_9 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_10)) {
							COLOUR_SPECIFICATION_10 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_11)) {
							COLOUR_SPECIFICATION_11 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_12)) {
							COLOUR_SPECIFICATION_12 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_13)) {
							COLOUR_SPECIFICATION_13 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_14)) {
							COLOUR_SPECIFICATION_14 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_SPECIFICATION_15)) {
							COLOUR_SPECIFICATION_15 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ERROR_SPECIFY_ADD_USER)) {
							// This branch and the three below differ in wording, so each file
							// entry selects only one field.
							ERROR_SPECIFY_ADD_USER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ERROR_SPECIFY_ADD_WHITELIST_USER)) {
							ERROR_SPECIFY_ADD_WHITELIST_USER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ERROR_SPECIFY_REMOVE_USER)) {
							ERROR_SPECIFY_REMOVE_USER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ERROR_SPECIFY_REMOVE_WHITELIST_USER)) {
							ERROR_SPECIFY_REMOVE_WHITELIST_USER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(WHITELISTED_PLAYERS)) {
							WHITELISTED_PLAYERS = replacementString;
						} else if (comparisonString.equalsIgnoreCase(NO_FUEL)) {
							NO_FUEL = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FIELDS_OVERLAPPING)) {
							FIELDS_OVERLAPPING = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ERROR_REMOVE_PLAYER)) {
							ERROR_REMOVE_PLAYER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PLAYER_WHITELIST_ADDED)) {
							PLAYER_WHITELIST_ADDED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PLAYER_REMOVED)) {
							PLAYER_REMOVED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(YOU_WHITELIST_ADDED)) {
							YOU_WHITELIST_ADDED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(YOU_WHITELIST_REMOVED)) {
							YOU_WHITELIST_REMOVED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ALREADY_ADDED)) {
							ALREADY_ADDED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PERMISSIONS_WHITELIST_ADD)) {
							PERMISSIONS_WHITELIST_ADD = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PERMISSIONS_WHITELIST_REMOVE)) {
							PERMISSIONS_WHITELIST_REMOVE = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PLAYER_NOT_FOUND)) {
							PLAYER_NOT_FOUND = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PLAYER_ADDED)) {
							PLAYER_ADDED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(YOU_ADDED)) {
							// Texts carrying %var% and %col% must keep those markers in the
							// Default line to match, because the comparison is literal apart from
							// case.
							YOU_ADDED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ERROR_UNABLE_TO_ADD_NOT_OWNER)) {
							ERROR_UNABLE_TO_ADD_NOT_OWNER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ERROR_UNABLE_TO_REMOVE_NOT_OWNER)) {
							ERROR_UNABLE_TO_REMOVE_NOT_OWNER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ERROR_REMOVE_ORIGINAL_OWNER)) {
							ERROR_REMOVE_ORIGINAL_OWNER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(YOU_REMOVED)) {
							YOU_REMOVED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ERROR_UNABLE_TO_CHANGE_FIELD_COLOUR)) {
							ERROR_UNABLE_TO_CHANGE_FIELD_COLOUR = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_M4)) {
							// The change-text branches mirror the listing branches, from -4
							// through 15.
							COLOUR_CHANGE_M4 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_M3)) {
							COLOUR_CHANGE_M3 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_M2)) {
							COLOUR_CHANGE_M2 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_M1)) {
							COLOUR_CHANGE_M1 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_0)) {
							COLOUR_CHANGE_0 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_1)) {
							COLOUR_CHANGE_1 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_2)) {
							COLOUR_CHANGE_2 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_3)) {
							COLOUR_CHANGE_3 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_4)) {
							COLOUR_CHANGE_4 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_5)) {
							COLOUR_CHANGE_5 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_6)) {
							COLOUR_CHANGE_6 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_7)) {
							COLOUR_CHANGE_7 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_8)) {
							COLOUR_CHANGE_8 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_9)) {
							COLOUR_CHANGE_9 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_10)) {
							COLOUR_CHANGE_10 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_11)) {
							COLOUR_CHANGE_11 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_12)) {
							COLOUR_CHANGE_12 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_13)) {
							COLOUR_CHANGE_13 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_14)) {
							COLOUR_CHANGE_14 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_CHANGE_15)) {
							COLOUR_CHANGE_15 = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_NOT_RECOGNISED)) {
							COLOUR_NOT_RECOGNISED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COMMAND_NOT_RECOGNISED)) {
							COMMAND_NOT_RECOGNISED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(TELEPORT_DENIED)) {
							// Any %var% in the replacement is filled later by insertVariable
							// exactly as written in the file.
							TELEPORT_DENIED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(VIOLENT_SHOCK)) {
							VIOLENT_SHOCK = replacementString;
						} else if (comparisonString.equalsIgnoreCase(DESTROY_DENIED)) {
							DESTROY_DENIED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(BUILD_DENIED)) {
							BUILD_DENIED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(CONSTRUCTION_SUCESSFULL)) {
							// A Default line has to hold this whole long text on one line to
							// match.
							CONSTRUCTION_SUCESSFULL = replacementString;
						} else if (comparisonString.equalsIgnoreCase(CONSTRUCTION_MAXIMUM)) {
							CONSTRUCTION_MAXIMUM = replacementString;
						} else if (comparisonString.equalsIgnoreCase(LEAVE_FIELD)) {
							LEAVE_FIELD = replacementString;
						} else if (comparisonString.equalsIgnoreCase(DISPLAY_REMINDER)) {
							DISPLAY_REMINDER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(COLOUR_REMINDER)) {
							COLOUR_REMINDER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(ENTER_FIELD)) {
							ENTER_FIELD = replacementString;
						} else if (comparisonString.equalsIgnoreCase(LANGUAGE_OWNERSHIP_NORMAL)) {
							// After trimming, "Default: 's" becomes "'s", which equals this field.
							LANGUAGE_OWNERSHIP_NORMAL = replacementString;
						} else if (comparisonString.equalsIgnoreCase(LANGUAGE_OWNERSHIP_S)) {
							// A lone apostrophe after trimming selects this field, because the
							// longer "'s" was checked first and does not equal "'".
							LANGUAGE_OWNERSHIP_S = replacementString;
						} else if (comparisonString.equalsIgnoreCase(YOUR)) {
							YOUR = replacementString;
						} else if (comparisonString.equalsIgnoreCase(CONFIG_OUT_OF_DATE)) {
							CONFIG_OUT_OF_DATE = replacementString;
						} else if (comparisonString.equalsIgnoreCase(USING_V2_LOADER)) {
							USING_V2_LOADER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(SAVED_FIELD_DISSAPEARED)) {
							SAVED_FIELD_DISSAPEARED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(USING_LEGACY_LOADER)) {
							USING_LEGACY_LOADER = replacementString;
						} else if (comparisonString.equalsIgnoreCase(YOUR_FIELD_BROKE)) {
							YOUR_FIELD_BROKE = replacementString;
						} else if (comparisonString.equalsIgnoreCase(FRIENDS_FIELD_BROKE)) {
							// Branches from here to the end cover the break and home messages,
							// which sit after FRIENDS_FIELD_BROKE in both this chain and the
							// export order.
							FRIENDS_FIELD_BROKE = replacementString;
						}
						else if (comparisonString.equalsIgnoreCase(HOMES_SET_INCORRECT)) {
							// The home texts that name a command match only with that command
							// written exactly as in the default.
							HOMES_SET_INCORRECT = replacementString;
						}
						else if (comparisonString.equalsIgnoreCase(HOMES_DELETE_INCORRECT)) {
							HOMES_DELETE_INCORRECT = replacementString;
						}
						else if (comparisonString.equalsIgnoreCase(HOMES_TELEPORT_INCORRECT)) {
							HOMES_TELEPORT_INCORRECT = replacementString;
						}
						else if (comparisonString.equalsIgnoreCase(HOMES_LIST)) {
							HOMES_LIST = replacementString;
						}
						else if (comparisonString.equalsIgnoreCase(NEW_HOME_SET)) {
							// The home messages match by full wording like the rest.
							NEW_HOME_SET = replacementString;
						}
						else if (comparisonString.equalsIgnoreCase(MAX_HOMES_SET)) {
							MAX_HOMES_SET = replacementString;
						}
						else if (comparisonString.equalsIgnoreCase(HOMES_DELETED)) {
							HOMES_DELETED = replacementString;
						}
						else if (comparisonString.equalsIgnoreCase(HOMES_NOT_FOUND)) {
							HOMES_NOT_FOUND = replacementString;
						}
						else if (comparisonString.equalsIgnoreCase(PF_HOME_DENIED)) {
							PF_HOME_DENIED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PF_SETHOME_DENIED)) {
							PF_SETHOME_DENIED = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PF_TELEPORTING)) {
							PF_TELEPORTING = replacementString;
						} else if (comparisonString.equalsIgnoreCase(PF_TELEPORTING_FAIL)) {
							PF_TELEPORTING_FAIL = replacementString;
						} else if (comparisonString.equalsIgnoreCase(HOMES_TELEPORT_NONE)) {
							// No else follows, so a Default text that matches no field, such as
							// one edited by hand, is ignored without any message.
							HOMES_TELEPORT_NONE = replacementString;
						}
					}
				}
			}

			// After a matched pair this reads the blank separator line, and the next pass reads
			// the following Default line.
			line = reader.readLine();
		}

		// Reached only when the loop finishes. The fields assigned above keep their new values for
		// as long as the class stays loaded.
		reader.close();
	}

	/**
	 * Builds the template in the format loadLanguage reads. Each message is written as "Default:
	 * text", then a "New: " line, then a blank line, all separated by CRLF. Each repeated pair of
	 * statements first writes the New line that closes the previous entry, then starts the next
	 * Default line, and a last New line closes the final entry. Adding a
	 * message means adding a pair here and a branch in loadLanguage. The order here does not
	 * affect which field a line matches, because matching goes by text.
	 */
	public static String exportLanguage() {

		// Starts empty so the first Default line has no line break before it.
		String contents = "";
		// The space after the colon is cosmetic. loadLanguage trims it away.
		String defaul = "Default: ";
		// The trailing space makes every template New line trim to empty, so an unedited file
		// changes nothing when loaded.
		String replacement = "New: ";

		// Console
		contents += defaul + FIELDS;

		// Together with the next line this yields "New: ", a blank line, then "Default: Saving
		// fields...". So each entry is Default, New, then one blank line before the next.
		contents += newLine() + replacement + newLine();
		// Exports the field's current value, not a fixed literal. After a load this would write
		// the replacement texts as the Default lines.
		contents += newLine() + defaul + SAVEING_FIELDS;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PROTECTION_FIELDS;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + FIELDS_LOADED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + HOLOGRAPH_PLUGIN_DETECTED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + HOLOGRAPH_PLUGIN_UNDETECTED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + HOLOGRAPH_PLUGIN_DISABLED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + FEATURE_DISABLED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + RELOAD_COMPLETE;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PERMISSIONS_RELOAD;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PERMISSIONS_SHOW_BOUNDARIES;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PERMISSIONS_SHOW_FULL_BOUNDARIES;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PERMISSIONS_ALLOW_INSIDE;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + FIELD_PASSTHROUGH_ENABLED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + FIELD_PASSTHROUGH_DISABLED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + FIELDS_NONEXISTANT;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + BURNTIME_UNLIMITED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + BURNTIME_CALCULATED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + BURNTIME_STACK_CALCULATED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + BURNTIME_NOT_IN_HAND;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + FIELD_SHOW_BOUNDARIES;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + FIELD_SHOW_FULL_BOUNDARIES;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + DISPLAYING_STOPPED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PERMISSIONS_UNSHOW_BOUNDARIES;

		// Normal
		contents += newLine() + replacement + newLine();
		// FIELD_INFO is exported with its %var% and %col% markers intact, so whoever edits the
		// file sees every slot the insert calls will fill.
		contents += newLine() + defaul + FIELD_INFO;

		// Information strings
		contents += newLine() + replacement + newLine();
		// Single words are written like any other entry, giving "Default: Yes" followed by "New:
		// ".
		contents += newLine() + defaul + YES;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + NO;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + NONE;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + TOGGLE_STATS_DISPLAY;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION;

		contents += newLine() + replacement + newLine();
		// The twenty colour listing entries follow here in loader order: -4 to -1, then 0 to 15.
		contents += newLine() + defaul + COLOUR_SPECIFICATION_M4;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_M3;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_M2;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_M1;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_0;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_1;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_2;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_3;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_4;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_5;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_6;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_7;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_8;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_9;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_10;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_11;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_12;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_13;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_14;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_SPECIFICATION_15;

		contents += newLine() + replacement + newLine();
		// The error and whitelist entries, each carrying its %col% markers verbatim.
		contents += newLine() + defaul + ERROR_SPECIFY_ADD_USER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + ERROR_SPECIFY_ADD_WHITELIST_USER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + ERROR_SPECIFY_REMOVE_USER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + ERROR_SPECIFY_REMOVE_WHITELIST_USER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + WHITELISTED_PLAYERS;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + NO_FUEL;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + FIELDS_OVERLAPPING;

		// Commands
		contents += newLine() + replacement + newLine();
		// The command messages start here, in the same order as the fields.
		contents += newLine() + defaul + ERROR_REMOVE_PLAYER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PLAYER_WHITELIST_ADDED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PLAYER_REMOVED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + YOU_WHITELIST_ADDED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + YOU_WHITELIST_REMOVED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + ALREADY_ADDED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PERMISSIONS_WHITELIST_ADD;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PERMISSIONS_WHITELIST_REMOVE;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PLAYER_NOT_FOUND;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PLAYER_ADDED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + YOU_ADDED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + ERROR_UNABLE_TO_ADD_NOT_OWNER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + ERROR_UNABLE_TO_REMOVE_NOT_OWNER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + ERROR_REMOVE_ORIGINAL_OWNER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + YOU_REMOVED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + ERROR_UNABLE_TO_CHANGE_FIELD_COLOUR;

		contents += newLine() + replacement + newLine();
		// The twenty colour change entries follow, in the same order as the listing entries.
		contents += newLine() + defaul + COLOUR_CHANGE_M4;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_M3;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_M2;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_M1;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_0;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_1;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_2;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_3;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_4;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_5;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_6;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_7;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_8;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_9;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_10;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_11;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_12;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_13;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_14;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_CHANGE_15;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_NOT_RECOGNISED;

		// Abnormal
		contents += newLine() + replacement + newLine();
		// Entries for unrecognised commands and teleports follow.
		contents += newLine() + defaul + COMMAND_NOT_RECOGNISED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + TELEPORT_DENIED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + VIOLENT_SHOCK;

		// Protection
		contents += newLine() + replacement + newLine();
		// Build and destroy denials, one entry each.
		contents += newLine() + defaul + DESTROY_DENIED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + BUILD_DENIED;

		// Other
		contents += newLine() + replacement + newLine();
		// A long message is still written on one Default line, because newLine is used only
		// between entries.
		contents += newLine() + defaul + CONSTRUCTION_SUCESSFULL;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + CONSTRUCTION_MAXIMUM;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + LEAVE_FIELD;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + DISPLAY_REMINDER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + COLOUR_REMINDER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + ENTER_FIELD;

		contents += newLine() + replacement + newLine();
		// Writes "Default: 's". On load, trimming leaves "'s", which matches
		// LANGUAGE_OWNERSHIP_NORMAL.
		contents += newLine() + defaul + LANGUAGE_OWNERSHIP_NORMAL;

		contents += newLine() + replacement + newLine();
		// Writes "Default: '". Trimming leaves a single apostrophe for LANGUAGE_OWNERSHIP_S.
		contents += newLine() + defaul + LANGUAGE_OWNERSHIP_S;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + YOUR;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + CONFIG_OUT_OF_DATE;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + USING_V2_LOADER;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + SAVED_FIELD_DISSAPEARED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + USING_LEGACY_LOADER;

		contents += newLine() + replacement + newLine();
		// The break and home entries follow, ending with HOMES_TELEPORT_NONE.
		contents += newLine() + defaul + YOUR_FIELD_BROKE;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + FRIENDS_FIELD_BROKE;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + HOMES_SET_INCORRECT;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + HOMES_DELETE_INCORRECT;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + HOMES_TELEPORT_INCORRECT;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + HOMES_LIST;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + NEW_HOME_SET;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + MAX_HOMES_SET;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + HOMES_DELETED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + HOMES_NOT_FOUND;

		contents += newLine() + replacement + newLine();
		// The home access and teleport entries follow, one per field.
		contents += newLine() + defaul + PF_HOME_DENIED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PF_SETHOME_DENIED;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PF_TELEPORTING;

		contents += newLine() + replacement + newLine();
		contents += newLine() + defaul + PF_TELEPORTING_FAIL;
		
		contents += newLine() + replacement + newLine();
		// The last Default line. The statement below closes it with a New line.
		contents += newLine() + defaul + HOMES_TELEPORT_NONE;
		// Without this statement the last entry would have no New line, and loadLanguage could
		// never replace HOMES_TELEPORT_NONE.
		contents += newLine() + replacement;


		// The text ends with the last New line and has no trailing line break.
		return contents;
	}

	/**
	 * Fixed CRLF separator used only by exportLanguage. BufferedReader.readLine in loadLanguage
	 * also splits on LF or CR alone, so the loader does not depend on this choice.
	 */
	private static String newLine() {
		return "\r\n";
	}

	/**
	 * replaceFirst fills only the leftmost %var%, so a message with several markers needs one call
	 * per slot, in text order. The decimal form of an int has no '$' or '\', so the replacement
	 * needs no quoting. A message without %var% comes back unchanged.
	 */
	public static String insertVariable(String message, int toReplaceWith) {
		return message.replaceFirst("%var%", String.valueOf(toReplaceWith));
	}

	/**
	 * String.valueOf always writes a decimal point or exponent: 2.0 becomes "2.0", and 1.0E7
	 * appears for ten million. Those characters are not special in a replacement, and only the
	 * leftmost %var% is filled.
	 */
	public static String insertVariable(String message, double toReplaceWith) {
		return message.replaceFirst("%var%", String.valueOf(toReplaceWith));
	}

	/**
	 * The replacement is quoted, so a '$' or '\' in toReplaceWith, such as in a home name, is
	 * copied as it is. The pattern "%var%" contains no regex metacharacters, so it matches
	 * literally. A null toReplaceWith throws NullPointerException.
	 */
	public static String insertVariable(String message, String toReplaceWith) {
		// For a message with two slots, call twice: BURNTIME_CALCULATED with "200" and then "10"
		// fills power first and minutes second.
		return message.replaceFirst("%var%", Matcher.quoteReplacement(toReplaceWith));
	}

	/**
	 * Fills only the leftmost %col% with the colour's formatting code, so messages with two or
	 * three markers need one call each. The code has no '$' or '\', so it needs no quoting, and a
	 * message without %col% comes back unchanged.
	 */
	public static String insertColour(String message, ChatColor toReplaceWith) {
		// A null colour throws NullPointerException on toString, before any replacement is tried.
		return message.replaceFirst("%col%", toReplaceWith.toString());
	}

}
