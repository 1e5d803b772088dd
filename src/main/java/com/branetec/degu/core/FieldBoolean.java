/*
 * Typed descriptor for a field read and written as Boolean; of builds one with the same checks as
 * the constructor.
 */
package com.branetec.degu.core;

public class FieldBoolean<T> extends Field<T, Boolean> {

	public FieldBoolean(Class<T> className, String fieldName) {
		super(className, fieldName);
	}
	
	public static <T> FieldBoolean<T> of(Class<T> className, String fieldName) {
		return new FieldBoolean<T>(className, fieldName);
		
	}

}
