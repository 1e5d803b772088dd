/*
 * Contract for turning one text into a list of styled segments.
 */
package com.branetec.degu.widget;

import java.util.List;

public interface TextHighlighter	{
	public List<TextHighlighterSegment> highlight(String text);
}
