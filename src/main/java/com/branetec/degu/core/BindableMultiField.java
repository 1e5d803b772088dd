/*
 * Binds a list-valued field of an object by reflection and exposes its elements through
 * index-based calls. Each call rereads the field, so if the object swaps in a new list, the
 * binding follows it.
 */
package com.branetec.degu.core;

import java.util.List;

public class BindableMultiField<T, F> implements BindableMulti<F> {
	private final T instance;
	private java.lang.reflect.Field refField;
	
	public BindableMultiField(T instance, FieldList<T, F> field) {
		this.instance = instance;
		
		String fieldName = field.getName();
		try {
			// Only fields declared directly on the runtime class are found.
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
	
	private List<F> get() {
		List<F> result = null;
		try {
			result = (List<F>) refField.get(instance);
		}
		catch (Exception e) {
		}
		return result;
	}

	@Override
	public int size() {
		return get().size();
	}
	
	@Override
	public F get(int index) {
		return get().get(index);
	}

	/**
	 * Replaces an existing element in the object's own list but cannot add one. An index outside 0
	 * to size()-1 fails inside the list.
	 */
	@Override
	public void set(int index, F value) {
		get().set(index, value);
	}
}
