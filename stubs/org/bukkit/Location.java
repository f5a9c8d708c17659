/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit;

public record Location(World world, double x, double y, double z) {}
