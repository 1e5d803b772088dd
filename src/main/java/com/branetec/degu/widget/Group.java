/*
 * Builds a transparent panel laid out by LamaLayoutManager from a list of child builders. The
 * constructor builds each child in the order it was added. A child that comes from an
 * AbstractBuilder gets its id stored as the "id" client property. Br components are not added
 * themselves: they are swapped for the layout's own break marker, which carries the gap. The panel
 * keeps a fixed 5-pixel margin and updates only its own visibility and enabled state on
 * dataChanged.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.DataChangeNotification;
import com.branetec.degu.lama.LamaLayoutManager;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Main object, in case constructed directly contains the LamaLayoutManager, and places each object
 * by the demands in the created component groups
 */
public class Group extends JPanel implements DataChangeNotification
{
	private static final long serialVersionUID = 1L;
	private final Insets insets = new Insets(5,5,5,5);
	private final Builder builder;

	//////////////////////////////////////////////////////////////////////////////
	private Group(Builder builder)
	{
		this.builder = builder;

		setLayout(new LamaLayoutManager());
		setOpaque(false);

		//build components, and place in the main grouping component
		for (ComponentBuilder componentBuilder : builder.componentBuilders) {
			// Children are built here, once per Group, so each build() of this builder produces
			// fresh child components.
			Component component = componentBuilder.build();
			
			//make available id property to the sub components, in case the user wants that
			if (componentBuilder instanceof AbstractBuilder<?>) {
				String id = ((AbstractBuilder<?>)componentBuilder).id;
				((JComponent)component).putClientProperty("id", id);
			}
			
			// A Br is only a marker, so its gap value is handed to a LamaLayoutManager.Br and the
			// Br component itself is never added.
			if (component instanceof Br)
				add(new LamaLayoutManager.Br(((Br)component).getGap()));
			else
				add(component);
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	@Override
	public Insets getInsets() {
		// Returns the same Insets object every time, which gives a 5-pixel margin on every side
		// whatever border is set.
		return insets;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void setWindow(Window w) {

	}
	
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void dataChanged()
	{
		setVisible( builder.visible.get() );
		setEnabled( builder.enabled.get() );
	}

	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Builder object to build groups
	 */
	public static class Builder extends AbstractBuilder<Builder> implements ComponentBuilder
	{
		/**
		 * Keeps the order of add calls, which is the order the children are built and added; a
		 * builder added twice builds two components.
		 */
		List<ComponentBuilder> componentBuilders = new ArrayList<ComponentBuilder>();
		String text;
		Icon icon;
		
		//////////////////////////////////////////////////////////////////////////////
		public Builder add(ComponentBuilder... componentBuilders)
		{
			for (ComponentBuilder cb : componentBuilders)
				this.componentBuilders.add(cb);
			return this;
		}
		
		//////////////////////////////////////////////////////////////////////////////
		public Builder add(List<ComponentBuilder> componentBuilders)
		{
			for (ComponentBuilder cb : componentBuilders)
				this.componentBuilders.add(cb);
			return this;
		}
		
		//////////////////////////////////////////////////////////////////////////////
		public Builder text(String text)
		{
			this.text = text;
			return this;
		}
		
		//////////////////////////////////////////////////////////////////////////////
		public Builder icon(Icon icon)
		{
			this.icon = icon;
			return this;
		}
		
		//////////////////////////////////////////////////////////////////////////////
		@Override
		public Component build() {
			return new Group(this);
		}
	}
}
