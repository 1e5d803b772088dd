package com.branetec.degu.lama;

import java.awt.Dimension;
import java.awt.Insets;

public class DimensionUtils {

	/**
	 * A new Dimension grown by the insets on each side; the given one is left unchanged, since
	 * LamaImpl hands out its own internal Dimension.
	 */
	public static Dimension addInset(Dimension dimension, Insets insets) {
		return new Dimension(dimension.width + insets.left + insets.right,
				dimension.height + insets.top + insets.bottom);
	}
}
