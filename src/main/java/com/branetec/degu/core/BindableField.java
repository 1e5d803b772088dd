/*
 * Binds one field of a given object by reflection, using the name carried by a typed field
 * descriptor.
 */
package com.branetec.degu.core;

public class BindableField<T, F> implements Bindable<F> {
	private final T instance;
	private java.lang.reflect.Field refField;
	
	public BindableField(T instance, com.branetec.degu.core.Field<T, F> field) {
		this.instance = instance;
		
		String fieldName = field.getName();
		try {
			// Looks only at fields declared on the object's runtime class, so a field inherited
			// from a superclass is reported as missing.
			refField = instance.getClass().getDeclaredField(fieldName);
			refField.setAccessible(true);
		}
		catch (NoSuchFieldException e) {
			throw new IllegalArgumentException("No such field: "+fieldName);
		}
		catch (SecurityException e) {
			throw new IllegalArgumentException("No such field: "+fieldName);
		}
	}
	
	@Override
	public F get() {
		F result = null;
		try {
			// Any failure while reading leaves the result null. The cast is unchecked, so a
			// mismatched type only shows up where the caller uses the value.
			result = (F) refField.get(instance);
		}
		catch (Exception e) {
		}
		return result;
	}

	@Override
	public void set(F data) {
		try {
			// A primitive target unboxes the value, so setting null on a boolean field fails and
			// is rethrown as IllegalArgumentException.
			refField.set(instance, data);
		}
		catch (IllegalArgumentException | IllegalAccessException e) {
			throw new IllegalArgumentException("Can not set value.");
		}
	}
}
