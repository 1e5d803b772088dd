/*
 * Describes one named field of a class and records its declared type, failing at construction if
 * the class does not declare that field.
 */
package com.branetec.degu.core;

public class Field<T, F> {
	protected String name;
	protected Class<F> type;
	
	public Field(Class<T> className, String fieldName) {
		name = fieldName;
		try {
			java.lang.reflect.Field field = className.getDeclaredField(fieldName);
			field.setAccessible(true);
			
			// getType gives the erased declared class, so a List<String> field records List.class.
			type = (Class<F>) field.getType();			
		}
		catch (NoSuchFieldException e) {
			throw new IllegalArgumentException("Field ["+className.getSimpleName()+"."+fieldName+"] is not found.");
		}
		catch (SecurityException e) {
			throw new IllegalArgumentException("Field ["+className.getSimpleName()+"."+fieldName+"] is not accessible.");
		}
		
		
	}

	/**
	 * Protected, so only this package and subclasses read the name.
	 */
	protected String getName() {
		return name;
	}
	
}
