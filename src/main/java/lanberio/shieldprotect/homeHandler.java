/*
 * Keeps every player's homes in one static list and stores them in playerHomes.dat in the plugin's
 * data folder. initalise must run first, since it sets the file and the main instance that load,
 * save and stringToWorld use. addHome, delHome and replaceHome change only the list; save writes
 * the whole list back as ';'-separated records. Lookups match owner and home name ignoring case.
 */
package lanberio.shieldprotect;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class homeHandler {
	private static ArrayList<Home> homeList = new ArrayList<Home>();
	private static File homeStorage;
	/**
	 * -1 removes the limit; at 0, canHaveAnotherHome refuses every player.
	 */
	public static int MAX_HOME_NUMBER = 0;
	private static main mainInstance;


	public static void initalise(main plugin)
	{
		mainInstance = plugin;
		homeStorage = new File(mainInstance.getPluginDataFolder(), "playerHomes.dat");
		load();
	}

	public static World stringToWorld(String worldName)
	{
		return mainInstance.stringToWorld(worldName);
	}

	public static void load() {
	    // Make sure the file exists
	    if (!homeStorage.exists()) {
	      try {
	    	  homeStorage.createNewFile();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    }
	    
	    // Each load replaces the list rather than merging into it.
	    homeList.clear();

	    BufferedReader reader = null;
	    
		try {
			reader = new BufferedReader(new FileReader(homeStorage));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	    
	    String contents = "";

	    if (reader != null) {
	      String line = "";
	      try {
	        while ((line = reader.readLine()) != null) {
	        	// Lines are joined without separators, so a record may span lines; only ';'
	        	// divides records.
	        	contents += line;
	        }
	      } catch (IOException e) {
	        e.printStackTrace();
	      }

	      try {
	        reader.close();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    }
	    
		String[] homeArray = contents.split(";");
		for (String textHome : homeArray) {
			// Empty pieces, such as those from an empty file or a trailing ';', are skipped.
			if(textHome.isEmpty() == false)
				homeList.add(new Home(textHome));
		}

	}

	public static void save() {
	    
		String fileContents = "";
		for(Home home : homeList)
		{
			String textHome = home.toString();
			// A home that can't be written cancels the save, so the file keeps its last records.
			if(textHome == null)
				return;
			fileContents += textHome;
		}
		
		// Drops the final ';', e.g. "a,h,w,1,2,3;" becomes "a,h,w,1,2,3"; load reads either form.
		if(fileContents.isEmpty() == false)
			fileContents = fileContents.substring(0, fileContents.length()-1);

		
		BufferedWriter writer = null;
		try {
	      // FileWriter truncates the file, so a completed write leaves exactly the current list.
	      writer = new BufferedWriter(new FileWriter(homeStorage));
	      writer.write(fileContents);
	      writer.close();
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	}

	public static boolean addHome(Player player, String homeName)
	{
		Field closestField = main.closestFieldToPlayer(player);
		// A home needs a field found by main.closestFieldToPlayer, and the player must be a member
		// of that field.
		if(closestField == null)
		{
			player.sendMessage(main.prefix + Text.FIELDS_NONEXISTANT);

			return false;
		}else if(closestField.isMember(player) == false)
		{
			player.sendMessage(main.prefix + Text.PF_SETHOME_DENIED);
			return false;
		}
		// Adds without checking the name; if names repeat, findHome returns the last one added.
		Home toAdd = new Home(homeName, player, closestField);
		homeList.add(toAdd);

		return true;

	}

	public static boolean delHome(Player player, String homeName)
	{
		Home toDel = findHome(player, homeName);

		if(toDel == null)
		{
			// On a miss the player is also shown their home names to choose from.
			player.sendMessage(main.prefix + Text.insertVariable(Text.HOMES_NOT_FOUND, homeName));
			player.sendMessage(main.prefix + Text.HOMES_LIST + " " + listHomes(player));
			
			return false;
		}
		homeList.remove(toDel);
		player.sendMessage(main.prefix + Text.insertVariable(Text.HOMES_DELETED, homeName));
		
		return true;

	}
	
	public static boolean deleteHome(Player player, String homeName)
	{
		return delHome(player, homeName);
	}
	
	public static Home findHome(Player player, String homeName)
	{
		Home found = null;
		
		for(Home home : homeList)
		{
			if(home.getOwner().equalsIgnoreCase(player.getName()))
			{
				if(home.getHomeName().equalsIgnoreCase(homeName))
				{
					// The scan keeps going, so the last matching home wins.
					found = home;
				}
				
			}
		}
		return found;
	}

	public static Home findAnyHome(Player player)
	{
		for(Home home : homeList)
		{
			if(home.getOwner().equalsIgnoreCase(player.getName()))
			{				
				return home;
			}
		}
		return null;
	}

	public static ArrayList<Home> findAllHomes(Player player)
	{
		ArrayList<Home> homes = new ArrayList<Home>();
		
		for(Home home : homeList)
		{
			if(home.getOwner().equalsIgnoreCase(player.getName()))
			{				
				homes.add(home);
			}
		}
		return homes;
	}

	public static boolean checkHomeExists(Player player, String homeName)
	{
		Home foundHome = findHome(player, homeName);
		
		if(foundHome != null)
		{
			return true;
		}
		else{
			return false;
		}
	}

	public static int numberOfHomesOwned(Player player)
	{
		int found = 0;
		
		for(Home home : homeList)
		{
			if(home.getOwner().equalsIgnoreCase(player.getName()))
			{
				found++;
			}
		}
		
		return found;
	}

	public static boolean canHaveAnotherHome(Player player)
	{
		// E.g. with a limit of 3, a player owning 3 homes is refused; a limit of -1 skips the
		// check.
		if(numberOfHomesOwned(player) >= MAX_HOME_NUMBER && MAX_HOME_NUMBER != -1)
		{
			return false;
		}else{
			return true;
		}
	}

	public static Home hasOnlyOneHome(Player player)
	{
		if(numberOfHomesOwned(player) == 1)
		{
			// Returns the sole home so a caller can use it without a name; null when the player
			// has none or several.
			return findAnyHome(player);
		}
		else{
			return null;
		}
	
	}

	public static void replaceHome(Player player, String homeName)
	{
		// Deletes, then re-adds at the player's closest field; if no home existed, delHome reports
		// it and the add still runs.
		delHome(player, homeName);
		addHome(player, homeName);
	}

	public static String listHomes(Player player)
	{
		String homeListString = "";
		ArrayList<Home> allHomes = findAllHomes(player);
		
		for(Home home : allHomes)
		{
			homeListString += home.getHomeName() + ", ";
		}
		
		// Strips the trailing ", "; with no homes the empty string is returned.
		if(homeListString.length() >= 2)
		{
	        homeListString = homeListString.substring(0, homeListString.length() - 2);
		}
		return homeListString;

	}





}
