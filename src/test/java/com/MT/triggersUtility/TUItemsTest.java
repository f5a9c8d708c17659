/*
 * Unit tests for TUItems. Each test builds its own stacks, and the only things they share are the
 * lore and sword helpers. They cover lore editing and lookup, name matching, material classes,
 * building items, the YAML and legacy ":::" string formats, and wear. Every check reads back
 * through getItemMeta, so it sees only what TUItems wrote back to the stack.
 */
package com.MT.triggersUtility;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class TUItemsTest {

	/**
	 * Reads the lore from a fresh meta copy, so each assertion sees what the stack last stored.
	 */
	private static List<String> lore(ItemStack item) {return item.getItemMeta().getLore();}

	@Test
	void addLoreAppendsLinesAndIgnoresNothingToLabel() {
		ItemStack item = new ItemStack(Material.STONE);
		TUItems.addLore(item, "a");
		TUItems.addLore(item, TUItems.basicLore("b", "c"));
		assertEquals(List.of("a", "b", "c"), lore(item));
		// basicLore takes any number of lines and keeps all five.
		assertEquals(5, TUItems.basicLore("1", "2", "3", "4", "5").size());
		ItemStack air = new ItemStack(Material.AIR);
		// AIR has no meta, so addLore leaves it untouched, and a null stack is passed over without
		// throwing.
		TUItems.addLore(air, "a");
		TUItems.addLore((ItemStack) null, "a");
		assertFalse(air.hasItemMeta());
	}

	@Test
	void addLoreIndexInsertsAndAppendsPastTheEnd() {
		ItemStack item = TUItems.createItem(Material.STONE, null, List.of("a", "b"));
		TUItems.addLoreIndex(item, "first", 0);
		// Index 9 is past the end of the three-line list, so the line is appended rather than
		// failing.
		TUItems.addLoreIndex(item, "last", 9);
		assertEquals(List.of("first", "a", "b", "last"), lore(item));
	}

	@Test
	void removeLoreTakesTheFirstMatchOnly() {
		ItemStack item = TUItems.createItem(Material.STONE, null, List.of("§cKey", "Key 2", "§aGold"));
		// "§cKey" is the first line that matches "Key", and only that one is removed, so "Key 2"
		// stays.
		TUItems.removeLore(item, "Key");
		assertEquals(List.of("Key 2", "§aGold"), lore(item));
		// Colour codes are stripped on both sides, so "§bGold" removes the "§aGold" line.
		TUItems.removeLoreNoColor(item, "§bGold");
		assertEquals(List.of("Key 2"), lore(item));
	}

	@Test
	void readsLore() {
		ItemStack item = TUItems.createItem(Material.STONE, null, List.of("§aLevel 1", "Level 2"));
		assertTrue(TUItems.hasLore(item));
		assertFalse(TUItems.hasLore(new ItemStack(Material.STONE)));
		assertTrue(TUItems.hasLoreLine(item, "Level 2"));
		// With colours kept, "§c" does not match the line's "§a".
		assertFalse(TUItems.hasLoreLine(item, "§cLevel 1"));
		assertTrue(TUItems.hasLoreLineNoColor(item, "§cLevel 1"));
		assertEquals("Level 2", TUItems.getLoreLine(item, "2"));
		// Matching ignores colours, but the line is returned as stored, with its "§a" code.
		assertEquals("§aLevel 1", TUItems.getLoreLineNoColor(item, "§cLevel"));
		assertNull(TUItems.getLoreLine(item, "3"));
		// Both lines hold "Level", yet the index is 1, so the "§a"-prefixed line at 0 does not
		// count as a match; -1 means no line matched.
		assertEquals(1, TUItems.getListIndex(lore(item), "Level"));
		assertEquals(-1, TUItems.getListIndex(lore(item), "none"));
	}

	@Test
	void hasNameFourModes() {
		ItemStack item = TUItems.createItem(Material.STONE, "x");
		TUItems.setName(item, "§6Magic Sword");
		// The third flag true requires the whole name to match and false lets a part match; the
		// fourth flag true makes colour codes count.
		assertTrue(TUItems.hasName(item, "§6Magic Sword", true, true));
		assertFalse(TUItems.hasName(item, "§cMagic Sword", true, true));
		assertTrue(TUItems.hasName(item, "§cMagic Sword", true, false));
		assertFalse(TUItems.hasName(item, "Magic", true, false));
		assertTrue(TUItems.hasName(item, "§6Magic", false, true));
		assertFalse(TUItems.hasName(item, "§cMagic", false, true));
		assertTrue(TUItems.hasName(item, "§cMagic", false, false));
		// A stack with no display name never matches, not even the empty string.
		assertFalse(TUItems.hasName(new ItemStack(Material.STONE), "", false, false));
	}

	@Test
	void classifiesMaterials() {
		// Rabbit stew feeds 10, bread 5, and a non-food 0.
		assertEquals(10, TUItems.getFeedAmount(Material.RABBIT_STEW));
		assertEquals(5, TUItems.getFeedAmount(Material.BREAD));
		assertEquals(0, TUItems.getFeedAmount(Material.STONE));
		assertTrue(TUItems.isFuelSource(new ItemStack(Material.OAK_PLANKS)));
		assertFalse(TUItems.isFuelSource(new ItemStack(Material.STONE)));
		assertTrue(TUItems.isFurnaceSpecific(new ItemStack(Material.CACTUS)));
		assertTrue(TUItems.isSmeltable(new ItemStack(Material.OAK_LOG)));
		// Raw beef is cookable but not smeltable, an ore is cookable too, and cooked beef is not.
		assertFalse(TUItems.isSmeltable(new ItemStack(Material.BEEF)));
		assertTrue(TUItems.isCookable(new ItemStack(Material.BEEF)));
		assertTrue(TUItems.isCookable(new ItemStack(Material.IRON_ORE)));
		assertFalse(TUItems.isCookable(new ItemStack(Material.COOKED_BEEF)));
		// All five checks give false on null rather than throwing.
		assertFalse(TUItems.isFuelSource(null) || TUItems.isFurnaceSpecific(null) || TUItems.isSmeltable(null) || TUItems.isCookable(null) || TUItems.isRaw(null));
	}

	@Test
	void buildsItems() {
		ItemStack item = TUItems.createItem(Material.STONE, "Rock", List.of("hard"), 3);
		assertEquals("Rock", item.getItemMeta().getDisplayName());
		assertEquals(List.of("hard"), lore(item));
		assertEquals(3, item.getAmount());
		assertEquals(7, TUItems.setAmount(item, 7).getAmount());
		assertEquals(12, TUItems.setModelData(item, 12).getItemMeta().getCustomModelData());
		ItemStack air = TUItems.createItem(Material.AIR, "Nothing", List.of("x"));
		// AIR takes no meta, so the name and lore given here are dropped; isValid is false for AIR
		// and for null.
		assertFalse(air.hasItemMeta());
		assertFalse(TUItems.isValid(air) || TUItems.isValid(null));
		assertTrue(TUItems.isValid(item));
	}

	@Test
	void getHeadNamesAndOwnsIt() {
		String uuid = "123e4567-e89b-12d3-a456-426614174000";
		ItemStack head = TUItems.getHead(uuid, "Steve");
		assertEquals(Material.PLAYER_HEAD, head.getType());
		assertEquals("Steve", head.getItemMeta().getDisplayName());
		// The owner is stored by UUID and read back as the same UUID.
		assertEquals(UUID.fromString(uuid), ((SkullMeta) head.getItemMeta()).getOwningPlayer().getUniqueId());
	}

	/**
	 * One iron sword carrying every field the legacy format writes: a coloured name, two lore
	 * lines, sharpness 3, model 5 and 40 damage. 40 of its 250 durability leaves it unbroken.
	 */
	private static ItemStack sword() {
		ItemStack sword = TUItems.createItem(Material.IRON_SWORD, "§bBlade", List.of("sharp", "old"), 1);
		sword.addUnsafeEnchantment(Enchantment.SHARPNESS, 3);
		TUItems.setModelData(sword, 5);
		TUItems.damageItem(sword, new Player(new Location(new World(), 0, 0, 0)), 40);
		return sword;
	}

	@Test
	void yamlStringRoundTripAndFallbacks() {
		String saved = TUItems.createStackString(sword());
		ItemStack read = TUItems.createStackFromString(saved);
		// Writing the read stack again gives identical text, so the YAML form keeps everything on
		// this sword.
		assertEquals(saved, TUItems.createStackString(read));
		assertEquals(40, ((Damageable) read.getItemMeta()).getDamage());
		// createStackFromString also accepts the legacy ":::" format.
		ItemStack legacy = TUItems.createStackFromString(":::TYPE:::STONE:::NAME:::Rock:::AMOUNT:::3");
		assertEquals(Material.STONE, legacy.getType());
		assertEquals(3, legacy.getAmount());
		assertEquals("Rock", legacy.getItemMeta().getDisplayName());
		// Text that is not valid YAML gives an AIR stack instead of throwing.
		assertEquals(Material.AIR, TUItems.createStackFromString("a: [b").getType());
		// With true, the same text returns the very same instance twice; without it, each call
		// builds a new stack.
		assertSame(TUItems.createStackFromString(saved, true), TUItems.createStackFromString(saved, true));
		assertNotSame(read, TUItems.createStackFromString(saved));
	}

	@Test
	void legacyStringRoundTrips() {
		String swordString = TUItems.createStackStringOLD(sword());
		// Sections appear in the order TYPE, LORE, NAME, MODEL, ENCHANTS, DAMAGE, AMOUNT, each
		// after ":::KEY:::". List items are prefixed with "%%", and an enchantment is written as
		// key:level.
		assertEquals(":::TYPE:::IRON_SWORD:::LORE:::%%sharp%%old:::NAME:::§bBlade:::MODEL:::5:::ENCHANTS:::%%sharpness:3:::DAMAGE:::40:::AMOUNT:::1", swordString);
		assertEquals(swordString, TUItems.createStackStringOLD(TUItems.createStackFromStringOLD(swordString)));

		ItemStack potion = TUItems.createItem(Material.POTION, "Quick", null, 2);
		PotionMeta meta = (PotionMeta) potion.getItemMeta();
		meta.setColor(Color.fromRGB(255, 0, 128));
		meta.addItemFlags(ItemFlag.HIDE_ADDITIONAL_TOOLTIP);
		meta.addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1, false, true, true), true);
		potion.setItemMeta(meta);
		String potionString = TUItems.createStackStringOLD(potion);
		ItemStack read = TUItems.createStackFromStringOLD(potionString);
		PotionMeta readMeta = (PotionMeta) read.getItemMeta();
		assertEquals(128, readMeta.getColor().getBlue());
		assertEquals(PotionEffectType.SPEED, readMeta.getCustomEffects().get(0).getType());
		assertEquals(200, readMeta.getCustomEffects().get(0).getDuration());
		assertTrue(readMeta.getItemFlags().contains(ItemFlag.HIDE_ADDITIONAL_TOOLTIP));
		// Colour, effect and flag all survive, so writing the read potion again gives identical
		// text.
		assertEquals(potionString, TUItems.createStackStringOLD(read));
		meta.setColor(null);
		potion.setItemMeta(meta);
		PotionMeta plain = (PotionMeta) TUItems.createStackFromStringOLD(TUItems.createStackStringOLD(potion)).getItemMeta();
		// With no colour set, none is read back, and the single effect still comes through.
		assertNull(plain.getColor());
		assertEquals(1, plain.getCustomEffects().size());

		// A legacy string with no TYPE section gives AIR.
		assertEquals(Material.AIR, TUItems.createStackFromStringOLD(":::NAME:::x").getType());
	}

	@Test
	void damageItemWearsDownThenBreaksOne() {
		World world = new World();
		Player player = new Player(new Location(world, 1, 2, 3));
		ItemStack sword = new ItemStack(Material.IRON_SWORD);
		TUItems.setAmount(sword, 2);
		// 249 of the iron sword's 250 wears it without breaking, so no sound plays yet.
		TUItems.damageItem(sword, player, 249);
		assertEquals(249, ((Damageable) sword.getItemMeta()).getDamage());
		assertTrue(world.getPlayed().isEmpty());
		// One more point reaches 250, so one sword of the two breaks: the amount drops to 1 and
		// the break sound plays once, at the player's location with volume 1 and pitch 1.
		TUItems.damageItem(sword, player, 1);
		assertEquals(1, sword.getAmount());
		assertEquals(List.of(new World.Played(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1)), world.getPlayed());
	}
}
