package org.dortezo.custombanplugin.commands;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

/**
 * Holds one command's name, description, usage text, alias and permission; subclasses supply the
 * behaviour in onCommand.
 */
public abstract class AbstractBanCommand {

	private String name;
	private String desc;
	private String args;
	private String alias;
	private boolean usePermissions;
	private Permission perm;

	public AbstractBanCommand(String name, String desc, String args,
			Permission perm, String alias, Boolean usePermissions) {
		this.name = name;
		this.desc = desc;
		this.args = args;
		this.perm = perm;
		this.alias = alias;
		// A null usePermissions becomes false here, instead of throwing on unboxing.
		this.usePermissions = Boolean.TRUE.equals(usePermissions);
	}

	public String getName() {
		return this.name;
	}

	public boolean usePermissions() {
		return this.usePermissions;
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

	/**
	 * This args parameter is separate from the args usage string returned by getArgs.
	 */
	public abstract void onCommand(CommandSender sender, String[] args);
}
