// Stand-in for the Bukkit API (stubs/), not the real API: a few enchantments, with the game's ids.
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL(0),
	PROTECTION_FIRE(1),
	DAMAGE_ALL(16),
	KNOCKBACK(19),
	FIRE_ASPECT(20),
	DIG_SPEED(32),
	DURABILITY(34),
	ARROW_DAMAGE(48);

	private final int id;

	Enchantment(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The enchantment of that id, or null. */
	public static Enchantment getById(int id) {
		for (Enchantment e : values())
			if (e.id == id)
				return e;
		return null;
	}
}
