// Stand-in for the Bukkit API (stubs/), not the real API: one effect of a firework.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

	public enum Type {
		BALL,
		BALL_LARGE,
		STAR,
		BURST,
		CREEPER;
	}

	private final boolean flicker;
	private final boolean trail;
	private final List<Color> colors;
	private final List<Color> fadeColors;
	private final Type type;

	private FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
		this.flicker = flicker;
		this.trail = trail;
		this.colors = colors;
		this.fadeColors = fadeColors;
		this.type = type;
	}

	public static Builder builder() {
		return new Builder();
	}

	public boolean hasFlicker() {
		return flicker;
	}

	public boolean hasTrail() {
		return trail;
	}

	public List<Color> getColors() {
		// This stub returns a mutable copy, whereas Bukkit returns an immutable list.
		return new ArrayList<Color>(colors);
	}

	public List<Color> getFadeColors() {
		return new ArrayList<Color>(fadeColors);
	}

	public Type getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FireworkEffect))
			return false;
		FireworkEffect e = (FireworkEffect) o;
		return flicker == e.flicker && trail == e.trail && type == e.type && colors.equals(e.colors)
				&& fadeColors.equals(e.fadeColors);
	}

	@Override
	public int hashCode() {
		return colors.hashCode() * 31 + type.hashCode();
	}

	@Override
	public String toString() {
		return type + "{flicker=" + flicker + ", trail=" + trail + ", colors=" + colors + ", fade=" + fadeColors + "}";
	}

	public static final class Builder {

		private boolean flicker;
		private boolean trail;
		private final List<Color> colors = new ArrayList<Color>();
		private final List<Color> fadeColors = new ArrayList<Color>();
		private Type type = Type.BALL;

		Builder() {
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Iterable<Color> colors) {
			// In this stub, null elements are added without complaint; Bukkit's builder rejects
			// anything that is not a Color.
			for (Color c : colors)
				this.colors.add(c);
			return this;
		}

		public Builder withFade(Iterable<Color> colors) {
			for (Color c : colors)
				this.fadeColors.add(c);
			return this;
		}

		public FireworkEffect build() {
			if (colors.isEmpty())
				throw new IllegalStateException("A firework effect needs at least one colour");
			return new FireworkEffect(flicker, trail, new ArrayList<Color>(colors), new ArrayList<Color>(fadeColors), type);
		}
	}
}
