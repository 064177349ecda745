/*
 * Holds the fixed metadata of one plugin command and leaves the behaviour to subclasses through
 * onCommand, which receives the sender and the arguments. Subclasses pass all values once to the
 * constructor, and the getters only read them back.
 */
package org.dortezo.custombanplugin.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public abstract class AbstractBanCommand {
	
    private String name;
    private String desc;
    private String args;
    private String alias;
    private boolean usePermissions;
    private Permission perm;

    public AbstractBanCommand(String name, String desc, String args,Permission perm, String alias, Boolean usePermissions) {
        this.name = name;
        this.desc = desc;
        this.args = args;
        this.perm = perm;
        this.alias = alias;
        // Comparing against Boolean.TRUE turns a null argument into false instead of failing on
        // unboxing.
        this.usePermissions = Boolean.TRUE.equals(usePermissions);
    }

    public String getName() {
        return name;
    }

    public boolean usePermissions() {
    	return usePermissions;
    }
    
    public String getDescription() {
        return this.desc;
    }

    public String getArgs() {
        return this.args;
    }
    
    public String getAlias() {
    	return this.alias;
    }
    
    public Permission getPerm() {
    	return this.perm;
    }
    
    public abstract void onCommand(CommandSender sender, String[] args);
    
}
