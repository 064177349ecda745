// Stand-in for Bukkit's JavaPlugin: the class that the server loads, gives its folders, config,
// logger and commands, and enables.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private FileConfiguration config;
	private final Logger logger = Logger.getAnonymousLogger();
	private final Map<String, Command> commands = new HashMap<>();

	/** Called by the server before onEnable; the logger prints "[name] message". */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
		// A plugin.yml without commands makes this throw, which Bukkit accepts.
		description.getCommands().keySet().forEach(name -> commands.put(name, new Command()));
		logger.setUseParentHandlers(false);
		SimpleFormatter formatter = new SimpleFormatter();
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + description.getName() + "] " + formatter.formatMessage(record));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** <data folder>/config.yml, with the jar's config.yml as its defaults. */
	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			// With no config.yml in the jar this throws, where Bukkit just leaves no defaults.
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8)));
		}
		return config;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	protected File getFile() {
		return file;
	}

	public Server getServer() {
		return server;
	}

	/** Null for a name that plugin.yml does not declare. */
	public Command getCommand(String name) {
		// Takes the exact declared name only, while Bukkit also lowercases it and tries the
		// plugin-prefixed form.
		return commands.get(name);
	}
}
