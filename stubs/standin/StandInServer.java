// Stand-in for the Minecraft server (stubs/): it loads the plugin that plugin.yml names, then plays
// out what players and the world do, one action a line from standard input (the README lists them).
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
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
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private final Server server = new Server();
	private final World world;
	private final JavaPlugin plugin;
	/** Each command label and alias, in lower case, with the name of its command. */
	private final Map<String, String> commands = new HashMap<String, String>();

	/** Each argument names another plugin that is present and enabled, such as HolographicDisplays. */
	@SuppressWarnings("unchecked")
	StandInServer(String[] otherPlugins) throws Exception {
		Bukkit.setServer(server);
		world = server.createWorld("world");
		for (String name : otherPlugins) {
			server.getPluginManager().setEnabled(name);
			System.out.println(name + " enabled");
		}
		Map<String, Object> description = (Map<String, Object>) new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> c : declared.entrySet()) {
			commands.put(c.getKey().toLowerCase(), c.getKey());
			if (c.getValue() != null && c.getValue().get("aliases") != null) {
				for (Object alias : (List<Object>) c.getValue().get("aliases")) commands.put(alias.toString().toLowerCase(), c.getKey());
			}
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(server, name);
		System.out.println("Enabling " + name + " " + description.get("version"));
		plugin.onEnable();
		// The plugin counts as enabled only from here; on a real server it is already enabled
		// while onEnable runs.
		server.getPluginManager().setEnabled(name);
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			if (line.equals("stop")) break;
			try {
				s.act(line.split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("Not understood: " + line + " (" + e + ")");
			}
		}
		System.out.println("Stopping the server");
		try {
			s.plugin.onDisable();
		} catch (RuntimeException e) {
			System.out.println("[SEVERE] Error occurred while disabling the plugin: " + e);
			e.printStackTrace();
		}
	}

	private void act(String[] w) {
		if (w[0].startsWith("/")) {
			command(server.getConsoleSender(), w, 0);
			return;
		}
		if (w.length > 1 && w[1].startsWith("/")) {
			command(player(w[0]), w, 1);
			return;
		}
		Player p;
		Block b;
		switch (w[0]) {
		case "join":
			// Players always join at this fixed point, not at the world spawn or their last
			// position as on a real server.
			p = new Player(w[1], w.length > 2 && w[2].equals("op"), new Location(world, 0.5, 64, 0.5));
			server.getOnlinePlayers().add(p);
			System.out.println(w[1] + " joined the game" + (p.isOp() ? " (op)" : ""));
			break;
		case "perm":
			player(w[1]).addPermission(w[2]);
			System.out.println(w[1] + " now has " + w[2]);
			break;
		case "hand":
			player(w[1]).setItemInHand(new ItemStack(material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			break;
		case "set":
			b = block(w, 1);
			world.set(b.getX(), b.getY(), b.getZ(), material(w[4]).getId(), w.length > 5 ? Integer.parseInt(w[5]) : 0);
			break;
		case "place":
			p = player(w[1]);
			b = block(w, 2);
			int oldId = b.getTypeId(), oldData = b.getData();
			b.setType(material(w[5]));
			if (call(new BlockPlaceEvent(b, p))) {
				world.set(b.getX(), b.getY(), b.getZ(), oldId, oldData);
				System.out.println(p.getName() + " could not place " + w[5] + " at " + where(b));
			} else {
				System.out.println(p.getName() + " placed " + b.getType() + " at " + where(b));
			}
			break;
		case "break":
			p = player(w[1]);
			b = block(w, 2);
			String broken = b.getType().toString();
			if (call(new BlockBreakEvent(b, p))) {
				System.out.println(p.getName() + " could not break " + broken + " at " + where(b));
			} else {
				// No drops, unlike a real server, where a broken block drops its item.
				b.setTypeId(0);
				System.out.println(p.getName() + " broke " + broken + " at " + where(b));
			}
			break;
		case "open":
			p = player(w[1]);
			b = block(w, 2);
			System.out.println(p.getName() + (call(new PlayerInteractEvent(p, b)) ? " was refused the " : " opened the ") + b.getType() + " at " + where(b));
			break;
		case "put":
			put(block(w, 1), material(w[4]), Integer.parseInt(w[5]));
			break;
		case "close":
			call(new InventoryCloseEvent(player(w[1])));
			break;
		case "move":
			p = player(w[1]);
			// Cancelling is ignored here; a real server sends a player whose move was cancelled
			// back.
			p.teleport(location(w, 2));
			call(new PlayerMoveEvent(p));
			break;
		case "tp":
			p = player(w[1]);
			PlayerTeleportEvent tp = new PlayerTeleportEvent(p, location(w, 2));
			if (!call(tp)) p.teleport(tp.getTo());
			Location at = p.getLocation();
			System.out.println(p.getName() + " is at " + at.getX() + " " + at.getY() + " " + at.getZ());
			break;
		case "flow":
			b = block(w, 1);
			Block to = block(w, 4);
			if (call(new BlockFromToEvent(b, to))) {
				System.out.println("the flow into " + where(to) + " was stopped");
			} else {
				world.set(to.getX(), to.getY(), to.getZ(), b.getTypeId(), b.getData());
				System.out.println(b.getType() + " flowed into " + where(to));
			}
			break;
		case "explode":
			explode(location(w, 1), Integer.parseInt(w[4]));
			break;
		case "push":
			push(block(w, 1), BlockFace.valueOf(w[4].toUpperCase()));
			break;
		case "pull":
			pull(block(w, 1), BlockFace.valueOf(w[4].toUpperCase()));
			break;
		case "tick":
			int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
			for (int i = 0; i < n; i++) server.getScheduler().tick();
			break;
		case "look":
			b = block(w, 1);
			String held = "";
			if (b.getState() != null) {
				Inventory inv = b.getState().getInventory();
				for (int i = 0; i < inv.getSize(); i++) {
					if (inv.getItem(i) != null) held += ", " + inv.getItem(i).getAmount() + " " + inv.getItem(i).getType();
				}
				held = held.isEmpty() ? " holding nothing" : " holding" + held.substring(1);
			}
			System.out.println(where(b) + " is " + b.getType() + " " + b.getData() + held);
			break;
		case "count":
			count(material(w[1]), block(w, 2), Integer.parseInt(w[5]));
			break;
		default:
			throw new IllegalArgumentException("no such action");
		}
	}

	private void command(CommandSender sender, String[] w, int at) {
		String label = w[at].substring(1);
		String name = commands.get(label.toLowerCase());
		if (name == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		String[] args = new String[w.length - at - 1];
		System.arraycopy(w, at + 1, args, 0, args.length);
		try {
			// The result is ignored: a real server sends the command's usage when onCommand
			// returns false, and first checks the command's declared permission.
			plugin.onCommand(sender, new Command(name), label, args);
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			System.out.println("[SEVERE] Exception executing command '" + label + "': " + e);
			e.printStackTrace();
		}
	}

	/** Hands the event to the plugin; true when it was cancelled. */
	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	private void put(Block b, Material type, int amount) {
		Chest chest = b.getState();
		if (chest == null) throw new IllegalArgumentException("no chest at " + where(b));
		Inventory inv = chest.getInventory();
		int left = amount;
		for (int i = 0; i < inv.getSize() && left > 0; i++) {
			if (inv.getItem(i) == null) {
				inv.setItem(i, new ItemStack(type, Math.min(64, left)));
				left -= Math.min(64, left);
			}
		}
		System.out.println((amount - left) + " " + type + " put into the chest at " + where(b));
	}

	/** The blocks of TYPE (any but air when null) no further than RADIUS from CENTRE. */
	private List<Block> within(Block centre, int radius, Material type) {
		List<Block> found = new ArrayList<Block>();
		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					Block b = world.getBlockAt(centre.getX() + x, centre.getY() + y, centre.getZ() + z);
					if (Math.sqrt(x * x + y * y + z * z) <= radius && (type == null ? b.getTypeId() != 0 : b.getTypeId() == type.getId())) found.add(b);
				}
			}
		}
		return found;
	}

	private void explode(Location centre, int radius) {
		List<Block> blocks = within(centre.getBlock(), radius, null);
		call(new EntityExplodeEvent(new Entity(centre), blocks));
		// Bedrock goes too and no one is hurt; a real explosion spares blast-resistant blocks and
		// damages entities nearby.
		for (Block b : blocks) b.setTypeId(0);
		System.out.println("the explosion destroyed " + blocks.size() + " blocks");
	}

	private Block next(Block b, BlockFace face, int steps) {
		return world.getBlockAt(b.getX() + face.getModX() * steps, b.getY() + face.getModY() * steps, b.getZ() + face.getModZ() * steps);
	}

	/** A piston's data byte is its facing: 0 down, 1 up, 2 north, 3 south, 4 west, 5 east. */
	private void push(Block piston, BlockFace face) {
		piston.setData((byte) face.ordinal());
		List<Block> pushed = new ArrayList<Block>();
		// At most 12 blocks are taken and any type is pushed; a real piston does not extend when
		// more than 12 blocks, or an immovable one, are in the way.
		for (Block b = next(piston, face, 1); b.getTypeId() != 0 && pushed.size() < 12; b = next(b, face, 1)) pushed.add(b);
		if (call(new BlockPistonExtendEvent(piston, pushed))) {
			System.out.println("the piston at " + where(piston) + " could not push");
			return;
		}
		for (int i = pushed.size() - 1; i >= 0; i--) {
			Block from = pushed.get(i), to = next(from, face, 1);
			world.set(to.getX(), to.getY(), to.getZ(), from.getTypeId(), from.getData());
			from.setTypeId(0);
		}
		System.out.println("the piston at " + where(piston) + " pushed " + pushed.size() + " blocks");
	}

	private void pull(Block piston, BlockFace face) {
		piston.setData((byte) face.ordinal());
		if (call(new BlockPistonRetractEvent(piston, face))) {
			System.out.println("the piston at " + where(piston) + " could not pull");
			return;
		}
		// Any piston pulls here, as a sticky piston does; a plain piston pulls nothing back.
		Block from = next(piston, face, 2), to = next(piston, face, 1);
		world.set(to.getX(), to.getY(), to.getZ(), from.getTypeId(), from.getData());
		from.setTypeId(0);
		System.out.println("the piston at " + where(piston) + " pulled " + to.getType());
	}

	private void count(Material type, Block centre, int radius) {
		System.out.println(within(centre, radius, type).size() + " " + type + " within " + radius + " of " + where(centre));
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	private static Material material(String nameOrId) {
		Material m = nameOrId.matches("\\d+") ? Material.getMaterial(Integer.parseInt(nameOrId)) : Material.valueOf(nameOrId.toUpperCase());
		if (m == null) throw new IllegalArgumentException("no material " + nameOrId);
		return m;
	}

	private Block block(String[] w, int at) {
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	private Location location(String[] w, int at) {
		return new Location(world, Double.parseDouble(w[at]), Double.parseDouble(w[at + 1]), Double.parseDouble(w[at + 2]));
	}

	private static String where(Block b) {
		return b.getX() + " " + b.getY() + " " + b.getZ();
	}
}
