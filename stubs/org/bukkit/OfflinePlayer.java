/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer {
	private final UUID uniqueId;

	public OfflinePlayer(UUID uniqueId) {this.uniqueId = uniqueId;}

	public UUID getUniqueId() {return uniqueId;}
}
