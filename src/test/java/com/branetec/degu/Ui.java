package com.branetec.degu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Test helper: runs code on the event thread and finds the widgets of a shown window.
 */
public class Ui {

	public interface Task<T> {
		T run() throws Exception;
	}

	/** Runs the task on the event thread, then lets the refreshes it queued run too. */
	public static <T> T get(final Task<T> task) throws Exception {
		final List<T> result = new ArrayList<T>();
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(task.run());
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		for (int i = 0; i < 4; i++)
			SwingUtilities.invokeAndWait(() -> { });
		if (failure[0] != null)
			throw failure[0];
		return result.get(0);
	}

	public static void run(final Runnable r) throws Exception {
		get(() -> { r.run(); return null; });
	}

	/** The shown frame with this title. */
	public static Frame frame(String title) {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && title.equals(f.getTitle()))
				return f;
		throw new AssertionError("No frame " + title);
	}

	/** The components of this type inside the container, depth first, in layout order. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				result.add(type.cast(child));
			if (child instanceof Container)
				result.addAll(all((Container) child, type));
		}
		return result;
	}

	/** Waits until the component owns the keyboard focus. */
	public static void focus(final Component c) throws Exception {
		run(() -> c.requestFocus());
		for (int i = 0; i < 100 && !get(() -> c.hasFocus()); i++)
			Thread.sleep(20);
		if (!get(() -> c.hasFocus()))
			throw new AssertionError("No focus: " + c);
	}
}
