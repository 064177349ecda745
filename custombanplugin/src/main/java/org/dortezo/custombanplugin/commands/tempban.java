/*
 * Checks a temporary ban request and passes it to SettingsManager.tempBan with the issuer, the
 * current date and a reason. The duration must contain at least one digit, and once its digits are
 * removed it must be exactly one of s, m, h or d in any case. The raw duration string is passed on
 * unchanged for SettingsManager to interpret.
 */
package org.dortezo.custombanplugin.commands;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.dortezo.custombanplugin.managers.MessageManager;
import org.dortezo.custombanplugin.managers.SettingsManager;
import org.dortezo.custombanplugin.util.Permissions;

public class tempban extends AbstractBanCommand {
	
	public tempban(){
		super("tempban","Temporary ban a player","<player> <1s|1m|1h|1d> [reason]",new Permissions().tempban,null,true);
	}
	String banMessage;
    String bannedBy;
	String date;
	String banTime;
	
	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if(args.length == 1) {
			MessageManager.getInstance().sendInsuficientArgs(sender, "tempban", "<player> <1s|1m|1h|1d> [reason]");
			return;
		}
		// Removing every digit leaves only the unit, so "30m" gives "m", while "1h30m" gives "hm"
		// and is rejected below.
		String timeVariable = args[1].replaceAll("[0-9]", "");
		// A bare unit such as "d" has no digit and is rejected here, even though it would pass the
		// unit check.
		if(!args[1].matches(".*\\d.*")) {
			MessageManager.getInstance().sendInvalidArgs(sender, "tempban", "<player> <1s|1m|1h|1d> [reason]");
			return;
		}
		if(!timeVariable.equalsIgnoreCase("s") && !timeVariable.equalsIgnoreCase("m") && !timeVariable.equalsIgnoreCase("h") && !timeVariable.equalsIgnoreCase("d")) {
			MessageManager.getInstance().sendInvalidArgs(sender, "tempban", "<player> <1s|1m|1h|1d> [reason]");
			return;
		}
		if(args.length!=2) {
			banMessage = "";
			for(int i=2; i<args.length;i++) {
				banMessage = banMessage + args[i] + " ";
			}
		} else banMessage = "The ban hammer has spoken";
		if(args.length!=1) {
			banTime = args[1];
			String playerName = args[0];
			Date now = new Date();
			SimpleDateFormat format = new SimpleDateFormat ("dd-MM-yyyy HH:mm:ss");
			date = format.format(now);
			if(sender instanceof Player) bannedBy = sender.getName();
			else bannedBy = "CONSOLE";

			SettingsManager.getInstance().tempBan(sender,playerName,bannedBy,date,banMessage,banTime);
			return;
		}
		
	}
}
