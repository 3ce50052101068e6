// Stand-in for the Bukkit API (stubs/), not the real API: a few item types, with the game's ids.
package org.bukkit;

public enum Material {
	AIR(0, 0),
	STONE(1, 64),
	DIAMOND(264, 64),
	DIAMOND_SWORD(276, 1),
	LEATHER_HELMET(298, 1),
	LEATHER_CHESTPLATE(299, 1),
	LEATHER_LEGGINGS(300, 1),
	LEATHER_BOOTS(301, 1),
	BOOK(340, 64),
	BOOK_AND_QUILL(386, 1),
	WRITTEN_BOOK(387, 16),
	SKULL_ITEM(397, 64),
	FIREWORK(401, 64);

	private final int id;
	private final int maxStackSize;

	Material(int id, int maxStackSize) {
		this.id = id;
		this.maxStackSize = maxStackSize;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}

	/** The type of that id, or null. */
	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id)
				return m;
		return null;
	}
}
