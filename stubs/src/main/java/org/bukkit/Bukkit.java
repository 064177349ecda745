// Stand-in for the Bukkit API's static entry point (no registry serves the Minecraft server).
package org.bukkit;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}
}
