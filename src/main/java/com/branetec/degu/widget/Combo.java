/*
 * Drop-down editor driven by a Select builder. It lists the builder's entity items, writes the
 * chosen item to the bound value, and on dataChanged rebuilds its items and selection from the
 * bindings. The inChange counter ties the two directions together: while one path runs, the other
 * is skipped. The window refresh fired by a user's selection therefore does not rebuild the list,
 * and the action events fired by rebuilding do not write back to the value.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.DataChangeNotification;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.UIManager;

public class Combo<F> extends JComboBox<F> implements DataChangeNotification
{
	private static final long serialVersionUID = 1L;
	private Window window;
	private final Select.Builder<F> builder;
	private int inChange = 0;

	protected Combo(Select.Builder<F> builder)
	{
		this.builder = builder;
		setBorder(null);

		int outWidth = 75, h = 21;

		Font font = UIManager.getFont("Label.font");
		setFont(font);
		
		//needed for getting width from font charset
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        BufferedImage tmpImage = gc.createCompatibleImage(1, 1, Transparency.OPAQUE);
        Graphics g = tmpImage.getGraphics();
        g.setFont(font);

		// The width is the widest item text plus 25, and at least 75; for example, items measuring
		// 40 and 90 pixels give max(75, 65, 115) = 115.
		for (F s : builder.entity)
			outWidth = Math.max(outWidth, g.getFontMetrics().stringWidth(s.toString())+25);
		g.dispose();

		//inital minimum, preffered and maximum sizes
		setMinimumSize( new Dimension(outWidth,h) );
		setPreferredSize( new Dimension(outWidth,h) );
		setMaximumSize( new Dimension(outWidth,h) );
		// The drop-down shows the builder's line count of rows.
		setMaximumRowCount( builder.lines );

		addActionListener(new ActionListener() {
			@Override
			@SuppressWarnings("unchecked")
			public void actionPerformed(ActionEvent e) {
				if (inChange==0) {
					inChange++;
					builder.value.set((F)getSelectedItem());
					window.dataChanged();
					inChange--;
				}
			}
		});
	}

	@Override
	public void setWindow(Window w)
	{
		window = w;
	}

	@Override
	public void dataChanged() {
		setVisible( builder.visible.get() );
		setEnabled( builder.enabled.get() );
		// Visibility and enabled state are applied even during a user change; only the rebuild of
		// items and selection is skipped.
		if (inChange==0) {
			inChange++;
			removeAllItems();

			for (F f : builder.entity) {
				addItem(f);
				// Matching is by equality, so an equal but separate object, such as typed text,
				// selects the item too.
				if (f.equals(builder.value.get()))
					setSelectedItem(f);
			}

			inChange--;
		}
	}
}
