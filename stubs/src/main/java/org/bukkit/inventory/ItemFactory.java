// Stand-in for the Bukkit API (stubs/), not the real API: makes the meta that each type has.
package org.bukkit.inventory;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemFactory {

	public Color getDefaultLeatherColor() {
		return Color.fromRGB(0xA06540);
	}

	/** A new, empty meta of the kind that the type has; null for AIR. */
	public ItemMeta getItemMeta(Material type) {
		switch (type) {
		case AIR:
			return null;
		case LEATHER_HELMET:
		case LEATHER_CHESTPLATE:
		case LEATHER_LEGGINGS:
		case LEATHER_BOOTS:
			return new LeatherArmorMeta(getDefaultLeatherColor());
		case SKULL_ITEM:
			return new SkullMeta();
		case FIREWORK:
			return new FireworkMeta();
		case BOOK:
		case BOOK_AND_QUILL:
		case WRITTEN_BOOK:
			return new BookMeta();
		default:
			return new ItemMeta();
		}
	}
}
