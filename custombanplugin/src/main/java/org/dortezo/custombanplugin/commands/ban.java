/*
 * Builds a permanent ban from a player name and an optional reason, records who issued it and
 * when, and hands all of it to SettingsManager.ban. The reason, the date and the issuer are kept
 * in instance fields and are overwritten on each call.
 */
package org.dortezo.custombanplugin.commands;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.dortezo.custombanplugin.managers.SettingsManager;
import org.dortezo.custombanplugin.util.Permissions;

public class ban extends AbstractBanCommand {
	
	public ban() {
		super("ban","Ban a player","<player> [reason]",new Permissions().ban, null, true);
	}
    String banMessage;
    String bannedBy;
	String date;
	
	@Override
	public void onCommand(CommandSender sender, String[] args) {
	    		// Every word after the player name is joined with a trailing space, so "ban Steve
	    		// griefing spawn" gives the reason "griefing spawn ".
	    		if(args.length!=1) {
	    			banMessage = "";
	    			for(int i=1; i<args.length;i++) {
	    				banMessage = banMessage + args[i] + " ";
	    			}
	    		} else banMessage = "The ban hammer has spoken";
	    		String playerName = args[0];
	    		Date now = new Date();
	    		SimpleDateFormat format = new SimpleDateFormat ("dd-MM-yyyy HH:mm:ss");
	    		date = format.format(now);
	    		if(sender instanceof Player) bannedBy = sender.getName();
	    		else bannedBy = "CONSOLE";
	    		
	    		SettingsManager.getInstance().ban(sender,playerName,bannedBy,date,banMessage);
	}

}
