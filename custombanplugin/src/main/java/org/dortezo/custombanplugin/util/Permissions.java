package org.dortezo.custombanplugin.util;

import org.bukkit.permissions.Permission;

public class Permissions {
	
	public Permission all = new Permission("custombanplugin.*");
	public Permission ban = new Permission("custombanplugin.ban");
	public Permission unban = new Permission("custombanplugin.unban");
	public Permission tempban = new Permission("custombanplugin.tempban");
	public Permission kick = new Permission("custombanplugin.kick");
	public Permission update = new Permission("custombanplugin.update");
	public Permission notify = new Permission("custombanplugin.notify");
	public Permission reload = new Permission("custombanplugin.reload");
}
