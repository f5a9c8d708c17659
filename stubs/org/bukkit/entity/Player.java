/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Player {
	private final Location location;

	public Player(Location location) {this.location = location;}

	public World getWorld() {return location.world();}

	public Location getLocation() {return location;}
}
