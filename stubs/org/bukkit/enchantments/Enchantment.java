/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
	SHARPNESS, UNBREAKING;

	public NamespacedKey getKey() {return NamespacedKey.fromString(name().toLowerCase());}

	public static Enchantment getByKey(NamespacedKey key) {
		for (Enchantment enchantment : values()) {
			if (enchantment.getKey().equals(key)) {return enchantment;}
		}
		return null;
	}
}
