/*
 * A Combo fixed to String items, built from a Select builder.
 */
package com.branetec.degu.widget;

public class ComboEdit extends Combo<String>
{
	private static final long serialVersionUID = 1L;

	protected ComboEdit(Select.Builder<String> builder) {
		super(builder);
	}
}
