// Stand-in for the Bukkit API (stubs/), not the real API: a player's 36 slots, slot 0 the hand,
// and the armour apart.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	/** Boots, leggings, chestplate, helmet. */
	private ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() {
		super(36);
	}

	public ItemStack getHelmet() {
		return armor[3];
	}

	public ItemStack getChestplate() {
		return armor[2];
	}

	public ItemStack getLeggings() {
		return armor[1];
	}

	public ItemStack getBoots() {
		return armor[0];
	}

	/** Boots, leggings, chestplate and helmet, in that order. */
	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}
}
