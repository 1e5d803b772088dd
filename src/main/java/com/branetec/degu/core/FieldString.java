/*
 * Typed descriptor for a text field with String as its value type; of is shorthand for the
 * constructor.
 */
package com.branetec.degu.core;

public class FieldString<T> extends Field<T, String> {

	public FieldString(Class<T> className, String fieldName) {
		super(className, fieldName);
	}
	
	public static <T> FieldString<T> of(Class<T> className, String fieldName) {
		return new FieldString<T>(className, fieldName);
		
	}
}
