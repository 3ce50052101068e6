// Stand-in for the Bukkit API (stubs/), not the real API: the meta of leather armour.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {

	private Color color;

	public LeatherArmorMeta(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	/** null sets the default leather colour. */
	public void setColor(Color color) {
		this.color = color == null ? Bukkit.getItemFactory().getDefaultLeatherColor() : color;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && color.equals(((LeatherArmorMeta) o).color);
	}

	@Override
	protected List<String> parts() {
		List<String> parts = super.parts();
		parts.add("color=" + color);
		return parts;
	}
}
