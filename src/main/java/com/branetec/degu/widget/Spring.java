/*
 * Builds a filler component with a 1 by 1 minimum and preferred size. Its maximum size is 9999
 * along the chosen direction and 0 across it, so a layout can stretch it along one axis only.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.ComponentBuilder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

public class Spring extends Container {
	private static final long serialVersionUID = 1L;

	public static enum SpringDirection {
		HORIZONTAL,
		VERTICAL
	}

	public Spring(Builder b) {
		setMinimumSize(new Dimension(1,1));
		setPreferredSize(new Dimension(1,1));

		// Any direction other than VERTICAL, including null, gets the horizontal maximum.
		if (b.direction == SpringDirection.VERTICAL) {
			setMaximumSize(new Dimension(0,9999));
		} else {
			setMaximumSize(new Dimension(9999,0));
		}
	}

	public static class Builder implements ComponentBuilder {
		SpringDirection direction = SpringDirection.HORIZONTAL;

		public Builder direction(final SpringDirection direction) {
			this.direction	= direction;
			return this;
		}

		@Override
		public Component build() {
			return new Spring(this);
		}
	}
}
