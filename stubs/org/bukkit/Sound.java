/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit;

public enum Sound {
	ENTITY_ITEM_BREAK
}
