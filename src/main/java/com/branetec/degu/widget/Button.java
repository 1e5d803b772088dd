package com.branetec.degu.widget;

import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.DataChangeNotification;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.UIManager;

public class Button extends JButton implements DataChangeNotification
{
	private static final long serialVersionUID = 1L;
	private final Builder builder;
	private Window window;

	private Button(Builder builder)
	{
		// The action's text becomes the label, so Builder.build must have rejected a null action
		// before this runs.
		super(builder.action.text);
		this.builder = builder;
		
		Font font = UIManager.getFont("Label.font");
		setFont(font);
		
		//needed for getting width from font charset
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        BufferedImage tmpImage = gc.createCompatibleImage(1, 1, Transparency.OPAQUE);
        Graphics g = tmpImage.getGraphics();
        g.setFont(font);
        
        // Width is the text's pixel width in the label font plus the button's insets (border and
        // margin), but never below 75; for example, text measuring 120 pixels with insets of 10
        // on each side gives 140, and text measuring 40 gives 75. Height is fixed at 21.
        int w = Math.max(75, g.getFontMetrics().stringWidth(builder.action.text) + getInsets().left + getInsets().right);
        g.dispose();
        
		//inital minimum, preffered and maximum sizes
		setMinimumSize( new Dimension(w,21) );
		setPreferredSize( new Dimension(w,21) );
		setMaximumSize( new Dimension(w,21) );
		
		// setWindow must be called before the first click, because the listener refreshes the
		// whole window after running the action.
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				builder.action.execute();
				window.dataChanged();
			};
		});
		
		//the button does not take the keyboard focus
		setFocusable(false);
	}

	@Override
	public void dataChanged()
	{
		// Visibility and enabled state are read again on every window refresh, so bindings take
		// effect without rebuilding.
		setVisible( builder.visible.get() );
		setEnabled( builder.enabled.get() );
	}
	
	/**
	 * Build object for Button
	 */
	public static class Builder extends AbstractBuilder<Builder> implements ComponentBuilder
	{
		Action action;

		/**
		 * Set the action associated with this button
		 * @param action
		 * @return
		 */
		public Builder action(Action action)
		{
			this.action = action;
			return this;
		}

		public Component build()
		{
			if (action==null)
				throw new IllegalArgumentException("The button must have an action connected.");
			return new Button(this);
		}
	}

	@Override
	public void setWindow(Window w)
	{
		window = w;
	}
}
