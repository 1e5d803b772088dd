package com.branetec.d2d.surface;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's d2d drawing library, which no registry serves: only the members that
 * degu calls. A drawing surface that measures text in its current font.
 */
public class Surface {
	private final Graphics2D graphics;

	private Surface(Graphics2D graphics) {
		this.graphics = graphics;
	}

	/** An off-screen surface, for measuring. */
	public static Surface ofDummy() {
		return new Surface(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());
	}

	public Surface font(Font font) {
		graphics.setFont(Legacy.of(font));
		return this;
	}

	/** The pixel height of the text's line in the current font, ascent, descent and leading. */
	public int getTextHeight(String text) {
		return (int) Math.ceil(graphics.getFontMetrics().getStringBounds(text, graphics).getHeight());
	}
}
