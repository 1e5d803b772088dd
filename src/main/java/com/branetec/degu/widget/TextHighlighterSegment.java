/*
 * Holds the text and styling of one highlighted segment. Each setter returns the same instance, so
 * calls chain after of(text). Until set, the colors are null, editOffset is 0 and the flags are
 * false.
 */
package com.branetec.degu.widget;

import java.awt.Color;

public class TextHighlighterSegment {
	protected String text;
	protected boolean editable = false;
	protected boolean skipCaret = false;
	protected Color color;
	protected Color backgroundColor;
	protected int editOffset;

	public static TextHighlighterSegment of(String text) {
		return new TextHighlighterSegment().text(text);
	}

	public TextHighlighterSegment text(
			final String text) {
		this.text = text;
		return this;
	}
	
	public TextHighlighterSegment skipCaret() {
		skipCaret = true;
		return this;
	}
	
	public TextHighlighterSegment color(final Color color) {
		this.color = color;
		return this;
	}

	/**
	 * Setting an edit offset is the only way the segment becomes editable.
	 */
	public TextHighlighterSegment editOffset(final int editOffset) {
		this.editOffset	= editOffset;
		this.editable		= true;
		return this;
	}
	
	public TextHighlighterSegment backgroundColor(final Color backgroundColor) {
		this.backgroundColor = backgroundColor;
		return this;
	}
}
