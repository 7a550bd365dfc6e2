package lanberio.shieldprotect;

import org.bukkit.entity.Player;

/**
 * Permission checks. checkMasterPerms (op or Fields.*) is the override used by most of them, but
 * not by canCreateField or canTeleportToHome.
 */
public class permissions {

		//permissions to create a field
		public static boolean canCreateField(Player player) {
			// Creating is allowed by default. Fields.cantCreate denies it unless Fields.* is also
			// held; op alone does not override.
			if((!player.hasPermission("Fields.cantCreate") || player.hasPermission("Fields.*"))) {
				return true;
			}
			return false;
		}
		
		//permissions to change the colour of a field
		public static boolean canChangeFieldColour(Player player) {
			if(!main.allowCustomColours) {
				player.sendMessage(main.prefix+Text.FEATURE_DISABLED);
				return false;
			}
			
			return checkMasterPerms(player);
		}
		
		//permissions to reload the plugin
		public static boolean canReloadPlugin(Player player) {
			// The player is messaged on both outcomes.
			if(checkMasterPerms(player))
				{player.sendMessage(main.prefix+Text.RELOAD_COMPLETE); return true;}
			else
				{player.sendMessage(main.prefix+Text.PERMISSIONS_RELOAD); return false;}
		}
		
		//permissions to add someone to the whitelist
		public static boolean canAddToWhitelist(Player player) {
			return checkMasterPerms(player);
		}
		
		//permissions to remove someone from the whitelist
		public static boolean canRemoveFromWhitelist(Player player) {
			return checkMasterPerms(player);
		}
		
		//permissions to see the full size of the field
		public static boolean canDisplayAll(Field shield, Player player) {
			if(checkMasterPerms(player)) {return true;}
			
			if(!shield.isMember(player)) {
				player.sendMessage(main.prefix+Text.PERMISSIONS_SHOW_BOUNDARIES);
				return false;
			}
			
			// Members also need Fields.canDisplayAll, while master permission skips both checks.
			if(shield.isMember(player) && player.hasPermission("Fields.canDisplayAll")) {
				return true;
			}
			
			player.sendMessage(main.prefix+Text.PERMISSIONS_SHOW_FULL_BOUNDARIES);
			return false;
		}
		
		//permissions to enter and edit the area under a field
		public static boolean canEditProtectedLand(Player player) {
			return checkMasterPerms(player);
		}
		
		//permissions to allow non protected players in
		public static boolean canChangeOutsiderEntrance(Player player, Field shield) {
			// Order matters here. Master permission, and members holding
			// Fields.canTogglePassthrough, bypass the allowOutsiderSettingChange switch. Plain
			// members need that switch on.
			if(checkMasterPerms(player))return true;
			
			if(shield.isMember(player) && player.hasPermission("Fields.canTogglePassthrough")) {
				return true;
			}
			
			if(!main.allowOutsiderSettingChange) {
				player.sendMessage(main.prefix+Text.FEATURE_DISABLED);
				return false;
			}
			
			if(shield.isMember(player))
				return true;
			
			
			player.sendMessage(main.prefix+Text.PERMISSIONS_ALLOW_INSIDE);
			return false;
			

		}
		
		//permissions to teleport to a field
		public static boolean canTeleportInside(Player player,Field closestField) {
			
			// An open field admits everyone. Otherwise only members, then master permission, are
			// let in.
			if(closestField.allowOutsiderPassthrough){
				return true;
			}else{
				if(closestField.isMember(player)){
					return true;
				}else{
					
					return checkMasterPerms(player);
				}
				
			}	
		}
		
		//permissions to open the fields chest
		public static boolean canOpenChest(Player player, Field shield) {
			// Uses a case-sensitive name match, the same as isMember.
			if(shield.allowed.contains(player.getName())) {
				return true;
			}
			
			return checkMasterPerms(player);
		}
		
		//can bypass home limit
		public static boolean canBypassHomeLimit(Player player) {
			if(player.hasPermission("Fields.exemptFromHomeLimit")) {
				return true;
			}
			
			return checkMasterPerms(player);
		}
		
		public static boolean canPassThroughField(Player plr, Field shield) {
			if(shield.isMember(plr)) {
				return true;
			}
			
			return checkMasterPerms(plr);
		}
		
		public static boolean canTeleportToHome(Player plr, Field field){
			// Only members pass; there is no master override here.
			if(field.isMember(plr)){
				return true;
			}else{
				return false;
			}
		}
		
		//master permissions
		private static boolean checkMasterPerms(Player player) {
			if(player.isOp() || player.hasPermission("Fields.*")) {
				return true;
			}
			
			return false;
		}
}
