package com.branetec.degu.acl;

import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Editor kit under which text wraps at the pane's width, long words with no space in them
 * included, instead of widening the pane.
 */
public class WrapEditorKit extends StyledEditorKit {
	private static final long serialVersionUID = 1L;

	private final ViewFactory factory = new ViewFactory() {
		@Override
		public View create(Element elem) {
			String kind = elem.getName();
			if (AbstractDocument.ContentElementName.equals(kind))
				return new WrapLabelView(elem);
			if (AbstractDocument.ParagraphElementName.equals(kind))
				return new ParagraphView(elem);
			if (AbstractDocument.SectionElementName.equals(kind))
				return new BoxView(elem, View.Y_AXIS);
			if (StyleConstants.ComponentElementName.equals(kind))
				return new ComponentView(elem);
			if (StyleConstants.IconElementName.equals(kind))
				return new IconView(elem);
			return new LabelView(elem);
		}
	};

	@Override
	public ViewFactory getViewFactory() {
		return factory;
	}

	/**
	 * A run of text that may be broken anywhere, so no word is wider than the pane.
	 */
	private static class WrapLabelView extends LabelView {
		WrapLabelView(Element elem) {
			super(elem);
		}

		@Override
		public float getMinimumSpan(int axis) {
			return axis == View.X_AXIS ? 0 : super.getMinimumSpan(axis);
		}
	}

	/**
	 * Gives the pane this kit; its document is replaced, so listeners go on afterwards.
	 */
	public static void fixWrap(JTextPane pane) {
		pane.setEditorKit(new WrapEditorKit());
	}
}
