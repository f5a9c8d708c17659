/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/** Holds its values as plain YAML values, each set one replacing what was there. */
@SuppressWarnings("unchecked")
public class ItemMeta {
	protected final Map<String, Object> data;

	public ItemMeta(Map<String, Object> data) {this.data = new LinkedHashMap<String, Object>(data);}

	/** null removes the value. */
	protected void put(String key, Object value) {
		if (value == null) {data.remove(key);}
		else {data.put(key, value);}
	}

	public Map<String, Object> serialize() {return new LinkedHashMap<String, Object>(data);}

	public boolean hasDisplayName() {return data.containsKey("display-name");}

	public String getDisplayName() {return (String) data.get("display-name");}

	public void setDisplayName(String name) {put("display-name", name);}

	public boolean hasItemName() {return data.containsKey("item-name");}

	public String getItemName() {return (String) data.get("item-name");}

	public boolean hasLore() {return data.containsKey("lore");}

	/** A new ArrayList each call, or null with no lore. */
	public List<String> getLore() {return hasLore() ? new ArrayList<String>((List<String>) data.get("lore")) : null;}

	/** null or an empty list clears the lore. */
	public void setLore(List<String> lore) {put("lore", lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore));}

	public boolean hasCustomModelData() {return data.containsKey("custom-model-data");}

	public int getCustomModelData() {return (Integer) data.get("custom-model-data");}

	public void setCustomModelData(Integer modelData) {put("custom-model-data", modelData);}

	public Map<Enchantment, Integer> getEnchants() {
		Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
		for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) data.getOrDefault("enchants", Map.of())).entrySet()) {
			enchants.put(Enchantment.getByKey(NamespacedKey.fromString(entry.getKey())), entry.getValue());
		}
		return enchants;
	}

	/**
	 * In this stub ignoreLevelRestriction is ignored and the call always returns true. Bukkit's
	 * meta returns false and adds nothing when the level is outside the enchantment's range
	 * without that flag, and it also returns false when the same level was already set.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		Map<String, Integer> enchants = new LinkedHashMap<String, Integer>((Map<String, Integer>) data.getOrDefault("enchants", Map.of()));
		enchants.put(enchantment.getKey().toString(), level);
		put("enchants", enchants);
		return true;
	}

	public Set<ItemFlag> getItemFlags() {
		Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
		for (String flag : (List<String>) data.getOrDefault("flags", List.of())) {flags.add(ItemFlag.valueOf(flag));}
		return flags;
	}

	public void addItemFlags(ItemFlag... flags) {
		Set<ItemFlag> all = getItemFlags();
		all.addAll(List.of(flags));
		put("flags", all.stream().map(ItemFlag::name).toList());
	}
}
