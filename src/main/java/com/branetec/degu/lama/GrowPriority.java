package com.branetec.degu.lama;

/**
 * The priority of a component. A layable object can grow or shrink on demand on the
 * horizontal and/or vertical axis.
 */
public interface GrowPriority {
	/*
	 * Higher wins over lower. So a component with a GrowPriority of 2 will eat all available
	 * space in the axis before a component with a growpriority of 1 receives any.
	 */
	public int getGrowPriority();
}
