/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit;

public final class Color {
	private final int red, green, blue;

	private Color(int red, int green, int blue) {this.red = red; this.green = green; this.blue = blue;}

	/**
	 * No 0 to 255 check; Bukkit throws.
	 */
	public static Color fromRGB(int red, int green, int blue) {return new Color(red, green, blue);}

	public int getRed() {return red;}

	public int getGreen() {return green;}

	public int getBlue() {return blue;}
}
