/*
 * Produces an AWT component on demand.
 */
package com.branetec.degu.core;

import java.awt.Component;

public interface ComponentBuilder {
	Component build();
}
