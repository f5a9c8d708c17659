/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit.inventory.meta;

import java.util.Map;

public class Damageable extends ItemMeta {
	public Damageable(Map<String, Object> data) {super(data);}

	public int getDamage() {return (Integer) data.getOrDefault("damage", 0);}

	public void setDamage(int damage) {put("damage", damage > 0 ? damage : null);}
}
