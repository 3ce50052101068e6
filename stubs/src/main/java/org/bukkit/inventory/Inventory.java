// Stand-in for the Bukkit API (stubs/), not the real API: a fixed row of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {

	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	/** A copy of the slots, null for an empty one. */
	public ItemStack[] getContents() {
		ItemStack[] copy = new ItemStack[slots.length];
		for (int i = 0; i < slots.length; i++)
			copy[i] = slots[i] == null ? null : slots[i].clone();
		return copy;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public void clear() {
		for (int i = 0; i < slots.length; i++)
			slots[i] = null;
	}

	/**
	 * Each stack first tops up a similar stack below its max stack size, then takes the first empty
	 * slot. What finds no room is returned, by its index in items.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack rest = items[i].clone();
			if (rest.getType() == Material.AIR)
				continue;
			int max = rest.getType().getMaxStackSize();
			while (true) {
				int slot = firstPartial(rest);
				if (slot < 0) {
					slot = firstEmpty();
					if (slot < 0) {
						leftover.put(i, rest);
						break;
					}
					slots[slot] = rest.clone();
					slots[slot].amount = 0;
				}
				int moved = Math.min(rest.amount, max - slots[slot].amount);
				slots[slot].amount += moved;
				rest.amount -= moved;
				if (rest.amount <= 0)
					break;
			}
		}
		return leftover;
	}

	/** Empties every slot whose stack equals item. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++)
			if (item.equals(slots[i]))
				slots[i] = null;
	}

	private int firstPartial(ItemStack item) {
		for (int i = 0; i < slots.length; i++)
			if (slots[i] != null && slots[i].amount < slots[i].getType().getMaxStackSize() && slots[i].isSimilar(item))
				return i;
		return -1;
	}

	private int firstEmpty() {
		for (int i = 0; i < slots.length; i++)
			if (slots[i] == null)
				return i;
		return -1;
	}
}
