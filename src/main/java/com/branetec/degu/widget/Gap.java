/*
 * Builds an invisible fixed-width spacer. The builder's width becomes the minimum, preferred and
 * maximum width with zero height, so a layout that honours these sizes keeps the spacer at exactly
 * that width.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.ComponentBuilder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

public class Gap extends Container
{
	private static final long serialVersionUID = 1L;

	private Gap(Builder builder) {
		setMinimumSize(new Dimension(builder.width,0));
		setPreferredSize(new Dimension(builder.width,0));
		setMaximumSize(new Dimension(builder.width,0));
	}
	
	/**
	 * Build object for gap
	 */
	public static class Builder implements ComponentBuilder
	{
		/**
		 * Defaults to 0, which gives a spacer with no width unless width() is called.
		 */
		int width = 0;

		public Builder width(int width)
		{
			this.width = width;
			return this;
		}

		public Component build() {
			return new Gap(this);
		}
	}
}
