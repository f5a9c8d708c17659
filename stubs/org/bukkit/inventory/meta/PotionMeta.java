/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SuppressWarnings("unchecked")
public class PotionMeta extends Damageable {
	public PotionMeta(Map<String, Object> data) {super(data);}

	/** null until set. */
	public Color getColor() {
		List<Integer> rgb = (List<Integer>) data.get("color");
		return rgb == null ? null : Color.fromRGB(rgb.get(0), rgb.get(1), rgb.get(2));
	}

	public void setColor(Color color) {put("color", color == null ? null : List.of(color.getRed(), color.getGreen(), color.getBlue()));}

	public List<PotionEffect> getCustomEffects() {
		// A mutable copy here; Bukkit returns an immutable list.
		List<PotionEffect> effects = new ArrayList<PotionEffect>();
		for (List<Object> e : (List<List<Object>>) data.getOrDefault("effects", List.of())) {
			effects.add(new PotionEffect(PotionEffectType.getByName((String) e.get(0)), (Integer) e.get(1), (Integer) e.get(2), (Boolean) e.get(3), (Boolean) e.get(4), (Boolean) e.get(5)));
		}
		return effects;
	}

	/** One effect a type: with overwrite an effect of the same type is replaced, without it kept. */
	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		List<PotionEffect> effects = getCustomEffects();
		if (!overwrite && effects.stream().anyMatch(e -> e.getType() == effect.getType())) {return false;}
		effects.removeIf(e -> e.getType() == effect.getType());
		effects.add(effect);
		List<List<Object>> values = new ArrayList<List<Object>>();
		for (PotionEffect e : effects) {values.add(List.of(e.getType().name(), e.getDuration(), e.getAmplifier(), e.isAmbient(), e.hasParticles(), e.hasIcon()));}
		put("effects", values);
		return true;
	}
}
