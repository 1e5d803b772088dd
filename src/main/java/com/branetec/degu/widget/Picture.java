package com.branetec.degu.widget;

import com.branetec.degu.core.DataChangeNotification;
import com.branetec.degu.core.Resource;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * Shows the image named by the view builder's value, loaded through Resource; View.Builder creates
 * it when asPicture is set.
 */
public class Picture extends JLabel implements DataChangeNotification {
	private static final long serialVersionUID = 1L;
	private Window window;
	private final View.Builder builder;
	private String lastResource;
	private Timer timer;

	protected Picture(final View.Builder builder) {
		this.builder = builder;
		try {
			Image image = ImageIO.read(Resource.of(builder.value.get()));
			setIcon(new ImageIcon(image));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An image that did not load gives a size of 0 by 0.
		int width	= getIcon() == null ? 0 : getIcon().getIconWidth();
		int height	= getIcon() == null ? 0 : getIcon().getIconHeight();

		// Minimum, preferred and maximum are all the image's own size, so a layout never stretches
		// or shrinks it.
		setMinimumSize(new Dimension(width, height));
		setPreferredSize(new Dimension(width, height));
		setMaximumSize(new Dimension(width, height));
		
		// Only a positive interval starts reloading. Each tick rereads the same name and ignores
		// failures, so the last image that loaded stays shown. addNotify starts the reloading and
		// removeNotify stops it, so it runs only while the picture is in a displayed window.
		if (builder.refreshInterval > 0) {
			timer = new Timer(builder.refreshInterval, new ActionListener() {

		        @Override
		        public void actionPerformed(ActionEvent e) {
					try {
						Image image = ImageIO.read(Resource.of(builder.value.get()));
						Picture.this.setIcon(new ImageIcon(image));
					} catch (Exception e2) {
					}
		        }
		    });
		}	
	}
	
	@Override
	public void addNotify() {
		super.addNotify();
		if (timer != null) {
			timer.start();
		}
	}

	@Override
	public void removeNotify() {
		if (timer != null) {
			timer.stop();
		}
		super.removeNotify();
	}

	@Override
	public void dataChanged() {
		String thisResource = builder.value.get();
		// Reload only when the name changes. lastResource is set in finally, so a name that failed
		// to load is not retried on every notification.
		if (!thisResource.equals(lastResource)) {
			try {
				Image image = ImageIO.read(Resource.of(thisResource));
				setIcon(new ImageIcon(image));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				lastResource = thisResource;
			}
		}
		setVisible(builder.visible.get());
		setEnabled(builder.enabled.get());
	}

	@Override
	public void setWindow(Window window) {
		this.window = window;
	}
}
