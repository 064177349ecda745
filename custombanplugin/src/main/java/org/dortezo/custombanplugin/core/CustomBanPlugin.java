/*
 * Plugin entry point. On enable it loads settings, checks for a newer release if the config allows
 * it, and registers the permissions, command executors and ban listener; on disable it saves the
 * configuration and removes the same permissions. The results of the update check are kept in
 * static fields, so Update later downloads only when the startup check found a newer file. The
 * static main field gives the running instance to commands such as the update subcommand.
 */
package org.dortezo.custombanplugin.core;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.dortezo.custombanplugin.listeners.BanListener;
import org.dortezo.custombanplugin.managers.CommandManager;
import org.dortezo.custombanplugin.managers.MessageManager;
import org.dortezo.custombanplugin.managers.SettingsManager;
import org.dortezo.custombanplugin.util.Permissions;
import org.dortezo.custombanplugin.util.Updater;

public class CustomBanPlugin extends JavaPlugin {

	/**
	 * The SettingsManager singleton is fetched when the plugin object is constructed, but setup
	 * runs only in onEnable.
	 */
	SettingsManager settings = SettingsManager.getInstance();
	protected Logger log;

	/**
	 * Only checkUpdate sets this flag. It stays false when update checks are turned off in the
	 * config, so Update then reports the plugin as current.
	 */
	public static boolean versionDiff = false;
	public static boolean update = false;
	public static String  name = "";
	public static Updater.ReleaseType type;
	public static String  version = "";
	public static String  link = "";

	public static CustomBanPlugin main;

	@Override
	public void onEnable() {
		main = this;
		settings.setup(this);
		// log is assigned after settings.setup but before checkUpdate, which writes to it.
		log = getLogger();
		checkUpdate();
		setupPerms();
        // Each command gets its own CommandManager instance. Every command named here must also be
        // declared in plugin.yml, or getCommand returns null.
        getCommand("ban").setExecutor(new CommandManager());
        getCommand("unban").setExecutor(new CommandManager());
        getCommand("kick").setExecutor(new CommandManager());
        getCommand("tempban").setExecutor(new CommandManager());
        getCommand("cbp").setExecutor(new CommandManager());
        getCommand("custombanplugin").setExecutor(new CommandManager());
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new BanListener(), this);
		log.info("Has Been Enabled!");
	}

	@Override
	public void onDisable() {
		main = null;
		log = getLogger();
		SettingsManager.getInstance().saveConfig();
		removePerms();
		log.info("Has Been Disabled!");
	}

	public void setupPerms(){
		// A new Permissions object is built for each line, and removePerms mirrors this list so
		// that the same set is added and removed.
		getServer().getPluginManager().addPermission(new Permissions().all);
		getServer().getPluginManager().addPermission(new Permissions().ban);
		getServer().getPluginManager().addPermission(new Permissions().unban);
		getServer().getPluginManager().addPermission(new Permissions().tempban);
		getServer().getPluginManager().addPermission(new Permissions().kick);
		getServer().getPluginManager().addPermission(new Permissions().notify);
		getServer().getPluginManager().addPermission(new Permissions().reload);
		getServer().getPluginManager().addPermission(new Permissions().update);
	}

	public void removePerms(){
		getServer().getPluginManager().removePermission(new Permissions().all);
		getServer().getPluginManager().removePermission(new Permissions().ban);
		getServer().getPluginManager().removePermission(new Permissions().unban);
		getServer().getPluginManager().removePermission(new Permissions().tempban);
		getServer().getPluginManager().removePermission(new Permissions().kick);
		getServer().getPluginManager().removePermission(new Permissions().notify);
		getServer().getPluginManager().removePermission(new Permissions().reload);
		getServer().getPluginManager().removePermission(new Permissions().update);
	}

	private void checkUpdate()
	{
		if (SettingsManager.getInstance().getConfig().getBoolean("checkforupdates")) {
			// NO_DOWNLOAD only queries for the latest release, and its name, game version, type
			// and file link are copied into the static fields for logging and later use.
			Updater updater = new Updater(this, 72504, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
			if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
				name = updater.getLatestName();
				version = updater.getLatestGameVersion();
				type = updater.getLatestType();
				link = updater.getLatestFileLink();
				log.log(Level.INFO, "============================================");
				log.log(Level.INFO, "An update is available:");
				log.log(Level.INFO, "{0}, a release for {1} is available for download at", new Object[]{name, version});
				log.log(Level.INFO, "{0}", link);
				log.log(Level.INFO, "============================================");
				versionDiff = true;
			} else {
				log.log(Level.INFO, "CustomBanPlugin is up to date." );
				versionDiff = false;
			}
		}
	}

	public void Update(CommandSender sender) {
		if (versionDiff) {
			// NO_VERSION_CHECK downloads without comparing versions again, so it relies on the
			// startup check having set versionDiff.
			new Updater(this, 72504, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, true);
		} else  {
			MessageManager.getInstance().sendErrorMessage(sender,"CustomBanPlugin is up to date");
		}
	}
}
