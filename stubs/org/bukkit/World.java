/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/** Keeps every sound played in it, so that a caller can hear what happened. */
public class World {
	public record Played(Location location, Sound sound, float volume, float pitch) {}

	private final List<Played> played = new ArrayList<Played>();

	public void playSound(Location location, Sound sound, float volume, float pitch) {played.add(new Played(location, sound, volume, pitch));}

	public List<Played> getPlayed() {return played;}
}
