/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** Keeps its meta as the meta's serialized values: each getItemMeta is a fresh copy, and only setItemMeta changes the stack. */
public class ItemStack {
	private final Material type;
	private int amount = 1;
	private Map<String, Object> meta = new LinkedHashMap<String, Object>();

	public ItemStack(Material type) {this.type = type;}

	public Material getType() {return type;}

	public int getAmount() {return amount;}

	public void setAmount(int amount) {this.amount = amount;}

	/** null for AIR; every other meta is Damageable, as on a server. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {return null;}
		if (type == Material.PLAYER_HEAD) {return new SkullMeta(meta);}
		if (type == Material.POTION) {return new PotionMeta(meta);}
		return new Damageable(meta);
	}

	public void setItemMeta(ItemMeta itemMeta) {meta = itemMeta == null ? new LinkedHashMap<String, Object>() : itemMeta.serialize();}

	public boolean hasItemMeta() {return !meta.isEmpty();}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		ItemMeta itemMeta = getItemMeta();
		// Throws for AIR, whose meta is null; Bukkit skips AIR.
		itemMeta.addEnchant(enchantment, level, true);
		setItemMeta(itemMeta);
	}

	/** Plain YAML values: type, amount and, when there is any, meta. */
	public Map<String, Object> serialize() {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("type", type.name());
		// Amount is always written here; Bukkit leaves out an amount of 1.
		values.put("amount", amount);
		if (hasItemMeta()) {values.put("meta", new LinkedHashMap<String, Object>(meta));}
		return values;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> values) {
		ItemStack stack = new ItemStack(Material.valueOf((String) values.get("type")));
		stack.setAmount((Integer) values.getOrDefault("amount", 1));
		if (values.get("meta") instanceof Map) {stack.meta = new LinkedHashMap<String, Object>((Map<String, Object>) values.get("meta"));}
		return stack;
	}
}
