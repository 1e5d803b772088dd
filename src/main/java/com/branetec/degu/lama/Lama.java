package com.branetec.degu.lama;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Represents the lama layout. <BR>
 */
public interface Lama {
	/**
	 * Add a new layable to the current row at the next <B>column</B>.
	 * @param layable The layable to add.
	 */
	public Lama add(Layable layable);

	/**
	 * Start a new <B>row</B>.
	 */
	public Lama newRow();

	/**
	 * Start a new row that uses the given row gap.
	 */
	public Lama newRow(int gap);

	/**
	 * Layout the actual widgets in the area.
	 * @param bounds The area to layout in.
	 */
	public Lama scaleTo(Rectangle bounds);

	/**
	 * Sizes of the whole grid, without container insets; LamaLayoutManager adds those.
	 */
	public Dimension getMinimumSize();

	public Dimension getPreferredSize();

	public Dimension getMaximumSize();
}
