/*
 * Holds a player and a field together as one value, set only through the constructor.
 */
package lanberio.shieldprotect;

import org.bukkit.entity.Player;

public class PlayerFieldPair {
	private Player storedPlayer;
	private Field storedField;
	
	PlayerFieldPair(Player plr, Field fld){
		this.storedPlayer = plr;
		this.storedField = fld;
	}
	
	public Player getPlayer(){
		return this.storedPlayer;
	}
	
	public Field getField(){
		return this.storedField;
	}
}
