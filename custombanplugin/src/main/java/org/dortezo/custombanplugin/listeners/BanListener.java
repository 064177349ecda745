package org.dortezo.custombanplugin.listeners;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.dortezo.custombanplugin.core.CustomBanPlugin;
import org.dortezo.custombanplugin.managers.SettingsManager;
import org.dortezo.custombanplugin.util.Permissions;
import org.dortezo.custombanplugin.util.TimeChecker;

public class BanListener implements Listener {
	@EventHandler
	public void PlayerLoginEvent(PlayerLoginEvent event) {
		if(SettingsManager.getInstance().checkBan(event.getPlayer().getName()) == true) {
			String player = event.getPlayer().getName();
			String kickMsg = ChatColor.DARK_RED + "You have been banned from this server!" + "\n" 
			+ ChatColor.WHITE + "Author: " + ChatColor.RED + SettingsManager.getInstance().getBannedBy(player) + ", " 
			+ ChatColor.WHITE + "Date: " + ChatColor.RED  + SettingsManager.getInstance().getBanDate(player) + "\n"
			+ (SettingsManager.getInstance().getConfig().getString("bans." + player.toLowerCase() + ".until") != null ? ChatColor.WHITE + "Expires in: " + ChatColor.RED + TimeChecker.getTime() + "\n" : "")
			+ ChatColor.WHITE + "Reason: " + ChatColor.RED + SettingsManager.getInstance().getBanReason(player);
			event.disallow(PlayerLoginEvent.Result.KICK_OTHER, kickMsg);
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void latePlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if ((player.hasPermission(new Permissions().all) || player.hasPermission(new Permissions().update)) && CustomBanPlugin.versionDiff) {
			player.sendMessage(ChatColor.GREEN + "An update is available: " + CustomBanPlugin.name + ", a " + CustomBanPlugin.type + " for " + CustomBanPlugin.version + ".");
			player.sendMessage(ChatColor.GREEN + "Type /cbp update to update this plugin automatically.");
		}
	}
}
