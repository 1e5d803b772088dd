/*
 * Builds and shows a frame from component builders wrapped in one Group. It then walks the
 * finished component tree and registers every DataChangeNotification, giving each a reference back
 * to this window. A widget that changes its bound value calls dataChanged, which queues one pass
 * on the Swing event thread that tells every registered widget to reload from its bindings.
 * Creating a Builder applies the look and feel and UI defaults first. Closing the frame exits the
 * program.
 */
package com.branetec.degu.widget;

import com.branetec.degu.core.ComponentBuilder;
import com.branetec.degu.core.DataChangeNotification;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Window {
	private final JFrame frame;

	private final List<DataChangeNotification> dataChangeNotifications = new ArrayList<>();
	
	private Window(final Builder b) {
		frame = new JFrame(b.text);

		frame.add(new Group.Builder().add(b.componentBuilders).build());
					
		// The tree is collected only once, after it is complete, so components added later are
		// never registered.
		List<Component> components = getAllComponents(frame);

		for (Component component : components) {
			if (component instanceof DataChangeNotification) {
				DataChangeNotification dataChangeNotification = (DataChangeNotification) component;
				dataChangeNotification.setWindow(this);
				dataChangeNotifications.add(dataChangeNotification);
			}
		}
		
		// Only queued here, so the first values load on the event thread and not inside this
		// constructor.
		dataChanged();
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
	
    /**
     * Depth-first with each parent listed before its children. For example, a panel P holding a
     * label L gives [P, L].
     */
    private static List<Component> getAllComponents(final Container c) {
        Component[] comps = c.getComponents();
        List<Component> compList = new ArrayList<Component>();
        for (Component comp : comps) {
            compList.add(comp);
            if (comp instanceof Container)
                compList.addAll(getAllComponents((Container) comp));
        }
        return compList;
    }
    
	/**
	 * Safe to call from any thread. Each call queues a full pass, and a widget that throws is
	 * logged without stopping the rest.
	 */
	public void dataChanged() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				for (DataChangeNotification dataChangeNotification : dataChangeNotifications) {
					try {
						dataChangeNotification.dataChanged();
					} catch (Exception e) {
						System.err.println("DataChangeNotification " + dataChangeNotification + ": " + e.getMessage());
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Searches depth-first and returns the first JComponent whose "id" client property equals id,
	 * or null if none does. A null id throws, because equals is called on it.
	 */
	private Container getById(String id, final Container from) {
	    Container result	= null;
	    for (Component child : from.getComponents()) {
	        if ((child instanceof JComponent) && id.equals(((JComponent)child).getClientProperty("id"))) {
	            result	= (Container) child;
	            break;
	        }

	        if (child instanceof Container) {
	        	result	= getById(id, (Container)child);
	        	if (result != null) {
					break;
	        	}
			}
	    }
	    
	    return result;
	}

	public Container getById(String id) {
		return getById(id, frame);
	}

	public static class Builder {
		private String text;
		private final List<ComponentBuilder> componentBuilders = new ArrayList<ComponentBuilder>();

		/**
		 * Builders should exist before any other components are made, because components created
		 * earlier keep the previous look and feel.
		 */
		public Builder() {
			Window.initLaf();
		}
		public Builder text(final String text) {
			this.text	= text;
			return this;
		}

		public Builder add(final ComponentBuilder ...builders) {
			
			
			for (final ComponentBuilder builder : builders) {
				this.componentBuilders.add(builder);
			}
			
			return this;
		}

		public Window show() {
			return new Window(this);
		}
	}

	/**
	 * Static, so the look and feel and defaults are applied once per run, however many windows are
	 * built.
	 */
	private static boolean lafInitialized = false;
	
	private static void initLaf() {
		if (!lafInitialized) {
			lafInitialized = true;
			try {
				// A failure is only printed; the UI defaults below are still applied.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}	    
			UIManager.put("Button.defaultButtonFollowsFocus", Boolean.FALSE);
		    UIManager.put("Button.dropdownWidthPadding", 5);
		    UIManager.put("Table.rowHeight", 20);
		    UIManager.put("TableHeader.height", 24);
		    UIManager.put("Table.foreground", Color.black);
		    UIManager.put("Table.background", Color.white);

		    UIManager.put("Table.selectionForeground", Color.black);
		    UIManager.put("Table.selectionBackground", new Color(163, 205, 201));

		    UIManager.put("Table.selectionForegroundInactive", Color.black);
		    UIManager.put("Table.selectionBackgroundInactive", new Color(205, 205, 205));
		    UIManager.put("Table.hoverForeground", Color.black);
		    UIManager.put("Table.hoverBackground", new Color(214, 227, 227));

		    Font BODY	= UIManager.getFont("Label.font");
		    Font BODYEM = BODY.deriveFont(Font.BOLD);
		    // Heading sizes scale from a 13-point body. A 13-point body gives an H1 of 24, and a
		    // 12-point body gives 12/13*24, about 22.15.
		    Font H1		= BODY.deriveFont(Font.PLAIN, (float)BODY.getSize() / 13 * 24);
		    Font H2		= BODY.deriveFont((float)BODY.getSize() / 13 * 18);
		    Font H3		= BODY.deriveFont(Font.PLAIN);

		    UIManager.put("Font.h1", H1);
		    UIManager.put("Font.h2", H2);
		    UIManager.put("Font.h3", H3);
		    UIManager.put("Font.body", BODY);
		    UIManager.put("Font.bodyem", BODYEM);
		    // These gaps are read through UIManager under the "Lama" keys.
		    UIManager.put("Lama.rowGap", 5);
		    UIManager.put("Lama.columnGap", 5);
	    }
	}
}
