package com.branetec.degu.lama;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LamaSupport {

	/**
	 * A new list, which the caller may append to, highest grow priority first; equal priorities
	 * keep their order, because Collections.sort is stable.
	 */
	public static <T extends GrowPriority> List<T> byGrowPriority(List<T> items) {
		List<T> result = new ArrayList<T>(items);
		Collections.sort(result, new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				return Integer.compare(b.getGrowPriority(), a.getGrowPriority());
			}
		});
		return result;
	}
}
