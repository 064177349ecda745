/*
 * Formats and sends the plugin's chat text through one shared instance, created when the class
 * loads and returned by getInstance. Every message gets the coloured prefix first. Error and usage
 * messages add red after it, and ban notices go either to everyone or only to holders of the
 * notify permission.
 */
package org.dortezo.custombanplugin.managers;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.dortezo.custombanplugin.util.Permissions;

public class MessageManager {
	
	private MessageManager() {
		
	}
	
	static MessageManager instance = new MessageManager();
	
	/**
	 * The prefix ends in WHITE, so text without its own colour code shows white, while the RED
	 * added by sendErrorMessage comes after it and wins.
	 */
	String prefix = ChatColor.DARK_AQUA + "[CBP] " + ChatColor.WHITE;
	
	public static MessageManager getInstance() {
		return instance;
	}
	
	public void sendMessage(CommandSender sender, String msg) {
		sender.sendMessage(prefix + msg);
	}
	
	public void sendErrorMessage(CommandSender sender, String msg) {
		sendMessage(sender, ChatColor.RED + msg);
	}
	
	/**
	 * A broadcast reaches every online player and the console. Otherwise the holders of the notify
	 * permission get it, and the sender once.
	 */
	public void sendBanMessage(CommandSender sender, String msg, boolean broadcast) {
		if(broadcast) {
			Bukkit.getServer().broadcastMessage(prefix + msg);
		} else {
			Bukkit.getServer().broadcast(prefix + msg, new Permissions().notify.getName());
			if(!sender.hasPermission(new Permissions().notify)) sendMessage(sender, msg);
		}
	}
	
	public void sendInsuficientArgs(CommandSender sender, String command, String args) {
		sendErrorMessage(sender, "Not enough arguments! Usage: /" + command + " " + args);
	}
	
	public void sendInvalidArgs(CommandSender sender, String command, String args) {
		sendErrorMessage(sender, "Invalid arguments! Usage: /" + command + " " + args);
	}
}
