/*
 * Dispatches the plugin's commands to five registered command objects, comparing the typed label
 * with each one's name or alias in registration order. The first match is checked for arguments
 * and permission before its handler runs, and any exception from the handler is reported to the
 * sender. The help listing walks the same list, so registration order sets both match priority and
 * help order.
 */
package org.dortezo.custombanplugin.managers;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.dortezo.custombanplugin.commands.AbstractBanCommand;
import org.dortezo.custombanplugin.commands.ban;
import org.dortezo.custombanplugin.commands.customBanPluginCommand;
import org.dortezo.custombanplugin.commands.kick;
import org.dortezo.custombanplugin.commands.tempban;
import org.dortezo.custombanplugin.commands.unban;
import org.dortezo.custombanplugin.util.Permissions;

public class CommandManager implements CommandExecutor {
    private ArrayList<AbstractBanCommand> cmds = new ArrayList<AbstractBanCommand>();
    /**
     * Built eagerly at class load; the constructor is public, so any other instance gets its own
     * separate list.
     */
    static CommandManager instance = new CommandManager();
    
    public static CommandManager getInstance() {
        return instance;
    }
    
    public CommandManager() {
    	cmds.add(new ban());
    	cmds.add(new unban());
    	cmds.add(new kick());
    	cmds.add(new tempban());
    	cmds.add(new customBanPluginCommand());
    }
    
    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        for(AbstractBanCommand c : this.cmds) {
            // A null alias falls back to comparing the name again, so it never throws; the first
            // match wins, so a later command sharing a name or alias is never reached.
            if(c.getName().equalsIgnoreCase(commandLabel) || (c.getAlias() != null ? c.getAlias().equalsIgnoreCase(commandLabel) : c.getName().equalsIgnoreCase(commandLabel))) {
            	// With no arguments the handler is never called and the sender gets the usage
            	// message instead.
            	if(args.length != 0) {
	                // The "all" permission grants every command, and one without a permission runs for any sender.
	                if(c.getPerm() == null || sender.hasPermission(c.getPerm()) || sender.hasPermission(new Permissions().all))
	                    try {
	                		c.onCommand(sender, args);
	                    } catch(Exception e) {
	                        sender.sendMessage(ChatColor.RED + "An error has occurred.");
	                        e.printStackTrace();
	                    }
	                else
	                	MessageManager.getInstance().sendErrorMessage(sender, "No Permission");
            	} else
        			MessageManager.getInstance().sendInsuficientArgs(sender, c.getName(), c.getArgs());
                // Returning true even after an error or denial stops Bukkit from printing its own
                // usage text.
                return true;
            }
        }
        sender.sendMessage(ChatColor.RED + "Invalid command!");
        return true;
    }
    
    public void showHelp(CommandSender sender) {
    	sender.sendMessage(ChatColor.AQUA + "============== " + ChatColor.DARK_AQUA + ChatColor.BOLD + "CustomBanPlugin Help " + ChatColor.AQUA + "==============");
    	for (AbstractBanCommand c : this.cmds)
    		sender.sendMessage(ChatColor.DARK_RED + "   -   " + ChatColor.AQUA + "/" + c.getName() + (c.getArgs() == null ? " " : " " + c.getArgs() + " ") + ChatColor.DARK_AQUA + c.getDescription());
    	sender.sendMessage(ChatColor.AQUA + "=====================================================");
    }
}
