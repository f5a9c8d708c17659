/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit.inventory.meta;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class SkullMeta extends Damageable {
	public SkullMeta(Map<String, Object> data) {super(data);}

	public OfflinePlayer getOwningPlayer() {return data.containsKey("owner") ? Bukkit.getOfflinePlayer(UUID.fromString((String) data.get("owner"))) : null;}

	public void setOwningPlayer(OfflinePlayer owner) {put("owner", owner == null ? null : owner.getUniqueId().toString());}
}
