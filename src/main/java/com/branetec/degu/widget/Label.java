/*
 * Builds a fixed-size text label. The font comes from the builder, converted by Legacy, or
 * otherwise from the look-and-feel "Label.font". The width is the text's measured pixel width in
 * that font, and the height is 21 or the text height measured for the builder's font. The text,
 * font and colour are fixed at build time, and dataChanged updates only visibility and enabled
 * state.
 */
package com.branetec.degu.widget;

import com.branetec.d2d.surface.Color;
import com.branetec.d2d.surface.Legacy;
import com.branetec.d2d.surface.Surface;
import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.DataChangeNotification;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class Label extends JLabel implements DataChangeNotification
{
	private static final long serialVersionUID = 1L;
	private Window window;
	private final Builder builder;
	
	//////////////////////////////////////////////////////////////
	private Label(Builder builder)
	{
		this.builder = builder;
		setText(builder.text);

		//optionally set the font
		Font font = UIManager.getFont("Label.font");
		// With the default font the height stays 21; with a builder font it becomes the text
		// height measured on a dummy surface in that font.
		int outHeight = 21;
		if (builder.font!=null) {
			font = Legacy.of(builder.font);
			outHeight = Surface.ofDummy().font(builder.font).getTextHeight(builder.text);
		}
		
		setFont(font);

		//optionally set the color
		if (builder.color!=null)
			setForeground( Legacy.of(builder.color) );

		//inital minimum, preffered and maximum sizes
		//needed for getting width from font charset
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		BufferedImage tmpImage = gc.createCompatibleImage(1, 1, Transparency.OPAQUE);
		Graphics g = tmpImage.getGraphics();
		g.setFont(font);
		
		// The width is the exact pixel width of the text with no padding; for example, text
		// measuring 48 pixels gives a minimum, preferred and maximum width of 48.
		int outWidth = g.getFontMetrics().stringWidth(builder.text);
		g.dispose();
		
		// All three sizes are equal, so a layout that honours them will neither stretch nor shrink
		// the label.
		setMinimumSize( new Dimension(outWidth,outHeight) );
		setPreferredSize( new Dimension(outWidth,outHeight) );
		setMaximumSize( new Dimension(outWidth,outHeight) );
	}

	//////////////////////////////////////////////////////////////
	@Override
	public void setWindow(Window w) {
		this.window = w;
	}
	
	//////////////////////////////////////////////////////////////
	@Override
	public void dataChanged()
	{
		setVisible( builder.visible.get() );
		setEnabled( builder.enabled.get() );
	}

	/**
	 * Build object for label
	 */
	public static class Builder extends AbstractBuilder<Builder> implements ComponentBuilder
	{
		/**
		 * Form.label sets this through text() before build, and the constructor both shows and
		 * measures it.
		 */
		private String text;
		/**
		 * A d2d surface font, converted to an AWT font by Legacy.of in the constructor and also
		 * used there to measure the height.
		 */
		private com.branetec.d2d.surface.Font font;
		/**
		 * Optional; when it is null the label keeps the look-and-feel foreground colour.
		 */
		private Color color;

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		public Builder font(com.branetec.d2d.surface.Font hybridFont)
		{
			this.font = hybridFont;
			return this;
		}
		
		public Builder color(Color hybridColor)
		{
			this.color = hybridColor;
			return this;
		}
		
		public Component build() {
			return new Label(this);
		}
	}
}
