package com.branetec.degu.lama;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * One laid-out cell. LamaLayoutManager wraps each added component as a Layable delegating to it.
 */
public interface Layable {

	public Dimension getMinimumSize();

	public Dimension getPreferredSize();

	public Dimension getMaximumSize();

	public Rectangle getBounds();

	public void setBounds(Rectangle bounds);

	public boolean isVisible();

	/**
	 * The priority used if more space exists than needed.
	 */
	public int getGrowPrioX();

	/**
	 * The priority used if more space exists than needed.
	 */
	public int getGrowPrioY();
}
