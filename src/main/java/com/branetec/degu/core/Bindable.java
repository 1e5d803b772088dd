/*
 * Lets a widget read and replace a single bound value without knowing where it is stored.
 */
package com.branetec.degu.core;

public interface Bindable<T> {

	T get();
	void set(T data);
}
