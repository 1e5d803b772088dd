/*
 * Read-only, wrapping text view inside a scroll pane, sized to show the builder's line count in
 * the label font. Notifications refresh its visibility and enabled state and, when the pane lacks
 * focus, replace the whole text with the bound value.
 */
package com.branetec.degu.widget;

import com.branetec.degu.acl.WrapEditorKit;
import com.branetec.degu.core.DataChangeNotification;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class ViewArea extends JScrollPane implements DataChangeNotification {
	private static final long serialVersionUID = 1L;

	protected JTextPane editor;
	protected View.Builder builder;
	private Window window;
	/**
	 * Counts setText calls in progress, so a notification that arrives during one does not start
	 * another.
	 */
	private int inChange	= 0;

	public ViewArea(final View.Builder builder) {
		this.builder	= builder;
		editor = new JTextPane();
		setViewportView(editor);

		// Null makes the text pane inherit its parent's traversal keys, so Tab moves focus instead
		// of staying inside the text.
		editor.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		editor.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

		Font font	= UIManager.getFont("Label.font");
		setFont(font);
		// Measure the font's line height on a throwaway image
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		BufferedImage compatibleImage = gc.createCompatibleImage(1, 1, Transparency.OPAQUE);
		Graphics g = compatibleImage.getGraphics();
		g.setFont(font);
		int lineHeight	= g.getFontMetrics().getHeight();
		g.dispose();

		int width	= 225;
		// Example: 3 lines at a line height of 16 with insets of 3 top and 3 bottom gives 3*16+3+3
		// = 54 pixels.
		int height	= builder.lines * lineHeight + editor.getInsets().top + editor.getInsets().bottom;
			
		this.setMinimumSize(new Dimension(width,height));
		this.setPreferredSize(new Dimension(width,height));
		// The area may grow far past its preferred size, up to 1280 by 1024.
		this.setMaximumSize(new Dimension(1280,1024));

		editor.setEditable(false);
		editor.setBorder(BorderFactory.createEmptyBorder());
		editor.setOpaque(false);
		
		WrapEditorKit.fixWrap(editor);
	}
	
	@Override
	public void dataChanged() {
		// Visibility and the editor's enabled state are updated on every notification. Text is
		// replaced only when not already inside setText and when the text pane lacks focus.
		setVisible(builder.visible.get());
		editor.setEnabled(builder.enabled.get());
		if (inChange == 0 && !editor.hasFocus()) {
			inChange++;
			editor.setText(builder.value.get());
			inChange--;
		}
	}

	@Override
	public void setWindow(Window window) {
		this.window = window;
	}
}
