/*
 * Shows a bound String as a single-line label with the UI label font, 75 by 21 pixels and able to
 * widen to 300. Each notification sets the text, visibility and enabled state from the builder.
 * The builder builds one of three widgets: Picture when asPicture was called, View for one line
 * and ViewArea for more lines.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.Bindable;
import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.DataChangeNotification;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class View extends JLabel implements DataChangeNotification {
	private static final long serialVersionUID = 1L;
	private Window window;
	private final Builder builder;

	private View(final Builder builder){
		this.builder = builder;
		Font font	= UIManager.getFont("Label.font");
		setFont(font);
		int width	= 75;
		int height	=	21;
			
 		setMinimumSize(new Dimension(width,height));
		setPreferredSize(new Dimension(width,height));
		setMaximumSize(new Dimension(300,height));

	}
	
	@Override
	public void dataChanged() {
		setText(builder.value.get());
		setVisible(builder.visible.get());
		setEnabled(builder.enabled.get());
	}

	@Override
	public void setWindow(final Window wnd) {
		window	= wnd;
	}

	public static class Builder	extends AbstractBuilder<Builder>	implements ComponentBuilder {
		protected Bindable<String> value;
		private boolean asPicture = false;
		/**
		 * Read by Picture. Zero or a negative value means no timed reloading.
		 */
		protected int refreshInterval	= 0;
		protected int lines					= 1;
	
		public Builder value(final Bindable<String> value) {
			this.value = value;
			return this;
		}

		public Builder asPicture() {
			this.asPicture = true;
			return this;
		}

		/**
		 * No range check is made here; only a positive interval makes Picture reload.
		 */
		public Builder refresh(final int refreshInterval) {
			this.refreshInterval = refreshInterval;
			return this;
		}

		public Builder lines(final int lines) {
			// Only 1 to 100 lines are accepted; 0 or 101 throws at once.
			if (lines < 1 || lines > 100) {
				throw new IllegalArgumentException("Lines must be between 1..100");
			}

			this.lines = lines;
			return this;
		}

		@Override
		public Component build() {
			if (value == null) {
				throw new IllegalArgumentException("The viewer must bound to a value to edit.");
			}

			// asPicture is checked first, so lines does not matter for pictures. For example,
			// lines(5) with asPicture() still builds a Picture.
			if (asPicture) {
				return new Picture(this);
			} else if (lines == 1) {
				return new View(this);
			} else {
				return new ViewArea(this);
			}
		}
	}
}
