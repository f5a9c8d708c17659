/*
 * Static helpers for Bukkit item stacks: adding, finding and removing lore lines, matching display
 * names with or without colour codes, building items and heads, sorting materials into fixed food,
 * fuel, smelting and raw-food tables, and turning stacks into strings and back. Edits fetch the
 * item meta, change it and write it back with setItemMeta, because changes to a fetched meta do
 * not reach the stack until it is set again. Two string formats exist: YAML holding the serialized
 * stack under the key "item", and a flat ":::KEY:::value" format. Reading tries YAML first and
 * falls back to the flat parser. A static map can cache parsed stacks by their exact string.
 */
package com.MT.triggersUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TUItems{
	
	/**
	 * Does nothing for null or air stacks; otherwise appends one line after any existing lore, or
	 * makes it the only line when the item has none.
	 */
	public static void addLore(ItemStack item, String loreLine) {
		if (!isValid(item)) {return;}
		ArrayList<String> itemLore = new ArrayList<String>();
		ItemMeta meta = item.getItemMeta();
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			itemLore = (ArrayList<String>) item.getItemMeta().getLore();
		}
		itemLore.add(loreLine);
		meta.setLore(itemLore);
		item.setItemMeta(meta);
	}
	
	/**
	 * Appends every given line in order after the existing lore; unlike the single-line version it
	 * has no null or air check.
	 */
	public static void addLore(ItemStack item, ArrayList<String> loreLines) {
		ArrayList<String> itemLore = new ArrayList<String>();
		ItemMeta meta= item.getItemMeta();
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			itemLore = (ArrayList<String>) item.getItemMeta().getLore();
		}
		itemLore.addAll(loreLines);
		meta.setLore(itemLore);
		item.setItemMeta(meta);
	}
	
	/**
	 * Inserts a line at the given position, clamping any index at or past the end to the list size
	 * so the line is appended; for example, with two lines and index 5 the new line goes last.
	 * When the item has no lore the index is ignored and the line becomes the only entry.
	 */
	public static void addLoreIndex(ItemStack item, String loreLine, int index) {
		ArrayList<String> itemLore = new ArrayList<String>();
		ItemMeta meta= item.getItemMeta();
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			itemLore = (ArrayList<String>) item.getItemMeta().getLore();
		}
		if (itemLore.size()<=index) {index=itemLore.size();}
		if (itemLore.size()>0) {
			itemLore.add(index ,loreLine);
			} 
			else {
				itemLore.add(loreLine);
			}
		meta.setLore(itemLore);
		item.setItemMeta(meta);
	}
	
	/**
	 * Removes only the first lore line that contains the given text as a substring; later matches
	 * stay. When the item has no lore, an empty lore list is written back.
	 */
	public static void removeLore(ItemStack item, String loreLine) {
		ArrayList<String> itemLore = new ArrayList<String>();
		ItemMeta meta= item.getItemMeta();
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			itemLore = (ArrayList<String>) item.getItemMeta().getLore();
			// Loops over a copy so that removing from the real list cannot disturb the loop.
			for (String currentLine : new ArrayList<String>(itemLore)) {
				if (currentLine.contains(loreLine)) {
					itemLore.remove(currentLine);
					break;
				}
			}
		}
		meta.setLore(itemLore);
		item.setItemMeta(meta);
	}

	/**
	 * Same as removeLore, but colour codes are stripped from both sides before the substring test,
	 * while the line that is removed keeps its colours.
	 */
	public static void removeLoreNoColor(ItemStack item, String loreLine) {
		if (item==null) {return;}
		ArrayList<String> itemLore = new ArrayList<String>();
		ItemMeta meta= item.getItemMeta();
		if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
			itemLore = (ArrayList<String>) item.getItemMeta().getLore();
			for (String currentLine : new ArrayList<String>(itemLore)) {
				if (ChatColor.stripColor(currentLine).contains(ChatColor.stripColor(loreLine))) {
					itemLore.remove(currentLine);
					break;
				}
			}
		}
		meta.setLore(itemLore);
		item.setItemMeta(meta);
	}
	
	/**
	 * True when any lore line contains the text as a substring, colours included; false for null
	 * items and items without lore.
	 */
	public static boolean hasLoreLine(ItemStack item, String stringcheck) {
		if ((item==null) || (!item.hasItemMeta()) || (!item.getItemMeta().hasLore())) {return false;}
		for (String loreLine : item.getItemMeta().getLore()) {
			if (loreLine.contains(stringcheck)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Colour codes are stripped from both the line and the search text, so a coloured line still
	 * matches plain text with the same words.
	 */
	public static boolean hasLoreLineNoColor(ItemStack item, String stringcheck) {
		if ((item==null) || (!item.hasItemMeta()) || (!item.getItemMeta().hasLore())) {return false;}
		for (String loreLine : item.getItemMeta().getLore()) {
			if (ChatColor.stripColor(loreLine).contains(ChatColor.stripColor(stringcheck))) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean hasLore(ItemStack item) {
		if ((item==null) || (!item.hasItemMeta()) || (!item.getItemMeta().hasLore())) {return false;}
		else return true;
	}
	
	/**
	 * Returns the first lore line containing the text, or null when there is no item, no lore or
	 * no match.
	 */
	public static String getLoreLine(ItemStack item, String stringcheck) {
		if ((item==null) || (!item.hasItemMeta()) || (!item.getItemMeta().hasLore())) {return null;}
		for (String loreLine : item.getItemMeta().getLore()) {
			if (loreLine.contains(stringcheck)) {
				return loreLine;
			}
		}
		return null;
	}
	
	/**
	 * Returns the matched line with its original colour codes, even though the match ignored
	 * colours.
	 */
	public static String getLoreLineNoColor(ItemStack item, String stringcheck) {
		if ((item==null) || (!item.hasItemMeta()) || (!item.getItemMeta().hasLore())) {return null;}
		for (String loreLine : item.getItemMeta().getLore()) {
			if (ChatColor.stripColor(loreLine).contains(ChatColor.stripColor(stringcheck))) {
				return loreLine;
			}
		}
		return null;
	}
	
	/**
	 * The loop never stops early, so the result is the last index whose entry contains the text,
	 * or -1 when none does; for the list ["a1","b","a2"] and text "a" the result is 2.
	 */
	public static int getListIndex(List<String> listValue, String targetString) {
		int targetIndex=-1;
		for (int i=0; i < listValue.size(); i++) {
			if (listValue.get(i).contains(targetString)) {
				targetIndex=i;
			}
		}
		return targetIndex;
	}
	
	/**
	 * Returns 0 for any material not listed.
	 */
	public static int getFeedAmount(Material material) {
			// Values are checked one at a time in order; each material appears once, so the order
			// does not change the result.
			if (material.equals(Material.CAKE)) {return 2;}
			if (material.equals(Material.COOKIE)) {return 2;}
			if (material.equals(Material.MELON_SLICE)) {return 2;}
			if (material.equals(Material.MUTTON)) {return 2;}
			if (material.equals(Material.SPIDER_EYE)) {return 3;}
			if (material.equals(Material.RABBIT)) {return 3;}
			if (material.equals(Material.APPLE)) {return 4;}
			if (material.equals(Material.ROTTEN_FLESH)) {return 4;}
			if (material.equals(Material.GOLDEN_APPLE)) {return 4;}
			if (material.equals(Material.BAKED_POTATO)) {return 5;}
			if (material.equals(Material.BREAD)) {return 5;}
			if (material.equals(Material.COOKED_RABBIT)) {return 4;}
			if (material.equals(Material.COOKED_CHICKEN)) {return 6;}
			if (material.equals(Material.COOKED_MUTTON)) {return 6;}
			if (material.equals(Material.GOLDEN_CARROT)) {return 4;}
			if (material.equals(Material.PUMPKIN_PIE)) {return 8;}
			if (material.equals(Material.COOKED_BEEF)) {return 8;}
			if (material.equals(Material.RABBIT_STEW)) {return 10;}
		return 0;
	}
	
	/**
	 * Fixed fuel list, plus any material whose enum name contains "PLANK", such as OAK_PLANKS.
	 */
	public static boolean isFuelSource(ItemStack item) {
		if (item==null) {return false;}
		if (item.getType().equals(Material.DRIED_KELP_BLOCK)) {return true;}
		if (item.getType().equals(Material.COAL)) {return true;}
		if (item.getType().equals(Material.COAL_BLOCK)) {return true;}
		if (item.getType().equals(Material.CHARCOAL)) {return true;}
		if (item.getType().equals(Material.STICK)) {return true;}
		if (item.getType().equals(Material.BAMBOO)) {return true;}
		if (item.getType().equals(Material.BAMBOO_BLOCK)) {return true;}
		if (item.getType().equals(Material.LAVA_BUCKET)) {return true;}
		if (item.getType().toString().contains("PLANK")) {return true;}
		return false;
	}
	
	/**
	 * Only cactus and resin clump count; null gives false.
	 */
	public static boolean isFurnaceSpecific(ItemStack item) {
		if (item==null) {return false;}
		if (item.getType().equals(Material.CACTUS)) {return true;}
		if (item.getType().equals(Material.RESIN_CLUMP)) {return true;}
		return false;
	}
	
	/**
	 * True when the stack is in the smelting table or its material is in the raw-food table.
	 */
	public static boolean isCookable(ItemStack item) {
		if (item==null) {return false;}
		if (isSmeltable(item)) {return true;}
		if (isRaw(item.getType())) {return true;}
		return false;
	}
	
	public static boolean isSmeltable(ItemStack item) {
		if (item==null) {return false;}
		if (item.getType().equals(Material.IRON_ORE)) {return true;}
		if (item.getType().equals(Material.GOLD_ORE)) {return true;}
		if (item.getType().equals(Material.RAW_IRON)) {return true;}
		if (item.getType().equals(Material.RAW_GOLD)) {return true;}
		if (item.getType().equals(Material.RAW_COPPER)) {return true;}
		if (item.getType().equals(Material.COBBLESTONE)) {return true;}
		if (item.getType().equals(Material.STONE)) {return true;}
		if (item.getType().equals(Material.CLAY_BALL)) {return true;}
		if (item.getType().equals(Material.SAND)) {return true;}
		if (item.getType().equals(Material.BASALT)) {return true;}
		// A substring test on the enum name, so every material whose name contains "LOG", such as
		// OAK_LOG or STRIPPED_OAK_LOG, counts as smeltable.
		if (item.getType().toString().contains("LOG")) {return true;}
		return false;
	}
	
	public static boolean isRaw(Material material) {
		if (material == null) {return false;}
		if (material.equals(Material.MUTTON)) {return true;}
		if (material.equals(Material.RABBIT)) {return true;}
		if (material.equals(Material.BEEF)) {return true;}
		if (material.equals(Material.CHICKEN)) {return true;}
		if (material.equals(Material.RABBIT)) {return true;}
		if (material.equals(Material.COD)) {return true;}
		if (material.equals(Material.SALMON)) {return true;}
		if (material.equals(Material.POTATO)) {return true;}
		if (material.equals(Material.PORKCHOP)) {return true;}
		if (material.equals(Material.KELP)) {return true;}
		return false;
	}
	
	/**
	 * strict chooses equals over contains and colors chooses whether colour codes count; for a
	 * display name of "§aSword" and a name of "Sword", strict with colours is false, while strict
	 * without colours is true.
	 */
	public static boolean hasName(ItemStack item, String name, boolean strict, boolean colors) {
		if ((item==null) || (!item.hasItemMeta()) || (!item.getItemMeta().hasDisplayName())) {return false;}
		if (strict) {
			if (colors) {
				if (item.getItemMeta().getDisplayName().equals(name)) {return true;}
			} 
			else {
				if (ChatColor.stripColor(item.getItemMeta().getDisplayName()).equals(ChatColor.stripColor(name))) {return true;}
			}
		} 
		else {
			if (colors) {
				if (item.getItemMeta().getDisplayName().contains(name)) {return true;}
			} 
			else {
				if (ChatColor.stripColor(item.getItemMeta().getDisplayName()).contains(ChatColor.stripColor(name))) {return true;}
			}
		}
		return false;
	}
	
	/**
	 * Changes the given stack in place and returns that same stack so calls can be chained.
	 */
	public static ItemStack setAmount(ItemStack stack, int amount) {
		stack.setAmount(amount);
		return stack;
	}
	
	/**
	 * The basicLore overloads build a new mutable list holding the given lines in order, ready for
	 * createItem or addLore.
	 */
	public static ArrayList<String> basicLore(String lore) {
		ArrayList<String> lores = new ArrayList<String>();
		lores.add(lore);
		return lores;
	}
	
	public static ArrayList<String> basicLore(String lore, String lore2) {
		ArrayList<String> lores = new ArrayList<String>();
		lores.add(lore);
		lores.add(lore2);
		return lores;
	}
	
	public static ArrayList<String> basicLore(String lore, String lore2, String lore3) {
		ArrayList<String> lores = new ArrayList<String>();
		lores.add(lore);
		lores.add(lore2);
		lores.add(lore3);
		return lores;
	}
	
	public static ArrayList<String> basicLore(String lore, String lore2, String lore3, String lore4) {
		ArrayList<String> lores = new ArrayList<String>();
		lores.add(lore);
		lores.add(lore2);
		lores.add(lore3);
		lores.add(lore4);
		return lores;
	}
	
	public static ArrayList<String> basicLore(String lore, String lore2, String lore3, String lore4, String lore5) {
		ArrayList<String> lores = new ArrayList<String>();
		lores.add(lore);
		lores.add(lore2);
		lores.add(lore3);
		lores.add(lore4);
		lores.add(lore5);
		return lores;
	}
	
	/**
	 * Sets the custom model data on the stack in place and returns the same stack.
	 */
	public static ItemStack setModelData(ItemStack stack, int data) {
		ItemMeta meta = stack.getItemMeta();
		meta.setCustomModelData(data);
		stack.setItemMeta(meta);
		return stack;
	}


	public static ItemStack createItem(Material itemMaterial, String itemName) {
		return createItem(itemMaterial, itemName, null);
	}

	public static ItemStack createItem(Material itemMaterial, String itemName, List<String> itemLore) {
		ItemStack generatedItem = new ItemStack(itemMaterial);
		// Air is returned without touching its meta, since Bukkit gives no item meta for air.
		if (itemMaterial == Material.AIR) {return generatedItem;}
		ItemMeta meta = generatedItem.getItemMeta();
		// A null name or null lore leaves that part of the meta unset.
		if (itemName != null) {meta.setDisplayName(itemName);}
		if (itemLore != null) {meta.setLore(itemLore);}
		generatedItem.setItemMeta(meta);
		return generatedItem;
	}
	
	/**
	 * The amount is set after the meta, on the stack that the three-argument version builds.
	 */
	public static ItemStack createItem(Material itemMaterial, String itemName, List<String> itemLore, int amount) {
		ItemStack generatedItem = createItem(itemMaterial, itemName, itemLore);
		generatedItem.setAmount(amount);
		return generatedItem;
	}

	public static ItemStack getHead(String uuid, String name) {
		ItemStack item = new ItemStack(Material.PLAYER_HEAD);
		SkullMeta skull = (SkullMeta) item.getItemMeta();
		skull.setDisplayName(name);
		// UUID.fromString throws IllegalArgumentException when the text is not a valid UUID.
		skull.setOwningPlayer(Bukkit.getOfflinePlayer(UUID.fromString(uuid)));
		item.setItemMeta(skull);
		return item;
	}

	public static String createStackString(ItemStack stack) {
		YamlConfiguration cnfItem = new YamlConfiguration();
		// Stores the map from ItemStack.serialize under the key "item"; createStackFromString
		// reads that same section back.
		cnfItem.set("item", stack.serialize());
		return cnfItem.saveToString();
	}
	
	public static ItemStack createStackFromString(String stackString) {
		return createStackFromString(stackString, false);
	}
	
	
	/**
	 * Keyed by the exact input string; entries are only ever added here, and a cache hit returns
	 * the stored instance itself, so changes a caller makes to it show up on later hits.
	 */
	private static HashMap<String, ItemStack> cachedStackStrings = new HashMap<String, ItemStack>();
	public static ItemStack createStackFromString(String stackString, boolean useCache) {
		if (useCache) {
			if (cachedStackStrings.containsKey(stackString)) {return cachedStackStrings.get(stackString);}
		}
		YamlConfiguration cnfItem = new YamlConfiguration();
		try {
			cnfItem.loadFromString(stackString);
		} catch (InvalidConfigurationException e) {
			// Text that is not valid YAML is tried as the flat format; a null result from that
			// parser becomes an air stack.
			ItemStack oldStack = createStackFromStringOLD(stackString);
			if (oldStack != null) {
				if (useCache) {cachedStackStrings.put(stackString, oldStack);}
				return oldStack;
			} 
			else {return new ItemStack(Material.AIR);}
		}
		if (cnfItem.getConfigurationSection("item") != null) {
			// getValues(true) gives the full nested map, which ItemStack.deserialize turns back
			// into a stack.
			ItemStack stack = ItemStack.deserialize(cnfItem.getConfigurationSection("item").getValues(true));
			if (useCache) {cachedStackStrings.put(stackString, stack);}
			return stack;
		} 
		else {
			// Valid YAML without an "item" section is also tried as the flat format; if that gives
			// null, null is returned rather than air.
			ItemStack oldStack = createStackFromStringOLD(stackString);
			if (oldStack != null) {
				if (useCache) {cachedStackStrings.put(stackString, oldStack);}
				return oldStack;
			}
		}
		return null;
	}
	
	public static String createStackStringOLD(ItemStack stack) {
		if (stack != null) {
			// Builds one string of ":::KEY:::value" sections in a fixed order, with TYPE first and
			// AMOUNT always last; for example, three sticks named "Rod" give
			// ":::TYPE:::STICK:::NAME:::Rod:::AMOUNT:::3".
			String str = ":::TYPE:::" + stack.getType().toString();
			if ((stack.getItemMeta().hasLore()) && (stack.getItemMeta().getLore().size()>0)) {
				str = str + ":::LORE:::";
			// Each lore line is prefixed with "%%", which the parser relies on when it skips the
			// first split piece.
			for (String lore : stack.getItemMeta().getLore()) {str = str + "%%" + lore;}
			}
			// Player heads with no display name store their name through getItemName.
			if (stack.getType().equals(Material.PLAYER_HEAD) && !stack.getItemMeta().hasDisplayName()) {
				if (stack.getItemMeta().hasItemName()) {str = str + ":::NAME:::" + stack.getItemMeta().getItemName();}
			} 
			else {
				if (stack.getItemMeta().hasDisplayName()) {str = str + ":::NAME:::" + stack.getItemMeta().getDisplayName();}
			}
			
			if (stack.getItemMeta().hasCustomModelData()) {
				str = str + ":::MODEL:::" + stack.getItemMeta().getCustomModelData();
			}
			Map<Enchantment, Integer> enchs = stack.getItemMeta().getEnchants();
			if (enchs.keySet().size()>0) {
				str = str + ":::ENCHANTS:::";
				// Writes only the key part of each enchantment without its namespace, as
				// "name:level", for example "%%sharpness:5".
				for (Enchantment enchant : enchs.keySet()) {str = str + "%%" + enchant.getKey().getKey() + ":" + enchs.get(enchant);}
			}
			if (stack.getItemMeta() instanceof Damageable) {
				// Damage is written only for items that can wear out, so a missing DAMAGE section
				// means no damage was recorded.
				if (stack.getType().getMaxDurability() > 0) {
					Damageable dmg = (Damageable) stack.getItemMeta();
					str=str+":::DAMAGE:::"+dmg.getDamage();
				}
			}
			if (stack.getItemMeta() instanceof PotionMeta) {
				PotionMeta pot =  (PotionMeta) stack.getItemMeta();
				// The colour is written as "red-green-blue", for example "255-0-0".
				if (pot.getColor() != null) {str=str+":::POTIONCOLOR:::"+pot.getColor().getRed()+"-"+pot.getColor().getGreen()+"-"+pot.getColor().getBlue();}
				String flag="";
				// Every flag is followed by "-", leaving a trailing dash; with no flags the
				// section stays empty.
				for (ItemFlag fl : pot.getItemFlags()) {flag=flag+fl+"-";}
				str=str+":::POTIONFLAGS:::"+flag;
				String effects="";
				for (PotionEffect pe : pot.getCustomEffects()) {
					// Each effect starts with "##" and lists type, duration, amplifier, ambient,
					// particles and icon separated by "%%", in the order the parser reads them
					// back.
					effects=effects+"##"+pe.getType().toString()+"%%"+pe.getDuration()+"%%"+pe.getAmplifier()+"%%"+pe.isAmbient()+"%%"+pe.hasParticles()+"%%"+pe.hasIcon();					}
				str=str+":::POTIONEFFECTS:::"+effects;
			}
			str=str+":::AMOUNT:::"+stack.getAmount();
			return str;
		}
		return null;
	}
	
	/**
	 * Parses the flat format by splitting on ":::" and, whenever a piece equals a key, reading the
	 * piece after it as that key's value; sections may come in any order. Splitting
	 * ":::TYPE:::STICK:::AMOUNT:::3" gives "", "TYPE", "STICK", "AMOUNT", "3".
	 */
	public static ItemStack createStackFromStringOLD(String stackString) {
		Map<Enchantment, Integer> enchs = new HashMap<Enchantment, Integer>();
		ArrayList<ItemFlag> flags = new ArrayList<ItemFlag>();
		ArrayList<PotionEffect> potionEffects = new ArrayList<PotionEffect>();
		Material mat = null;
		String name = null;
		int amount = 1;
		// -1 marks damage and model data as absent, so those steps are skipped later.
		int damage = -1;
		int modelData = -1;
		ArrayList<String> lore = new ArrayList<String>();
		Color potionColor = null;

		String[] pieces = stackString.split(":::");
		for (int i=0; i<pieces.length; i++) {
			String currentPiece = pieces[i];
			if (currentPiece.equals("TYPE")) {mat = Material.valueOf(pieces[i+1]);}
			if (currentPiece.equals("NAME")) {name = pieces[i+1];}
			if (currentPiece.equals("AMOUNT")) {amount = Integer.valueOf(pieces[i+1]);}
			if (currentPiece.equals("DAMAGE")) {damage = Integer.valueOf(pieces[i+1]);}
			if (currentPiece.equals("LORE")) {
				// each entry is written with a leading "%%", so the first split piece is empty
				boolean skipped=false;
				for (String loreLine : pieces[i+1].split("%%")) {
					if (skipped) {lore.add(loreLine);} 
					else {skipped=true;}
				}
			}
			if (currentPiece.equals("ENCHANTS")) {
				boolean skipped=false;
				for (String enchantEntry : pieces[i+1].split("%%")) {
					if (skipped) {
						String key = enchantEntry.split(":")[0];
						// An entry such as "sharpness:5" splits into the key "sharpness" and the
						// level 5.
						int level = Integer.valueOf(enchantEntry.split(":")[1]);
						// NamespacedKey.fromString places a key with no namespace under the
						// minecraft namespace; an unknown key gives a null enchantment, which is
						// skipped when enchantments are applied.
						enchs.put(Enchantment.getByKey(NamespacedKey.fromString(key)), level);
					} 
					else {skipped=true;}
				}
			}
			if (currentPiece.equals("POTIONCOLOR")) {
				String[] rgb = pieces[i+1].split("-");
				int red = Integer.parseInt(rgb[0]);
				int green = Integer.parseInt(rgb[1]);
				int blue = Integer.parseInt(rgb[2]);
				potionColor=Color.fromRGB(red, green, blue);
			}
			if (currentPiece.equals("POTIONFLAGS")) {
				for (String strFlag : pieces[i+1].split("-")) {
					// split drops the trailing empty piece after the last dash, and the length
					// check skips the empty piece that an empty flag section produces.
					if (strFlag.length()>0) {
						flags.add(ItemFlag.valueOf(strFlag));
					}
				}
			}
			if (currentPiece.equals("POTIONEFFECTS")) {
				for (String strEffect : pieces[i+1].split("##")) {
					// The text before the first "##" is empty and is skipped here.
					if (strEffect.length()>0) {
						String[] pePieces = strEffect.split("%%");
						// The effect name is the piece after the first "t:", with any "]" removed,
						// looked up by name.
						String peName = pePieces[0].split("t:")[1].replace("]","");
						PotionEffectType type = PotionEffectType.getByName(peName);
						int duration = Integer.valueOf(pePieces[1]);
						int amp = Integer.valueOf(pePieces[2]);
						boolean amb = Boolean.valueOf(pePieces[3]);
						boolean particles = Boolean.valueOf(pePieces[4]);
						boolean icon = Boolean.valueOf(pePieces[5]);
						potionEffects.add(new PotionEffect(type, duration, amp, amb, particles, icon));
					}
				}
			}
			if (currentPiece.equals("MODEL")) {
				modelData = Integer.valueOf(pieces[i+1]);
			}
		}

		// Without a TYPE section the result is air, which createItem returns without a meta.
		if (mat == null) {mat = Material.AIR;}
		ItemStack stack = createItem(mat, name, lore);
		stack.setAmount(amount);
		for (Enchantment ench : enchs.keySet()) {if (ench != null) {stack.addUnsafeEnchantment(ench, enchs.get(ench));}}
		if (damage!=-1) {
			Damageable dmg = (Damageable) stack.getItemMeta();
			dmg.setDamage(damage);
			stack.setItemMeta(dmg);
		}
		 // A potion with no colour set has no colour written, so its effects are added on their own.
		 if ((potionColor != null) || (potionEffects.size()>0)) {
		        PotionMeta pot = (PotionMeta) stack.getItemMeta();
		        // When only effects were read, the colour set here is null.
		        pot.setColor(potionColor);
		        for (PotionEffect pe : potionEffects) {
		        		pot.addCustomEffect(pe, true);
		        }
		        stack.setItemMeta(pot);
		 }
		 if (flags.size()>0) {
			// Flags are applied through a potion meta cast, so they come only from the POTIONFLAGS
			// section written for potions.
			PotionMeta pot = (PotionMeta) stack.getItemMeta();
			for (ItemFlag iFlag : flags) { 
				pot.addItemFlags(iFlag);
			}
			stack.setItemMeta(pot);
		 }
		 if (modelData != -1) {
			 ItemMeta im = stack.getItemMeta();
			 im.setCustomModelData(modelData);
			 stack.setItemMeta(im);
		 }
		return stack;
	}
	
	public static boolean isValid(ItemStack stack) {
		// A null stack or plain air counts as not valid.
		if ((stack==null) || (stack.getType().equals(Material.AIR))) {return false;}
		return true;
	}
	
	/**
	 * Adds the damage to the stack's current damage. Below the material's maximum durability the
	 * new damage is stored; at or above it, one item is taken from the stack and the item-break
	 * sound plays at the player's position, and the raised damage is not written back.
	 */
	public static void damageItem(ItemStack stack, Player player, int damage) {
		Damageable dmg = (Damageable) stack.getItemMeta();
		dmg.setDamage(dmg.getDamage()+damage);
		if (dmg.getDamage() >= stack.getType().getMaxDurability()) {
			stack.setAmount(stack.getAmount()-1);
			player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 1, 1);
		} 
		else {stack.setItemMeta(dmg);}
	}

	/**
	 * Sets the display name in place; it goes through the meta because only setItemMeta writes the
	 * change to the stack.
	 */
	public static void setName(ItemStack stack, String name) {
		 ItemMeta im = stack.getItemMeta();
		 im.setDisplayName(name);
		 stack.setItemMeta(im);
	}
}
