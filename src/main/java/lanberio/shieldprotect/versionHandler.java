/*
 * Reads the minor game version from the server version string once, so features such as coloured
 * glass can depend on it.
 */
package lanberio.shieldprotect;

import org.bukkit.Bukkit;

public class versionHandler {

	private static int version = -1;
	
	public static void init()
	{
		String namedVersion = Bukkit.getVersion();
		int postfix = -1;
		while(postfix++ < 100)
		{
			// Each N from 0 to 100 is tried and the last match wins; e.g. "1.12" contains both
			// "1.1" and "1.12", giving 12.
			if(namedVersion.contains("1." + postfix))
			{
				version = postfix;
			}
		}
		System.out.println("Game version: " + version);
		if(version == -1)
		{
			System.out.println("[" + Text.PROTECTION_FIELDS + "] ERROR: UNABLE TO DETECT GAME VERSION. ");
		}
	}
	
	public static boolean canUseColouredGlass()
	{
		if(version >= 7)
		{
			return true;
		}
		return false;
	}
	
}
