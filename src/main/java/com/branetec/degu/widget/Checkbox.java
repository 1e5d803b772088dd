/*
 * Builds a checkbox tied to a Boolean binding. A click writes isSelected() to the binding and asks
 * the window to refresh, and dataChanged pulls selection, visibility and enabled state back from
 * the builder's bindings. setWindow has to be called before the first click, because the listener
 * calls the window.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.Bindable;
import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.DataChangeNotification;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class Checkbox extends JCheckBox implements DataChangeNotification
{
	private static final long serialVersionUID = 1L;

	private final Builder builder;
	private Window window;

	private Checkbox(Builder builder)
	{
		this.builder = builder;

		int w = 75, h = 21;
		//inital minimum, preffered and maximum sizes
		setMinimumSize( new Dimension(w,h) );
		setPreferredSize( new Dimension(w,h) );
		// The width can grow from 75 up to 300, while the height stays fixed at 21.
		setMaximumSize( new Dimension(300,h) );
		
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				builder.value.set(isSelected());
				window.dataChanged();
			}
		});
	}

	@Override
	public void dataChanged() {
		// While the checkbox has focus it is left as it is, so its selection, visibility and
		// enabled state only update once focus moves away.
		if (!hasFocus()) {
			setSelected( builder.value.get() );
			
			setVisible( builder.visible.get() );
			setEnabled( builder.enabled.get() );
		}
	}

	/**
	 * Build object for Checkbox
	 */
	public static class Builder extends AbstractBuilder<Builder> implements ComponentBuilder
	{
		private Bindable<Boolean> value;
		
		/**
		 * Set where to store the editing data, what gets edited
		 * @param value
		 * @return
		 */
		public Builder value(Bindable<Boolean> value)
		{
			this.value = value;
			return this;
		}

		public Component build()
		{
			if (value==null)
				throw new IllegalArgumentException("The checkbox must bound to a value to edit.");
			return new Checkbox(this);
		}
	}

	@Override
	public void setWindow(Window w)
	{
		window = w;
	}
}
