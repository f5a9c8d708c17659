/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit;

public final class ChatColor {
	/** Drops every '§' colour and format code. */
	public static String stripColor(String input) {return input == null ? null : input.replaceAll("(?i)§[0-9A-FK-ORX]", "");}
}
