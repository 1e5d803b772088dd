package com.branetec.d2d.surface;

/**
 * Stand-in for the maker's d2d drawing library, which no registry serves: only the members that
 * degu calls. A font description: family, size in points, bold or plain.
 */
public class Font {
	final String family;
	final int size;
	final boolean bold;

	private Font(String family, int size, boolean bold) {
		this.family = family;
		this.size = size;
		this.bold = bold;
	}

	/** A plain 12 point font of the family. */
	public static Font of(String family) {
		return new Font(family, 12, false);
	}

	public Font size(int size) {
		return new Font(family, size, bold);
	}

	public Font bold() {
		return new Font(family, size, true);
	}
}
