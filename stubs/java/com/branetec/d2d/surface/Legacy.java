package com.branetec.d2d.surface;

/**
 * Stand-in for the maker's d2d drawing library, which no registry serves: only the members that
 * degu calls. Turns d2d values into their java.awt counterparts.
 */
public class Legacy {

	public static java.awt.Font of(Font font) {
		return new java.awt.Font(font.family, font.bold ? java.awt.Font.BOLD : java.awt.Font.PLAIN, font.size);
	}

	public static java.awt.Color of(Color color) {
		return new java.awt.Color(color.red, color.green, color.blue);
	}
}
