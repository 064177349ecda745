// Stand-in for the Minecraft server and Bukkit's Server (no registry serves them): it loads one
// plug-in jar, takes console lines and lets players join. What a sender is sent is printed.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File pluginsFolder;
	private final CommandSender console = new CommandSender("CONSOLE");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	/** Loads and enables the jar named first, then runs console lines until "stop". */
	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]).getAbsoluteFile();
		Server server = new Server(jar.getParentFile());
		server.load(jar);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.run(line);
		}
		server.stop();
	}

	/** The data folder is the plug-in's name inside the plugins folder. */
	public void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()), jar);
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** join <player>, op <player>, as <player> <command> [args], or <command> [args] as the console. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			join(new Player(words[1]));
		} else if (words[0].equals("op")) {
			ops.add(words[1].toLowerCase());
		} else if (words[0].equals("as")) {
			Player player = getPlayer(words[1]);
			if (player == null) System.out.println(words[1] + " is not online");
			else dispatch(player, Arrays.copyOfRange(words, 2, words.length));
		} else {
			dispatch(console, words);
		}
	}

	private void join(Player player) {
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println(player.getName() + " was refused: " + login.getKickMessage());
			return;
		}
		players.put(player.getName().toLowerCase(), player);
		System.out.println(player.getName() + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private void dispatch(CommandSender sender, String[] words) {
		Command command = plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return;
		}
		try {
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	/** The console holds every permission, ops too, other players none. */
	public boolean isOp(CommandSender sender) {
		return sender == console || ops.contains(sender.getName().toLowerCase());
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public File getUpdateFolderFile() {
		return new File(pluginsFolder, "update");
	}

	public void broadcastMessage(String message) {
		broadcast(message, null);
	}

	/** To the console and the online players that hold the permission (every one when it is null). */
	public void broadcast(String message, String permission) {
		console.sendMessage(message);
		for (Player player : players.values()) {
			if (permission == null || isOp(player)) player.sendMessage(message);
		}
	}
}
