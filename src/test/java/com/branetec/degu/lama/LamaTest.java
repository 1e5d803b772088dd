/*
 * Checks how the grid layout shares space. Box cells with given minimum, preferred and maximum
 * sizes are added to LamaImpl rows and laid out with scaleTo into a rectangle. Their bounds are
 * then compared with worked sums of sizes and 5-pixel gaps. The last test drives a real group
 * through mouse events to resize rows by dragging the gap between them.
 */
package com.branetec.degu.lama;

import static com.branetec.degu.widget.Form.br;
import static com.branetec.degu.widget.Form.group;
import static com.branetec.degu.widget.Form.view;
import static org.junit.Assert.assertEquals;

import com.branetec.degu.Ui;
import com.branetec.degu.widget.ViewArea;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.Test;

public class LamaTest {
	/** A plain cell, as wide as it is high. */
	static class Box implements Layable {
		/**
		 * Each size is square, and the same grow priority serves both axes.
		 */
		final int min, pref, max, prio;
		Rectangle bounds = new Rectangle();

		Box(int min, int pref, int max, int prio) {
			this.min = min;
			this.pref = pref;
			this.max = max;
			this.prio = prio;
		}

		public Dimension getMinimumSize() { return new Dimension(min, min); }
		public Dimension getPreferredSize() { return new Dimension(pref, pref); }
		public Dimension getMaximumSize() { return new Dimension(max, max); }
		public Rectangle getBounds() { return bounds; }
		public void setBounds(Rectangle bounds) { this.bounds = bounds; }
		public boolean isVisible() { return true; }
		public int getGrowPrioX() { return prio; }
		public int getGrowPrioY() { return prio; }
	}

	@Test
	public void growableColumnsTakeSpaceByGrowPriority() {
		Box low = new Box(10, 10, 100, 1), high = new Box(10, 10, 100, 2);
		LamaImpl lama = new LamaImpl(5, 5);
		lama.add(low).add(high);
		// 25 is the two preferred widths of 10 plus one gap of 5.
		assertEquals(new Dimension(25, 10), lama.getPreferredSize());

		// 85 leaves 60 pixels over the preferred 25. The higher-priority cell takes all 60, giving
		// 10 plus 60 = 70, below its maximum of 100, and it starts at 10 plus 5 = 15.
		lama.scaleTo(new Rectangle(0, 0, 85, 10));
		assertEquals(10, low.bounds.width);
		assertEquals(new Rectangle(15, 0, 70, 10), high.bounds);
	}

	@Test
	public void aLoneGrowableCellSpansTheColumnsOfAWiderRow() {
		Box wide = new Box(10, 50, 300, 1), left = new Box(40, 40, 40, 0), right = new Box(60, 60, 60, 0);
		LamaImpl lama = new LamaImpl(5, 5);
		// newRow(7) puts 7 pixels above the second row: 50 for the first row plus 7 plus 60 is
		// exactly 117, so no row grows.
		lama.add(wide).newRow(7).add(left).add(right);
		lama.scaleTo(new Rectangle(3, 4, 105, 117));
		// The lone cell of the first row spans both columns, 40 plus 5 plus 60 = 105, at its
		// preferred height of 50.
		assertEquals(new Rectangle(3, 4, 105, 50), wide.bounds);
		assertEquals(new Rectangle(48, 61, 60, 60), right.bounds);
	}

	@Test
	public void aSpanningCellKeepsItsMinimumWidthWhenShrunk() {
		Box wide = new Box(200, 300, 1000, 1), fixed = new Box(20, 20, 20, 0);
		Box a = new Box(20, 20, 1000, 1), b = new Box(20, 20, 1000, 1), c = new Box(20, 300, 1000, 1);
		LamaImpl lama = new LamaImpl(5, 5);
		lama.add(wide).add(fixed).newRow().add(a).add(b).add(c);
		// 225 is the spanning cell's minimum of 200 plus 5 plus the fixed 20, though the cell
		// prefers 300.
		lama.scaleTo(new Rectangle(0, 0, 225, 400));
		assertEquals(200, wide.bounds.width);
		// The fixed cell starts after 200 plus the 5-pixel gap.
		assertEquals(205, fixed.bounds.x);
	}

	@Test
	public void savedSizesAreRestored() {
		Box top = new Box(10, 50, 300, 1), bottom = new Box(10, 50, 300, 1);
		LamaImplInteractive lama = new LamaImplInteractive(5, 5);
		lama.add(top).newRow().add(bottom);
		// 205 less the 5-pixel gap leaves 200 for two rows that prefer 50. With equal priorities
		// the first row keeps its place in the order and takes the whole extra 100.
		lama.scaleTo(new Rectangle(0, 0, 100, 205));
		String saved = lama.saveToString();
		// The row heights 150 and 50, then after the slash 100, the width of the single column.
		assertEquals("150,50/100", saved);

		lama.resizeRow(0, 80);
		assertEquals(80, top.bounds.height);
		// Loading is followed by scaleTo, after which the first row is back at 150 and saving
		// gives the same text.
		lama.loadFromString(saved);
		lama.scaleTo(new Rectangle(0, 0, 100, 205));
		assertEquals(saved, lama.saveToString());
		assertEquals(150, top.bounds.height);
	}

	@Test
	public void draggingTheGapBetweenTwoGrowableRowsMovesSpaceBetweenThem() throws Exception {
		// Two two-line view areas in separate rows, built on the event thread.
		final Container group = Ui.get(() -> (Container) group(view("a").lines(2), br(), view("b").lines(2)).build());
		Ui.run(() -> {
			// Sizing and laying out by hand gives the rows real heights without showing a window.
			group.setSize(300, 400);
			group.doLayout();
		});
		List<ViewArea> rows = Ui.all(group, ViewArea.class);
		final int upper = rows.get(0).getHeight(), lower = rows.get(1).getHeight();
		// Two pixels below the upper row's bottom lies inside the 5-pixel gap between the rows.
		final int gapY = rows.get(0).getY() + upper + 2;

		Ui.run(() -> {
			// The move over the gap comes before the press, as with a real pointer, and the drag
			// raises the gap by 30 pixels.
			mouse(group, MouseEvent.MOUSE_MOVED, gapY);
			mouse(group, MouseEvent.MOUSE_PRESSED, gapY);
			mouse(group, MouseEvent.MOUSE_DRAGGED, gapY - 30);
			mouse(group, MouseEvent.MOUSE_RELEASED, gapY - 30);
		});
		assertEquals(Cursor.N_RESIZE_CURSOR, group.getCursor().getType());
		assertEquals(upper - 30, rows.get(0).getHeight());
		assertEquals(lower + 30, rows.get(1).getHeight());
		// The lower row now starts where the gap began (gapY minus 2), raised by 30 and pushed
		// down by the 5-pixel gap.
		assertEquals(gapY - 2 - 30 + 5, rows.get(1).getY());
	}

	private static void mouse(Container c, int id, int y) {
		// A left-button event at x 20 with a click count of 1.
		c.dispatchEvent(new MouseEvent(c, id, 0L, 0, 20, y, 1, false, MouseEvent.BUTTON1));
	}
}
