/*
 * Represents a named teleport destination owned by a player name and placed one block above a
 * field's chest. Homes are saved as comma-separated text records written by toString and read back
 * by fromString. A home stays usable only while a field still sits directly below its destination,
 * which getAttachedField finds by scanning main.FieldList.
 */
package lanberio.shieldprotect;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Home
{
	private String homeName, owner;
	private Location destination;


	public Home(String homeName, Player owner, Field toField)
	{
		this.homeName=homeName;
		this.owner = owner.getName();
		// The destination is one block above the chest, which getAttachedField relies on to find
		// the field again.
		this.destination = new Location(toField.pos.getWorld(), toField.pos.getX(), toField.pos.getY()+1, toField.pos.getZ());
	}

	public String getHomeName()
	{
		return this.homeName;
	}

	public String getOwner()
	{
		return this.owner;
	}

	public Location getDestination()
	{
		return this.destination;
	}



	public Home(String textHome)
	{
		fromString(textHome);
	}

	public void fromString(String textHome)
	{
		// Expects owner,homeName,world,x,y,z; coordinates are parsed as integers, matching the
		// block coordinates toString writes.
		String[] partArray = textHome.split(",");


		int sOwner = 0;
		int sHomeName = 1;
		int sDestWorld = 2;
		int sDestX = 3;
		int sDestY = 4;
		int sDestZ = 5;

		this.owner = partArray[sOwner];
		this.homeName = partArray[sHomeName];
		this.destination = new Location(homeHandler.stringToWorld(partArray[sDestWorld]), Integer.parseInt(partArray[sDestX]), Integer.parseInt(partArray[sDestY]), Integer.parseInt(partArray[sDestZ]));
	}

	@Override
	public String toString()
	{
		// Returns null, which cancels homeHandler.save, instead of writing incomplete home data.
		if(this.destination == null )
		{
	    	System.err.println("ProtectionFields ERROR - Home list data is corrupt. Canceling save operation.");
	    	return null;
		}
		
		if(this.destination.getWorld() == null)
		{
	    	System.err.println("ProtectionFields ERROR - Bukkit isn't passing the world. Canceling save operation.");
	    	return null;
		}
		
		// Each record ends in ';', the separator homeHandler.load splits on.
		return this.owner + "," + this.homeName + "," + this.destination.getWorld().getName() + "," + this.destination.getBlockX() + "," + this.destination.getBlockY() + "," + this.destination.getBlockZ() + ";"; 
	}

	public Field getAttachedField()
	{
		Field foundField = null;
		for(Field field : main.FieldList)
		{
			Location fieldPos = field.pos;
			// Matches a field exactly one block below the destination in the same world; if
			// several match, the last one in the list is kept.
			if(fieldPos.getBlockX() == this.destination.getBlockX() && fieldPos.getBlockY() == this.destination.getBlockY() -1 && fieldPos.getBlockZ() == this.destination.getBlockZ())
			{
				if(fieldPos.getWorld() == this.destination.getWorld())
				{
					foundField = field;
				}
			}
		}
		
		return foundField;
	}

	public boolean attachedFieldStillExists()
	{
		Field fld = getAttachedField();
		if(fld != null)
		{
			return true;
		}
		return false;
	}

	public void teleportHere(Player player)
	{
		Field fld = this.getAttachedField();
		
		if(fld != null)
		{
			if(permissions.canTeleportToHome(player, fld))
			{
				// Adds 0.5 on x and z so the player lands in the middle of the block.
				Location location = new Location(this.destination.getWorld(), this.destination.getX() + 0.5,this.destination.getY(), this.destination.getZ() +0.5);
				player.teleport(location);
				player.sendMessage(main.prefix + Text.PF_TELEPORTING);
			}else{
				player.sendMessage(main.prefix + Text.PF_HOME_DENIED);
			}
		}
		else
		{
			player.sendMessage(main.prefix + Text.PF_TELEPORTING_FAIL);
		}

	}



}
