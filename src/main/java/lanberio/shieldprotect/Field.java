/*
 * Models one protection field centred on a chest whose fuel powers protection for blocks within a
 * radius. isPowered is the core: when stored power reaches zero it rechecks the structure through
 * BuiltCorrectly, takes one item from the first occupied chest slot to add power, and shows or
 * removes a no-fuel hologram, while updatePower drains one unit per call. protectedByField and
 * radiusProtectedByField call isPowered, so a plain protection query can consume fuel. A show
 * timestamp decides whether the boundary is drawn, and assignFieldBlock paints boundary blocks
 * from fieldMaterial and fieldMaterialData.
 */
package lanberio.shieldprotect;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Field {
	public int x, y, z;
	public Location pos;
	public World world;
	public int radius;
	public List<String> allowed = new ArrayList<String>();
	public List<Block> changed = new ArrayList<Block>();
	public List<Block[]> waterCheckerBlocker = new ArrayList<Block[]>();
	public Material fieldMaterial = Material.GLASS;
	/**
	 * Values of 0 and up are written as block data directly; -2, -3 and -4 select the patterns in
	 * assignFieldBlock.
	 */
	public int fieldMaterialData = 0;
	public int power = 0;
	/**
	 * Time the boundary was last shown; null means hidden, and getShowField treats it as visible
	 * for 60 seconds after this.
	 */
	private Calendar showField = null;
	public boolean showFull = false;
	private Calendar timeCreated;
	public boolean allowOutsiderPassthrough = false;
	public Hologram hologram = null;
	
	
	/**
	 * Restores a field with a stored creation time; the chained constructor must run first because
	 * it creates the Calendar this then overwrites.
	 */
	Field(int x, int y, int z, World world, String owner, long timeCreated) {
		this(x, y, z, world, owner);
		this.timeCreated.setTimeInMillis(timeCreated);
	}
	
	Field(int x, int y, int z, World world, String owner) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
		// The radius depends on the block type directly beneath the chest, looked up through
		// main.getBlockRadius.
		radius =  main.getBlockRadius(new Location(this.world, this.x, this.y-1, this.z).getBlock().getTypeId());
		// The owner goes in first, and isOwner and the overlap check in BuiltCorrectly read index
		// 0 as the owner.
		allowed.add(owner);
		pos = new Location(this.world,this.x,this.y,this.z);
		
		setFieldColour(main.defaultFieldMaterial, main.defaultFieldColour);
		
		timeCreated = Calendar.getInstance();
		
		allowOutsiderPassthrough = !main.defaultBlockOutsidersSetting;
	}
	
	public Calendar getTimeCreated(){
		return this.timeCreated;
	}
	
	public void setFieldColour(Material mat, int data){
		fieldMaterial=mat;
		fieldMaterialData=data;
	}
	
	public void setFieldColour(int mat, int data){
		fieldMaterial = Material.getMaterial(mat);
		fieldMaterialData=data;
	}
	
	/**
	 * Spends one unit of power per call and stops at zero; isPowered refuels only once power is 0.
	 */
	public void updatePower() {
		if(power > 0) {
			power--;
		}	
	}
	
	private void createHologram()
	{
		
		// Places the hologram over the centre of the chest's block, 3.5 blocks above it.
		Location loc = main.addLocation(this.pos, 0.5, 3.50, 0.5);
		this.hologram = HologramsAPI.createHologram(main.pluginInstance, loc);
		this.hologram.appendTextLine("" + ChatColor.RED + ChatColor.BOLD + Text.NO_FUEL);
	}
	
	public void effects() {
		if(power > 0) {
			world.playEffect(pos,Effect.MOBSPAWNER_FLAMES,1);
		}
	}
	
	public void showField() {
		showField = Calendar.getInstance();
		showFull = false;
	}
	
	public void showFullField() {
		showField = Calendar.getInstance();
		showFull = true;
	}
	
	/**
	 * Backdates the timestamp by 55 seconds, so getShowField stays true only for the remaining
	 * part of its 60-second window, about 6 seconds.
	 */
	public void showFieldSample() {
		showField = Calendar.getInstance();
		showField.add(Calendar.SECOND, -55);
		showFull = true;
	}
	
	public void unShowField() {
		showField = null;
	}
	
	public boolean getShowField() {
		if(showField == null)
			return false;
		
		// Whole seconds since showing, by integer division; e.g. 60999 ms gives 60 and still
		// counts as shown, 61000 ms gives 61 and does not.
		if(((Calendar.getInstance().getTimeInMillis()-showField.getTimeInMillis())/1000)<=60)
			return true;
		
		return false;
	}
	
	public boolean isPowered() {
		boolean pow = true;
		
		// Fuel is taken only when power has run out, so each item's power is used up before the
		// chest is touched again.
		if(power == 0) {
			
			//Validate the fields structure,
			if(!BuiltCorrectly(null, 0,null)){
				if(main.useHolographicDisplays){
					if(this.hologram == null) this.createHologram();	
				}
				
				return false;
			}
			
			
		
			
			// This is reached only after BuiltCorrectly passed, so the block at pos is a chest or
			// a trapped chest, and its state is cast to Chest.
			Chest chest = (Chest) new Location(world, x, y, z).getBlock().getState();
			
			
			// Scans slots in order and stops at the first non-empty one, leaving c as the index of
			// the item to burn.
			int c=0;
			boolean found = false;
			while((c<chest.getInventory().getSize()) && !found) {
				if(chest.getInventory().getItem(c)!=null) {
					found = true;
				} else {
					c++;
				}
			}
			
			if(found) {
				
				//Whitelisting
				final int itemID = chest.getInventory().getItem(c).getTypeId();
				// Items on the unlimited list add one power without being removed from the chest.
				if(!main.onUnlimitedList(itemID)){
					
					
					//Search for custom power
					int foundPower = -1;
					// Each entry maps ItemID and Power; if several entries share an id, the last
					// one wins.
					for(LinkedHashMap<String,Integer> item : main.customPowerItems){
						if(item.get("ItemID") == itemID)
							foundPower = item.get("Power");
					}
					
					// -1 means no custom entry matched, so the item gives the default
					// main.powerPerItem.
					if(foundPower == -1){
						//Not found on list
						power += main.powerPerItem;
					}else{
						//Found on list
						power += foundPower;
					}
					
					// Takes exactly one item from the stack and writes it back to the same slot.
					ItemStack stack = chest.getInventory().getItem(c);
					stack.setAmount(stack.getAmount()-1);
					chest.getInventory().setItem(c, stack);
				}else{
					power++;
				}	
			
			} else {
				// An empty chest leaves the field unpowered.
				pow = false;
			}
		}
		
		// Keeps the hologram in step with the result: deleted once powered, created while
		// unpowered, so this code never makes a second one for the field.
		if(main.useHolographicDisplays)
		{
			if(pow && this.hologram != null)
			{
				this.hologram.delete();
				this.hologram = null;

				
			}
			
			if(pow == false && this.hologram == null)
			{
				this.createHologram();
			}
		}
		

		
		return pow;
	}
	
	public boolean BuiltCorrectly(ArrayList<Field> fieldList, int fieldIndex, Player p) {
		// Every check runs even after one fails; the result stays true only if all pass.
		boolean built = true;
		
		// pos must hold a chest or a trapped chest. The block below it must be a valid structure
		// block, and the four horizontal neighbours of pos must match that block.
		if(new Location(world, x, y, z).getBlock().getTypeId() != Material.CHEST.getId() && new Location(world, x, y, z).getBlock().getTypeId() != Compatability.Materials.TRAPPED_CHEST.getId()) {
			built = false;
		}		
		
		// The block under the chest sets the structure type, and all four side blocks must match
		// it according to main.blockTypeIsTheSame.
		int using = new Location(world, x, y-1, z).getBlock().getTypeId();
		
		if(!main.checkIfValidStructureBlock(using)) {
			built = false;
		}
		
		if(!main.blockTypeIsTheSame(new Location(world, x+1, y, z).getBlock().getTypeId(), using)) {
			built = false;
		}
		
		if(!main.blockTypeIsTheSame(new Location(world, x-1, y, z).getBlock().getTypeId(), using)) {
			built = false;
		}
		
		if(!main.blockTypeIsTheSame(new Location(world, x, y, z+1).getBlock().getTypeId(), using)) {
			built = false;
		}
		
		if(!main.blockTypeIsTheSame(new Location(world, x, y, z-1).getBlock().getTypeId(), using)) {
			built = false;
		}
		
		// The overlap check runs only for a correct structure and only when both a list and a
		// player are given.
		if(fieldList!=null && p != null){
			if(built){
				boolean nocolides = true;
				// The field under test is at fieldIndex-1, and only fields before it in the list
				// are compared.
				for(int n=0; n<fieldIndex-1; n++){
					// Fields collide when they share a world, their centres are no farther apart
					// than the sum of their radii, and their owners differ ignoring case; e.g.
					// radii 10 and 8 collide at distance 18 but not at 18.5.
					if(	fieldList.get(n).world == fieldList.get(fieldIndex-1).world &&
						fieldList.get(n).pos.distance(fieldList.get(fieldIndex-1).pos) <= fieldList.get(n).radius+fieldList.get(fieldIndex-1).radius &&
						!fieldList.get(n).allowed.get(0).equalsIgnoreCase(fieldList.get(fieldIndex-1).allowed.get(0))){
						
						nocolides = false;
					}
				}
				
				if(nocolides == false){
					p.sendMessage(ChatColor.GREEN+"["+ChatColor.BLUE+Text.FIELDS+ChatColor.DARK_GREEN+"]"+ChatColor.GRAY+
							Text.insertColour(Text.insertColour(Text.FIELDS_OVERLAPPING, ChatColor.WHITE), ChatColor.GRAY));
					built=false;
				}
			}
			
			
	
		}
		
		return built;
	}
	
	public boolean protectedByField(Location checkP) {
		boolean prot = false;
		// Distance must be strictly less than the radius; isPowered is evaluated last, so fuel is
		// drawn only for points that pass the world and distance tests.
		if(world == checkP.getWorld() && checkP.distance(new Location(world, x, y, z)) < radius && isPowered()) {
			prot = true;
		}
		
		return prot;
	}
	
	public boolean radiusProtectedByField(Location checkP) {
		boolean prot = false;
		// Same test as protectedByField with the reach widened 4 blocks past the radius.
		if(world == checkP.getWorld() && checkP.distance(new Location(world, x, y, z)) < radius+4 && isPowered()) {
			prot = true;
		}
		
		return prot;
	}
	
	public void updateBlockChanges() {
		for(int i =0; i<changed.size(); i++) {
			// While main.endbuilds is set, no changed block is repainted.
			if(!main.endbuilds) {
				assignFieldBlock(changed.get(i).getLocation().getBlock());
			}
		}
	}
	
	public void assignFieldBlock(Block block){
		block.setType(fieldMaterial);
		// Negative data values pick a colour pattern instead of a fixed value.
		switch(fieldMaterialData){
			case -4:
				// Colour shifts with x and time: abs(x + elapsed seconds) mod 16, e.g. x=5 after 3
				// seconds gives 8; once 16 seconds pass, the shared main.startTime is reset for
				// every field.
				block.setData((byte)(Math.abs(block.getX()+((Calendar.getInstance().getTimeInMillis() - main.startTime.getTimeInMillis())/1000))%16));
				if(((Calendar.getInstance().getTimeInMillis() - main.startTime.getTimeInMillis())/1000) >= 16){
					main.startTime = Calendar.getInstance();
				}
				break;
			case -3:
				// Stripes by x position, e.g. x=-21 gives data 5.
				block.setData((byte)(Math.abs(block.getX())%16));
				break;
			case -2:
				// Picks a random data value from 0 to 15 on every call.
				block.setData((byte)Math.floor(Math.random() * 16));
				break;
			default:
				block.setData((byte)fieldMaterialData);
			break;
		}
	}
	
	public boolean isOwner(Player plr) {
		// Ownership ignores case, while isMember below needs an exact name match.
		return allowed.get(0).equalsIgnoreCase(plr.getName());
	}
	
	public boolean isMember(Player player) {
		return allowed.contains(player.getName());
	}
	
	public void checkForDropperOrHopper() {
		// Unless unconventional fueling is allowed, a hopper or dropper directly above the chest
		// is broken with breakNaturally.
		if(!main.allowUnconventionalFueling) {
			Location above = new Location(world, x, y+1, z);
			if(	above.getBlock().getType().getId() == Compatability.Materials.HOPPER.getId() || 
				above.getBlock().getType().getId() == Compatability.Materials.DROPPER.getId() ) {
				
				above.getBlock().breakNaturally();
			}
		}
	}
}
