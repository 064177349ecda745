/*
 * Kicks an online player with an optional reason, then announces the kick through MessageManager.
 * The reason is built from every argument after the name. When there is none, both the kick screen
 * and the announcement leave out the reason part.
 */
package org.dortezo.custombanplugin.commands;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.dortezo.custombanplugin.managers.MessageManager;
import org.dortezo.custombanplugin.managers.SettingsManager;
import org.dortezo.custombanplugin.util.Permissions;

public class kick extends AbstractBanCommand {

	public kick() {
		super("kick","Kick a player","<player> [reason]",new Permissions().kick,null,true);
	}

	String date;
	
	@Override
	public void onCommand(CommandSender sender, String[] args) {
		Player kick = Bukkit.getServer().getPlayer(args[0]);

		// getPlayer returns null when no matching player is online, so the command reports this
		// and stops before any kick.
		if (kick == null) {
			MessageManager.getInstance().sendErrorMessage(sender,args[0]+" is not online.");
			return;
		}
		String message = "";
		if (args.length > 1) {
			
			for(int i=1;i<args.length;i++) {
				message = message + args[i] + " ";
			}
		} else {
			// A null reason, rather than an empty string, marks "no reason", and the two
			// conditional expressions below test for it.
			message = null;
		}		
		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat ("dd-MM-yyyy HH:mm:ss");
		date = format.format(now);
		// With the arguments "Steve spam", the screen shows the dark red heading and then "Reason:
		// spam " on the next line, keeping the trailing space from the loop.
		String kickMsg = ChatColor.DARK_RED + "You have been kicked from this server!\n" + ((message != null) ? (ChatColor.WHITE + "Reason: " + ChatColor.RED + message) : "");
		kick.kickPlayer(kickMsg);
		// Whether this notice is broadcast is read from the broadcast.kick config key.
		MessageManager.getInstance().sendBanMessage(sender, ChatColor.GOLD + args[0] + ChatColor.RED + " has been kicked by " + ChatColor.GOLD + sender.getName() + 
				((message != null) ? (ChatColor.RED + " for " + ChatColor.GOLD + message) : ""),SettingsManager.getInstance().getConfig().getBoolean("broadcast.kick"));	
	}
}
