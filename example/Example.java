/*
 * Walks one sword and one loaf through TUItems. The sword gets a coloured name and two lore lines,
 * is checked by name with colours ignored, and is worn until it breaks. The loaf is saved as text,
 * read back and printed in the legacy form, and a raw-beef check closes the run.
 */
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import com.MT.triggersUtility.TUItems;

/** A plug-in's use of TUItems, run against the stand-in server API of stubs/. */
public class Example {
	public static void main(String[] args) {
		ItemStack sword = TUItems.createItem(Material.DIAMOND_SWORD, "§bFrost Blade", TUItems.basicLore("§7Cold to the touch"));
		TUItems.addLore(sword, "§9Level 1");
		System.out.println("named Frost Blade: " + TUItems.hasName(sword, "Frost Blade", true, false));
		// Matching ignores colour codes, but the line comes back as stored, so this prints
		// "§9Level 1".
		System.out.println("level line: " + TUItems.getLoreLineNoColor(sword, "Level"));

		World world = new World();
		// 1561 is the diamond sword's full durability, so this one call breaks it; the get(0)
		// below relies on that break having played a sound in this world.
		TUItems.damageItem(sword, new Player(new Location(world, 0, 64, 0)), 1561);
		System.out.println("sword amount after breaking: " + sword.getAmount() + ", sound: " + world.getPlayed().get(0).sound());

		String saved = TUItems.createStackString(TUItems.createItem(Material.BREAD, "Loaf", List.of("fresh"), 4));
		System.out.println("saved:\n" + saved);
		ItemStack bread = TUItems.createStackFromString(saved);
		System.out.println("read back: " + bread.getAmount() + " x " + bread.getType() + ", feeds " + TUItems.getFeedAmount(bread.getType()));
		System.out.println("legacy: " + TUItems.createStackStringOLD(bread));
		System.out.println("cookable raw beef: " + TUItems.isCookable(new ItemStack(Material.BEEF)));
	}
}
