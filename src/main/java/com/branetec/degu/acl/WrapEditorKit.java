package com.branetec.degu.acl;

import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Editor kit under which text wraps at the pane's width, long words with no space in them
 * included, instead of widening the pane.
 */
public class WrapEditorKit extends StyledEditorKit {
	private static final long serialVersionUID = 1L;

	@Override
	public ViewFactory getViewFactory() {
		final ViewFactory styled = super.getViewFactory();
		return new ViewFactory() {
			@Override
			public View create(Element elem) {
				if (AbstractDocument.ContentElementName.equals(elem.getName()))
					return new WrapLabelView(elem);
				return styled.create(elem);
			}
		};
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
