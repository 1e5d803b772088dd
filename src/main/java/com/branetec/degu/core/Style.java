/*
 * Collects CSS-like presentation settings for borders, background, margins, padding, text and font
 * in a mutable builder, with enums for the allowed keyword values. Setters return the builder so
 * calls can be chained. Unset numeric properties stay 0 and object ones stay null.
 */
package com.branetec.degu.core;

import java.awt.Color;

public class Style {
	
	public static class Builder {
		
		// Border
		BorderStyle borderStyleLeft;
		BorderStyle borderStyleRight;
		BorderStyle borderStyleTop;
		BorderStyle borderStyleBottom;
		
		int borderWidthLeft;
		int borderWidthRight;
		int borderWidthTop;
		int borderWidthBottom;
		
		Color borderColorLeft;
		Color borderColorRight;
		Color borderColorTop;
		Color borderColorBottom;
		
		// Background
		Color backgroundColor;
		Object backgroundImage;
		BackgroundRepeat backgroundRepeat;
		
		// Margin
		int marginTop;
		int marginLeft;
		int marginRight;
		int marginBottom;
		
		// Padding
		int paddingTop;
		int paddingLeft;
		int paddingRight;
		int paddingBottom;
		
		// Text
		Color textColor;
		TextAlign textAlign;
		int textIndent;
		double lineHeight;
		
		int textShadowHShadow;
		int textShadowVShadow;
		int textShadowBlurRadius;
		int textShadowColor;
		VerticalAlign verticalAlign;
		
		// Font
		String fontFamily;
		FontStyle fontStyle;
		int fontSize;
		FontWeight fontWeight;
		
		
		/**
		 * Sets all four sides at once, so order matters: borderStyle(SOLID).borderStyleLeft(NONE)
		 * leaves the left side NONE and the rest SOLID, while the reverse order makes all four
		 * SOLID.
		 */
		Builder borderStyle(BorderStyle borderStyle) {
			this.borderStyleLeft = borderStyle;
			this.borderStyleRight = borderStyle;
			this.borderStyleTop = borderStyle;
			this.borderStyleBottom = borderStyle;
			return this;
		}
		
		Builder borderStyleLeft(BorderStyle borderStyle) {
			this.borderStyleLeft = borderStyle;
			return this;
		}
		
		Builder backgroundColor(Color backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}
		
		/**
		 * Inner rather than static, so style can hand back the Builder that owns it and the chain
		 * continues on that builder.
		 */
		public class BorderBuilder {
			Builder style(BorderStyle borderStyle) {
				return Builder.this;
				
			}
		}
		
		/**
		 * One border builder per Builder; border() returns the same object each time.
		 */
		BorderBuilder borderBuilder = new BorderBuilder();
		
		BorderBuilder border() {
			return borderBuilder;
		}
		
		
	}
	

	enum BorderStyle {
		NONE,
		HIDDEN,
		SOLID,
		DASHED,
		DOTTED
	}
	
	enum BackgroundRepeat {
		REPEAT,
		REPEAT_X,
		REPEAT_Y,
		NO_REPEAT
	}
	
	enum BackgroundPosition {
		LEFT_TOP,
		LEFT_CENTER,
		LEFT_BOTTOM,
		RIGHT_TOP,
		RIGHT_CENTER,
		RIGHT_BOTTOM,
		CENTER_TOP,
		CENTER_CENTER,
		CENTER_BOTTOM
	}
	
	enum TextDecoration {
		OVERLINE,
		LINE_TROUGH,
		UNDERLINE,
		NONE
	}
	
	enum TextTransformation {
		UPPERCASE,
		LOWERCASE,
		CAPITALIZE,
		NONE
	}
	
	enum TextAlign {
		LEFT,
		CENTER,
		RIGHT,
		JUSTIFY
	}
	
	enum FontStyle {
		NORMAL,
		ITALIC
	}
	
	enum FontWeight {
		LIGHTER,
		NORMAL,
		BOLD,
		BOLDER
	}
	
	enum VerticalAlign {
		BASELINE,
		SUB,
		SUPER,
		TOP,
		TEXT_TOP,
		MIDDLE,
		BOTTOM,
		TEXT_BOTTOM
	}

}
