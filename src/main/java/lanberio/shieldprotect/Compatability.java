/*
 * Gives access to server data across versions: numeric block type ids for three materials,
 * compared with getTypeId results elsewhere, and the online player list, which getPlayers fetches
 * by reflection and turns into a collection.
 */
package lanberio.shieldprotect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Compatability {

	public static enum Materials
	{
		HOPPER(154), DROPPER(158), TRAPPED_CHEST(146);

		private final int id;
		Materials(int id) { this.id = id; }
		public int getId() { return id; }
	}
	
	
	@SuppressWarnings("unchecked")
	public static Collection<? extends Player> getPlayers() {
	    // use reflection to get the method at runtime,
	    // since older servers return an array and newer ones a collection.

	    Method function = null;
		try {
			function = Bukkit.class.getMethod("getOnlinePlayers");
	    } 
		catch (NoSuchMethodException | SecurityException e) 
		{
	        e.printStackTrace();
	    }


	    Object playerList = null;
		try {
			// Invoked with a null target because getOnlinePlayers is static on Bukkit.
			playerList = function.invoke(null);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			e.printStackTrace();
		} 


	    // An array result is wrapped with Arrays.asList so callers get a Collection; any other
	    // result is cast unchanged.
	    if (playerList instanceof Player[]) 
	    {
	        return Arrays.asList((Player[]) playerList);
	    }
	    return (Collection<? extends Player>) playerList;
	}
	
	
	
}
