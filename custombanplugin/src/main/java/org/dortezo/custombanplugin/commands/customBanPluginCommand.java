/*
 * Dispatches the first argument of the plugin's own command to help, update or reload, matching
 * without regard to case; any other word does nothing.
 */
package org.dortezo.custombanplugin.commands;

import org.bukkit.command.CommandSender;
import org.dortezo.custombanplugin.core.CustomBanPlugin;
import org.dortezo.custombanplugin.managers.CommandManager;
import org.dortezo.custombanplugin.managers.MessageManager;
import org.dortezo.custombanplugin.managers.SettingsManager;
import org.dortezo.custombanplugin.util.Permissions;

public class customBanPluginCommand extends AbstractBanCommand{

	public customBanPluginCommand() {
		super("custombanplugin","Custom Ban Plugin Commands","<help|update|reload>",null,"cbp",true);
	}


	public void onCommand(CommandSender sender, String[] args) {

		if(args[0].equalsIgnoreCase("help")) {
			CommandManager.getInstance().showHelp(sender);

		}
		else if(args[0].equalsIgnoreCase("update")) {
			// Without the update permission the call is skipped with no message to the sender, and
			// the reload branch below behaves the same way.
			if(sender.hasPermission(new Permissions().update)) CustomBanPlugin.main.Update(sender);
		}
		else if(args[0].equalsIgnoreCase("reload")) {
			if(sender.hasPermission(new Permissions().reload)) {
				// The confirmation is sent only after reloadConfig returns.
				SettingsManager.getInstance().reloadConfig();
				MessageManager.getInstance().sendMessage(sender, "Configuration Reloaded!");
			}
		}

	}

}
