/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit;

public final class NamespacedKey {
	private final String namespace, key;

	private NamespacedKey(String namespace, String key) {this.namespace = namespace; this.key = key;}

	/** "namespace:key", or "key" alone for "minecraft:key". */
	public static NamespacedKey fromString(String string) {
		// Never validates; Bukkit returns null for invalid keys.
		int colon = string.indexOf(':');
		if (colon < 0) {return new NamespacedKey("minecraft", string);}
		return new NamespacedKey(string.substring(0, colon), string.substring(colon + 1));
	}

	public String getKey() {return key;}

	@Override
	public String toString() {return namespace + ":" + key;}

	@Override
	public boolean equals(Object other) {return other instanceof NamespacedKey && other.toString().equals(toString());}

	@Override
	public int hashCode() {return toString().hashCode();}
}
