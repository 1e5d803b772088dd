/*
 * Binds a field chosen by a plain string name rather than a typed descriptor, so the field's
 * existence is checked only when the binding is built, not when a class loads.
 */
package com.branetec.degu.core;

public class BindableStandardType<T> implements Bindable<T> {
	
	private java.lang.reflect.Field field;
	 
	private final Object instance;
	
	public BindableStandardType(Object instance, String fieldName) {
		this.instance = instance;
		try {
			// Resolved on the instance's runtime class, so inherited fields are not seen.
			field = instance.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
		}
		catch (NoSuchFieldException e) {
			throw new IllegalArgumentException("No such field: "+fieldName);
		}
		catch (SecurityException e) {
			throw new IllegalArgumentException("No such field: "+fieldName);
		}
	}
	
	@Override
	public T get() {
		// Stays null when the read throws.
		T result = null;
		try {
			result = (T) field.get(instance);
		}
		catch (Exception e) {
		}
		return result;
	}
	
	@Override
	public void set(T data) {
		try {
			// Values must match the field's type after unboxing; any mismatch is rethrown as
			// IllegalArgumentException.
			field.set(instance, data);
		}
		catch (IllegalArgumentException | IllegalAccessException e) {
			throw new IllegalArgumentException("Can not set value.");
		}
	}
}
