// Stand-in for Bukkit's CommandSender: what it is sent is printed after its name.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;

public class CommandSender {

	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(Permission perm) {
		if (perm == null) throw new IllegalArgumentException("Permission cannot be null");
		return Bukkit.getServer().isOp(this);
	}
}
