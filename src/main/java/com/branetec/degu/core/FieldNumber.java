/*
 * Typed descriptor for a numeric field with Number as its value type; of is shorthand for the
 * constructor.
 */
package com.branetec.degu.core;

public class FieldNumber<T> extends Field<T, Number> {

	public FieldNumber(Class<T> className, String fieldName) {
		super(className, fieldName);
	}
	
	public static <T> FieldNumber<T> of(Class<T> className, String fieldName) {
		return new FieldNumber<T>(className, fieldName);
		
	}
}
