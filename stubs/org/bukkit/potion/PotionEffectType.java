/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOWNESS, REGENERATION;

	/** Any case. */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {return type;}
		}
		return null;
	}

	@Override
	public String toString() {return "PotionEffectType[minecraft:" + name().toLowerCase() + "]";}
}
