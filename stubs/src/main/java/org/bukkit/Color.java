// Stand-in for the Bukkit API (stubs/), not the real API: an RGB colour.
package org.bukkit;

public final class Color {

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255)
			throw new IllegalArgumentException("Colour channels must be 0..255: " + red + "," + green + "," + blue);
		return new Color(red << 16 | green << 8 | blue);
	}

	public static Color fromRGB(int rgb) {
		if (rgb >> 24 != 0)
			throw new IllegalArgumentException("Extraneous data in colour: " + rgb);
		return new Color(rgb);
	}

	public int asRGB() {
		return rgb;
	}

	public int getRed() {
		return rgb >> 16 & 0xFF;
	}

	public int getGreen() {
		return rgb >> 8 & 0xFF;
	}

	public int getBlue() {
		return rgb & 0xFF;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	@Override
	public int hashCode() {
		return rgb;
	}

	@Override
	public String toString() {
		// In this stub the text is "r,g,b" in decimal; Bukkit's Color prints the channels in hex.
		return getRed() + "," + getGreen() + "," + getBlue();
	}
}
