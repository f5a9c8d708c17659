/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit;

import java.util.UUID;

public final class Bukkit {
	/**
	 * No server needed here; Bukkit asks the server.
	 */
	public static OfflinePlayer getOfflinePlayer(UUID uniqueId) {return new OfflinePlayer(uniqueId);}
}
