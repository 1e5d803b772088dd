/*
 * Receives the owning window and is told when bound data has changed.
 */
package com.branetec.degu.core;

import com.branetec.degu.widget.Window;

public interface DataChangeNotification {
	
	void setWindow(Window window);

	void dataChanged();
}
