package com.branetec.degu.core;

/**
 * Gives indexed read and write access to a bound sequence of values of one type.
 */
public interface BindableMulti<T> {
	int size();
	T get(int index);
	void set(int index, T value);
}
