/*
 * Typed descriptor for an enum field whose value type parameter is String; of is shorthand for the
 * constructor.
 */
package com.branetec.degu.core;

public class FieldEnum<T> extends Field<T, String> {

	public FieldEnum(Class<T> className, String fieldName) {
		super(className, fieldName);
	}
	
	public static <T> FieldEnum<T> of(Class<T> className, String fieldName) {
		return new FieldEnum<T>(className, fieldName);
		
	}
}
