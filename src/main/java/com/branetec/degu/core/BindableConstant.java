package com.branetec.degu.core;

/**
 * A value fixed when it is made: get always returns it, and set leaves it as it is.
 */
public class BindableConstant<T> implements Bindable<T> {
	private final T value;

	public BindableConstant(T value) {
		this.value = value;
	}

	@Override
	public T get() {
		return value;
	}

	@Override
	public void set(T data) {
	}
}
