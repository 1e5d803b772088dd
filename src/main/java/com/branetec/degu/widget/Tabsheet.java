/*
 * Builds a tabbed pane with one tab for each added group builder, in the order they were added.
 * The constructor calls each group builder once, puts the result in a white panel laid out by
 * LamaLayoutManager, and takes the tab title and icon from that group builder. The group contents
 * are ordinary children of the pane, so a window walking its component tree finds them and
 * notifies them itself.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.DataChangeNotification;
import com.branetec.degu.lama.LamaLayoutManager;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Tabsheet extends JTabbedPane implements DataChangeNotification {
	private static final long serialVersionUID = 1L;
	private final Builder builder;

	private Tabsheet(final Builder builder) {
		this.builder = builder;
		for (final Group.Builder groupBuilder : builder.groupBuilders) {
			final JPanel p = new JPanel();
			p.setBackground(Color.white);
			p.setLayout(new LamaLayoutManager());
			Component c = groupBuilder.build();
			p.add(c);
			addTab(groupBuilder.text, groupBuilder.icon, p);
		}
	}
	
	/**
	 * Nothing is kept, because the tabsheet never calls back into the window.
	 */
	@Override
	public void setWindow(Window w) {

	}

	@Override
	public void dataChanged() {
		// Only the tabs' own visibility and enabled state are refreshed here.
		setVisible( builder.visible.get() );
		setEnabled( builder.enabled.get() );
	}

	public static class Builder	extends AbstractBuilder<Builder> implements ComponentBuilder {
		List<Group.Builder> groupBuilders = new ArrayList<Group.Builder>();

		/**
		 * Duplicates are kept, so a group builder added twice is built twice and shows up as two
		 * tabs.
		 */
		public Builder add(Group.Builder ...groups) {
			for (final Group.Builder builder : groups) {
				this.groupBuilders.add(builder);
			}
			
			return this;
		}
		
		@Override
		public Component build() {
			return new Tabsheet(this);
		}
	}
}
