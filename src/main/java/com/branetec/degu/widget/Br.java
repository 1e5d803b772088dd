package com.branetec.degu.widget;

import com.branetec.degu.core.ComponentBuilder;

import java.awt.Component;

/**
 * Used as special object to mark new line in a grouping parent visual component
 */
public class Br extends Component
{
	private static final long serialVersionUID = 1L;

	protected int gap;
	
	/**
	 * Only the gap is taken from the builder; later changes to the builder do not reach this
	 * object.
	 */
	private Br(Builder builder)
	{
		this.gap = builder.gap;
	}

	public int getGap()
	{
		return gap;
	}

	/**
	 * Build object for Br
	 */
	public static class Builder implements ComponentBuilder
	{
		/**
		 * Default vertical gap is 5 pixels.
		 */
		private int gap = 5;

		/**
		 * Set the gap between vertical lines 
		 * @param gap
		 * @return itself
		 */
		public Builder gap(int gap)
		{
			this.gap = gap;
			return this;
		}

		@Override
		public Component build()
		{
			return new Br(this);
		}
	}
}
