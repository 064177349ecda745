/*
 * Records who lifted the ban, using the player's name or "CONSOLE" for any sender that is not a
 * player, and passes it with the target name to SettingsManager.unban.
 */
package org.dortezo.custombanplugin.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.dortezo.custombanplugin.managers.SettingsManager;
import org.dortezo.custombanplugin.util.Permissions;

public class unban extends AbstractBanCommand {
	
	public unban() {
		super("unban","unban a player","<player>",new Permissions().unban,null,true);
	}

    String unbannedBy;

	
	@Override
	public void onCommand(CommandSender sender, String[] args) {
		// The name is passed on exactly as typed, and no lookup of the player happens here.
		String playerName = args[0];

		if(sender instanceof Player) unbannedBy = sender.getName();
		else unbannedBy = "CONSOLE";
		
		SettingsManager.getInstance().unban(sender,playerName,unbannedBy);

	}
}
