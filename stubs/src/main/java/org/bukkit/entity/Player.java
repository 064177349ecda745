// Stand-in for Bukkit's Player: a kick prints its message and takes the player off the server.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	public Player(String name) {
		super(name);
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().getOnlinePlayers().remove(this);
		System.out.println("[" + getName() + "] kicked: " + message);
	}
}
