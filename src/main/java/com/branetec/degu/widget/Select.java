/*
 * Holds the settings for a selection editor bound to a value of type F, with an optional entity
 * list and a visible line count, and builds it as a Combo. Building fails unless a value has been
 * bound.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.Bindable;
import com.branetec.degu.core.ComponentBuilder;

import java.awt.Component;
import java.util.List;

public class Select {
	public static class Builder<F> extends AbstractBuilder<Builder> implements ComponentBuilder {
		protected Bindable<F> value;
		protected List<F> entity;
		protected int lines			= 10;

		public Builder<F> value(final Bindable<F> value) {
			this.value = value;
			return this;
		}

		public Builder<F> lines(final int lines) {
			// Only counts from 1 to 100 are accepted; 0 or 101 throws before anything is stored.
			if (lines < 1 || lines > 100) {
				throw new IllegalArgumentException("Lines must be between 1..100");
			}

			this.lines			= lines;
			return this;
		}

		public Builder<F> entity(final List<F> entity) {
			this.entity		= entity;
			return this;
		}

		@Override
		public Component build() {
			if (value == null) {
				throw new IllegalArgumentException("The editor must bound to a value to edit.");
			}

			return new Combo<F>(this);
		}
	}
}
