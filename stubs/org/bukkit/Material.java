/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, SAND, BASALT, CLAY_BALL, IRON_ORE, GOLD_ORE, RAW_IRON, RAW_GOLD, RAW_COPPER, OAK_LOG, OAK_PLANKS,
	COAL, COAL_BLOCK, CHARCOAL, STICK, BAMBOO, BAMBOO_BLOCK, DRIED_KELP_BLOCK, LAVA_BUCKET, CACTUS, RESIN_CLUMP, KELP,
	CAKE, COOKIE, MELON_SLICE, APPLE, GOLDEN_APPLE, BREAD, POTATO, BAKED_POTATO, GOLDEN_CARROT, PUMPKIN_PIE, SPIDER_EYE, ROTTEN_FLESH,
	BEEF, COOKED_BEEF, CHICKEN, COOKED_CHICKEN, MUTTON, COOKED_MUTTON, PORKCHOP, RABBIT, COOKED_RABBIT, RABBIT_STEW, COD, SALMON,
	IRON_SWORD(250), DIAMOND_SWORD(1561), POTION, PLAYER_HEAD;

	private final short maxDurability;

	Material() {this(0);}

	Material(int maxDurability) {this.maxDurability = (short) maxDurability;}

	public short getMaxDurability() {return maxDurability;}
}
