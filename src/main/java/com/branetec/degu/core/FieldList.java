/*
 * Typed descriptor for a list field, with C as the element type; BindableMultiField takes it to
 * bind the list's elements.
 */
package com.branetec.degu.core;

import java.util.List;

public class FieldList<T, C> extends Field<T, List<C>> {
	
	public FieldList(Class<T> className, String fieldName) {
		super(className, fieldName);
	}
	
	public static <T, C> FieldList<T, C> of(Class<T> className, String fieldName) {
		return new FieldList<T, C>(className, fieldName);
		
	}

}
