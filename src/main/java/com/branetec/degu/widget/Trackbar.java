/*
 * Slider bound both ways to a numeric Bindable. A user move writes the new value and asks the
 * window to notify every widget, and each notification sets the slider from the bound value again.
 * The range defaults to 0..100, and build rejects a missing value or a minimum that is not below
 * the maximum.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.Bindable;
import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.DataChangeNotification;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Trackbar extends JSlider implements DataChangeNotification {
	private static final long serialVersionUID = 1L;
	private final Builder builder;
	private Window window;
	
	private Trackbar(final Builder builder){
		this.builder = builder;
		int width	= 75;
		int height	=	31;
			
 		setMinimumSize(new Dimension(width,height));
		setPreferredSize(new Dimension(width,height));
		setMaximumSize(new Dimension(300,height));

		setMinimum(builder.minimum);
		setMaximum(builder.maximum);
		
		setMajorTickSpacing(10);
		setPaintTicks(true);

		// The listener is added after the range is set, so setting the range never fires it while
		// window is still null. The window must be set before the first user move.
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				builder.value.set(Trackbar.this.getValue());
				window.dataChanged();
			}
		});
	}
	
	@Override
	public void setWindow(Window window) {
		this.window = window;
	}

	@Override
	public void dataChanged() {
		// The bound Number is cut to an int, so 42.9 shows as 42.
		setValue(builder.value.get().intValue());
		setVisible(builder.visible.get());
		setEnabled(builder.enabled.get());
	}
	
	public static class Builder extends AbstractBuilder<Builder> implements ComponentBuilder {
		protected Bindable<Number> value;
		protected int minimum	= 0;
		protected int maximum	= 100;

		public Builder value(Bindable<Number> value) {
			this.value = value;
			return this;
		}

		/**
		 * Fractions are dropped here too, so min(2.7) stores 2.
		 */
		public Builder min(Number value) {
			this.minimum	= value.intValue();
			return this;
		}

		public Builder max(Number value) {
			this.maximum	= value.intValue();
			return this;
		}
		
		@Override
		public Component build() {
			if (value == null) {
				throw new IllegalArgumentException("The viewer must bound to a value to edit.");
			}

			// Equal bounds are rejected too, for example min 5 with max 5.
			if (minimum >= maximum) {
				throw new IllegalArgumentException("Minimum value must be smaller than maximum value.");
			}
			
			return new Trackbar(this);
		}
	}
}
