package com.branetec.d2d.surface;

/**
 * Stand-in for the maker's d2d drawing library, which no registry serves: only the members that
 * degu calls. An RGB colour.
 */
public class Color {
	/** CSS azure, #F0FFFF. */
	public static final Color AZURE = new Color(0xF0, 0xFF, 0xFF);

	final int red;
	final int green;
	final int blue;

	public Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * A new colour, each channel lowered by the given percentage: 50 halves it, 100 gives black.
	 */
	public Color darker(double percent) {
		double keep = 1D - Math.max(0D, Math.min(100D, percent)) / 100D;
		return new Color((int) Math.round(red * keep), (int) Math.round(green * keep), (int) Math.round(blue * keep));
	}
}
