// Stand-in for the Bukkit API (stubs/), not the real API: a stack of items, whose enchantments
// live in its meta.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {

	private Material type;
	int amount;
	private short durability;
	private MaterialData data;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0, null);
	}

	public ItemStack(Material type, int amount, short damage, Byte data) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
		this.data = new MaterialData(data == null ? 0 : data);
		this.meta = Bukkit.getItemFactory().getItemMeta(type);
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** The stack's own data: setData on it changes the stack. */
	public MaterialData getData() {
		return data;
	}

	/** A copy of the meta; null for AIR. */
	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		// Always returns true and never checks that the meta suits the type, whereas Bukkit
		// returns false for meta of the wrong kind.
		this.meta = meta == null ? Bukkit.getItemFactory().getItemMeta(type) : meta.clone();
		return true;
	}

	/**
	 * Here and in the next three methods the meta is read without a null check, so an AIR stack
	 * throws NullPointerException, where Bukkit gives an empty map, 0 or false.
	 */
	public Map<Enchantment, Integer> getEnchantments() {
		return meta.getEnchants();
	}

	public int getEnchantmentLevel(Enchantment ench) {
		Integer level = meta.getEnchants().get(ench);
		return level == null ? 0 : level;
	}

	public boolean containsEnchantment(Enchantment ench) {
		return meta.getEnchants().containsKey(ench);
	}

	public int removeEnchantment(Enchantment ench) {
		int level = getEnchantmentLevel(ench);
		meta.removeEnchant(ench);
		return level;
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		meta.addEnchant(ench, level, true);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.data = new MaterialData(data.getData());
			copy.meta = getItemMeta();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/** The same type, durability and meta: such stacks go on one another. */
	boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability && Objects.equals(meta, other.meta);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta);
	}

	@Override
	public String toString() {
		return type + " x" + amount + " durability " + durability + " data " + data.getData() + " " + meta;
	}
}
