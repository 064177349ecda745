/*
 * Keeps the plugin's config and the ban records stored in it, one section per player under
 * bans.<lower-case name> with the keys banned, bannedby, date, reason and until. setup must run
 * before anything else, since config and cfile are only assigned there. ban, tempBan and unban
 * change the in-memory config, send the notice through MessageManager and then write the file.
 * checkBan hands timed bans to TimeChecker, which may lift them.
 */
package org.dortezo.custombanplugin.managers;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.dortezo.custombanplugin.util.TimeChecker;

public class SettingsManager {
	
	private SettingsManager() {
		
	}
	
	static SettingsManager instance = new SettingsManager();
	
	Plugin plugin;
	
	FileConfiguration config;
	
	File cfile;
	
	protected boolean timeCheck;
	
	public static SettingsManager getInstance() {
		return instance;
	}
	
	public void setup(Plugin p) {
		plugin = p;
		
		config = p.getConfig();
		// copyDefaults makes the defaults from the plugin's bundled config part of this config, so
		// the saveConfig call below writes them to config.yml on first start.
		config.options().copyDefaults(true);
	
		cfile = new File(p.getDataFolder(), "config.yml");

		saveConfig();
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	/**
	 * Names are lower-cased for the key, so Steve and steve share one record. A record without
	 * until is permanent. One with until counts as banned only while TimeChecker.check finds time
	 * left, and that call clears an expired ban as a side effect.
	 */
	public boolean checkBan(String name) {
		if(getConfig().getBoolean("bans." + name.toLowerCase() + ".banned") == true) {
			if (getConfig().getString("bans." + name.toLowerCase() + ".until") != null) {
				return TimeChecker.check(name);
			} else {
				return true;
			}
		}
		return false;
	}
	
	public void unban(CommandSender sender, String object, String unbannedBy)  {
		if(checkBan(object) == true) {
			getConfig().set("bans." + object.toLowerCase() + ".banned", false);
			// Only banned is cleared here; until stays, and a later ban overwrites it with null.
			MessageManager.getInstance().sendBanMessage(sender, ChatColor.GOLD + object + ChatColor.RED + " has been unbanned by " + ChatColor.GOLD + unbannedBy + ".", getConfig().getBoolean("broadcast.unban"));
			saveConfig();
		} else {
			MessageManager.getInstance().sendErrorMessage(sender, object + " isn't banned.");
		}
	}
	
	public String getBanReason(String object) {
		return getConfig().getString("bans." + object.toLowerCase() + ".reason");
	}
	
	public String getBanDate(String object) {
		return getConfig().getString("bans." + object.toLowerCase() + ".date");
	}
	
	public String getBannedBy(String object) {
		return getConfig().getString("bans." + object.toLowerCase() + ".bannedby");
	}
	
	public void ban(CommandSender sender, String object, String bannedBy, String date, String banMessage) {
		if(checkBan(object) == false) {
			
			getConfig().set("bans." + object.toLowerCase() + ".banned", true);
			getConfig().set("bans." + object.toLowerCase() + ".bannedby", bannedBy);
			getConfig().set("bans." + object.toLowerCase() + ".date", date);
			getConfig().set("bans." + object.toLowerCase() + ".reason", banMessage);
			// until is cleared so that a permanent ban placed after an unbanned temp ban does not
			// inherit the old duration and expire.
			getConfig().set("bans." + object.toLowerCase() + ".until", null);
			MessageManager.getInstance().sendBanMessage(sender, ChatColor.GOLD + object + ChatColor.RED + " has been banned by " + ChatColor.GOLD + bannedBy + ChatColor.RED + " for " + ChatColor.GOLD + banMessage, getConfig().getBoolean("broadcast.ban"));
			saveConfig();
			
			// The text is built from the values just stored. until is null here, so Expires in
			// always shows NEVER.
			String kickMsg = ChatColor.DARK_RED + "You have been banned from this server!" + "\n" 
					+ ChatColor.WHITE + "Author: " + ChatColor.RED + getBannedBy(object) + ", " 
					+ ChatColor.WHITE + "Date: " + ChatColor.RED  + getBanDate(object) + "\n"
					+ ChatColor.WHITE + "Expires in: " + ChatColor.RED + (getConfig().getString("bans." + object.toLowerCase() + ".until") != null ? TimeChecker.getTime() : "NEVER") + "\n"
					+ ChatColor.WHITE + "Reason: " + ChatColor.RED + getBanReason(object);
			// getPlayer only finds online players, so an offline name is recorded without a kick.
			Player bannedPlayer = Bukkit.getServer().getPlayer(object);
			
			if(bannedPlayer != null) {
				bannedPlayer.kickPlayer(kickMsg);
			}
			
		} else {
			MessageManager.getInstance().sendErrorMessage(sender, object + " is already banned.");
		}	
	}
	
	public void saveConfig() {
		try {
			// A failed write is only logged; the in-memory changes stay and are written again by
			// the next save.
			config.save(cfile);
		} catch (IOException ex) {
			Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save config.yml!");
		}
	}
	
	public void reloadConfig() {
		// Rereads config.yml from disk, so hand edits take effect, and unsaved in-memory changes
		// are dropped.
		config = YamlConfiguration.loadConfiguration(cfile);
		config.options().copyDefaults(true);
	}
	
	public PluginDescriptionFile getDesc() {
		return plugin.getDescription();
	}

	public void tempBan(CommandSender sender, String object,
			String bannedBy, String date, String banMessage, String time) {
		if(checkBan(object) == false) {
			
			getConfig().set("bans." + object.toLowerCase() + ".banned", true);
			getConfig().set("bans." + object.toLowerCase() + ".bannedby", bannedBy);
			getConfig().set("bans." + object.toLowerCase() + ".date", date);
			getConfig().set("bans." + object.toLowerCase() + ".reason", banMessage);
			getConfig().set("bans." + object.toLowerCase() + ".until", time);
			MessageManager.getInstance().sendBanMessage(sender, ChatColor.GOLD + object + ChatColor.RED + " has been temp-banned by " + ChatColor.GOLD + bannedBy + ChatColor.RED + " for " + ChatColor.GOLD + banMessage, getConfig().getBoolean("broadcast.temp-ban"));
			saveConfig();
			// check must run before the kick text is built, because TimeChecker.getTime reports
			// the timeLeft that this call sets. For 10m just after saving, it gives 9m 59s or 10m
			// 0s.
			timeCheck = TimeChecker.check(object);
			
			String kickMsg = ChatColor.DARK_RED + "You have been banned from this server!" + "\n" 
					+ ChatColor.WHITE + "Author: " + ChatColor.RED + getBannedBy(object) + ", " 
					+ ChatColor.WHITE + "Date: " + ChatColor.RED  + getBanDate(object) + "\n"
					+ ChatColor.WHITE + "Expires in: " + ChatColor.RED + (getConfig().getString("bans." + object.toLowerCase() + ".until") != null ? TimeChecker.getTime() : "NEVER") + "\n"
					+ ChatColor.WHITE + "Reason: " + ChatColor.RED + getBanReason(object);
			Player tempBannedPlayer = Bukkit.getServer().getPlayer(object);
			
			if(tempBannedPlayer != null) {
				tempBannedPlayer.kickPlayer(kickMsg);
			}
			
		} else {
			MessageManager.getInstance().sendErrorMessage(sender, object + " is already banned.");
		}	
		
	}
}
