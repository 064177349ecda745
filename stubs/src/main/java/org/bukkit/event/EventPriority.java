// Stand-in for Bukkit's EventPriority, with the one value that the plug-in names.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
