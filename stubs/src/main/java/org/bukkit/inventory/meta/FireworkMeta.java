// Stand-in for the Bukkit API (stubs/), not the real API: the meta of a firework.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {

	private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power;

	public List<FireworkEffect> getEffects() {
		return new ArrayList<FireworkEffect>(effects);
	}

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	public int getPower() {
		return power;
	}

	/**
	 * Any power is kept here; Bukkit throws IllegalArgumentException for a power below 0 or above
	 * 127.
	 */
	public void setPower(int power) {
		this.power = power;
	}

	@Override
	public FireworkMeta clone() {
		FireworkMeta copy = (FireworkMeta) super.clone();
		copy.effects = getEffects();
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && effects.equals(((FireworkMeta) o).effects) && power == ((FireworkMeta) o).power;
	}

	@Override
	protected List<String> parts() {
		List<String> parts = super.parts();
		parts.add("effects=" + effects);
		parts.add("power=" + power);
		return parts;
	}
}
