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

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EditArea extends JScrollPane implements DataChangeNotification
{
	private static final long serialVersionUID = 1L;
	protected JTextPane editor;
	protected Edit.Builder builder;
	private Window window;
	/**
	 * A reentry counter shared by the document listener and dataChanged.
	 */
	private int inChange=0;

	public EditArea(Edit.Builder builder)
	{
		this.builder = builder;
		editor = new JTextPane();
		setViewportView(editor);

		//let the editor inherit the focus traversal keys from its parent
		editor.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		editor.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

		int outWidth = 225, h = 21;

		Font font = UIManager.getFont("Label.font");
		setFont(font);
		
		//needed for getting width from font charset
		GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        BufferedImage tmpImage = gc.createCompatibleImage(1, 1, Transparency.OPAQUE);
        Graphics g = tmpImage.getGraphics();
        g.setFont(font);
        int lineHeight = g.getFontMetrics().getHeight();
        g.dispose();
        // Height fits the requested lines plus the editor's top and bottom insets; for example, 3
        // lines at 16 pixels with insets of 3 and 3 gives 54.
        h = builder.lines * lineHeight + editor.getInsets().top + editor.getInsets().bottom;

        //inital minimum, preffered and maximum sizes
		setMinimumSize( new Dimension(outWidth,h) );
		setPreferredSize( new Dimension(outWidth,h) );
		// Unlike the single-line Edit, the area can stretch up to 1280 by 1024.
		setMaximumSize( new Dimension(1280, 1024) );
		
		editor.setDragEnabled(true);

		//here is the trick to wrap correctly the text
		WrapEditorKit.fixWrap(editor);

		//apply user edits to the bound value
		editor.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				changed(e);
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				changed(e);
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				changed(e);
			}
			
			private void changed(DocumentEvent e)
			{
				// Only edits made while the editor has focus are written back, so setText from
				// dataChanged never updates the bound value.
				if (inChange==0 && editor.hasFocus()) {
					inChange++;
					builder.value.set(editor.getText());
					window.dataChanged();
					inChange--;
				}
			}
		});
	}

	@Override
	public void dataChanged() {
		// Editable, visible and enabled are applied even while focused; only the text is held
		// back.
		editor.setEditable( builder.editable.get() );
		setVisible( builder.visible.get() );
		editor.setEnabled( builder.enabled.get() );
		
		// Text is replaced only when the counter is zero and the editor inside the scroll pane has
		// no focus, so the user's typing and caret are kept.
		if (inChange==0 && !editor.hasFocus()) {
			inChange++;
			editor.setText( builder.value.get() );
			inChange--;
		}
	}

	@Override
	public void setWindow(Window w)
	{
		window = w;
	}
}
