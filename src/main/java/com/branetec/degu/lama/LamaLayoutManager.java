/*
 * Adapts AWT components to the lama layout. Each added component becomes a Layable in the current
 * row, and a Br component starts a new row instead. Size queries return the lama's sizes plus the
 * parent's insets. layoutContainer scales the lama to the area inside the insets and attaches a
 * mouse listener to that parent. The listener lets the user drag gaps, changing cursor and sizes
 * through LamaImplInteractive. Components are placed in the order they are added, and none can be
 * removed.
 */
package com.branetec.degu.lama;

import com.branetec.degu.lama.LamaImplInteractive.LamaDrag;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

/**
 * A layout manager that sits in the layout engine for containers.
 */
public class LamaLayoutManager implements LayoutManager, LayoutManager2 {
	/**
	 * UIManager keys for the default gaps; UIManager.getInt yields 0 when a key holds no Integer.
	 */
	private static final String UI_ROWGAP = "Lama.rowGap";
	private static final String UI_COLUMNGAP = "Lama.columnGap";

	protected LamaImplInteractive lama;

	/**
	 * Marker component: adding it never places a layable and only starts a new row with its gap.
	 */
	public static class Br extends Container {
		private static final long serialVersionUID = -3366125792587784472L;

		private final int gap;

		public Br(int gap) {
			this.gap = gap;
		}

		public Br() {
			this(UIManager.getInt(LamaLayoutManager.UI_ROWGAP));
		}

		public int getGap() {
			return gap;
		}
	}

	public LamaLayoutManager() {

		// The gaps are read once here, so later UIManager changes do not reach this layout.
		int rowGap = UIManager.getInt(UI_ROWGAP);
		int columnGap = UIManager.getInt(UI_COLUMNGAP);
		System.out.println("rowgap=" + rowGap);

		this.lama = new LamaImplInteractive(columnGap, rowGap);

	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		if (comp instanceof Br) {
			lama.newRow(((Br) comp).getGap());
		} else {
			Layable lay = new Layable() {

				// Both priorities start at -1 and take the width and height of the first bounds
				// set, then stay fixed. A component first laid out at 120x20 reports 120 and 20
				// from then on.
				int growPrioX = -1;
				int growPrioY = -1;

				@Override
				public Dimension getPreferredSize() {
					return comp.getPreferredSize();
				}

				@Override
				public Dimension getMinimumSize() {
					return comp.getMinimumSize();
				}

				@Override
				public Dimension getMaximumSize() {
					return comp.getMaximumSize();
				}

				@Override
				public Rectangle getBounds() {
					return comp.getBounds();
				}

				@Override
				public void setBounds(Rectangle bounds) {
					if (this.growPrioX < 0) {
						this.growPrioX = bounds.width;
					}
					if (this.growPrioY < 0) {
						this.growPrioY = bounds.height;
					}
					// The component is only moved and validated when its bounds actually change.
					if (!comp.getBounds().equals(bounds)) {
						comp.setBounds(bounds);
						comp.validate();
					}
				}

				@Override
				public boolean isVisible() {
					return comp.isVisible();
				}

				@Override
				public int getGrowPrioX() {
					return this.growPrioX;
				}

				@Override
				public int getGrowPrioY() {
					return this.growPrioY;
				}
			};

			// Added to the current row, so addition order is column order.
			lama.add(lay);
		}
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0;
	}

	@Override
	public void invalidateLayout(Container target) {
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, null);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		throw new IllegalArgumentException("Can not remove a component from a Lama layout.");
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return DimensionUtils.addInset(this.lama.getMinimumSize(), parent.getInsets());
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return DimensionUtils.addInset(this.lama.getPreferredSize(), parent.getInsets());
	}

	@Override
	public Dimension maximumLayoutSize(Container parent) {
		return DimensionUtils.addInset(this.lama.getMaximumSize(), parent.getInsets());
	}

	public boolean canGrow() {
		// Dimension.equals compares width and height, so this is true when either axis has room
		// between minimum and maximum.
		return !lama.getMinimumSize().equals(lama.getMaximumSize());
	}

	private Container listenerParent;

	@Override
	public void layoutContainer(Container parent) {
		// Listeners follow the container being laid out. When another parent arrives, they are
		// taken off the old one first, and dragListener must still hold the adapter for that
		// removal.
		if (listenerParent == null) {
			listenerParent = parent;
			addListeners(listenerParent);
		} else if (!listenerParent.equals(parent)) {
			removeListeners(listenerParent);
			listenerParent = parent;
			addListeners(listenerParent);
		}

		try {
			Insets insets = parent.getInsets();
			// Example: a 300 pixel wide parent with left and right insets of 5 gives x=5 and width
			// 290.
			Rectangle bounds = new Rectangle(insets.left, insets.top, parent.getWidth() - insets.left - insets.right,
					parent.getHeight() - insets.top - insets.bottom);
			lama.scaleTo(bounds);
		} catch (Exception e) {
		}

	}

	private MouseAdapter dragListener;

	/**
	 * Lets the user move space between two growable rows or columns by dragging the gap between
	 * them. Positions are taken inside the insets, where the lama works.
	 */
	private void addListeners(final Container parent) {
		// A press in a gap records the row or column, the press point and its size at that moment.
		// Each drag then sizes from the total offset rather than step by step: pressing at y=200
		// on a row of height 80 and dragging to y=230 requests 110. Release clears the target so
		// later drags do nothing.
		dragListener = new MouseAdapter() {
			private LamaImpl.Row dragRow;
			private LamaImpl.Column dragColumn;
			private Point start;
			private int startSize;

			// Removes the insets because the gap scans start at the lama origin.
			private Point toLama(MouseEvent e) {
				Insets insets = parent.getInsets();
				return new Point(e.getX() - insets.left, e.getY() - insets.top);
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				Point p = toLama(e);
				LamaDrag drag = lama.getDragAt(p.x, p.y);
				if (drag == LamaDrag.HORIZONTAL) {
					parent.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
				} else if (drag == LamaDrag.VERTICAL) {
					parent.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
				} else {
					parent.setCursor(Cursor.getDefaultCursor());
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				start = toLama(e);
				LamaDrag drag = lama.getDragAt(start.x, start.y);
				if (drag == LamaDrag.VERTICAL) {
					dragRow = lama.getDragRow(start.y);
					startSize = dragRow.currentHeight;
				} else if (drag == LamaDrag.HORIZONTAL) {
					dragColumn = lama.getDragColumn(start.x);
					startSize = dragColumn.currentWidth;
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				Point p = toLama(e);
				// A row drag takes precedence, and repaint runs only when a resize was requested.
				if (dragRow != null) {
					lama.resizeRow(dragRow, startSize + p.y - start.y);
				} else if (dragColumn != null) {
					lama.resizeColumn(dragColumn, startSize + p.x - start.x);
				} else {
					return;
				}
				parent.repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				dragRow = null;
				dragColumn = null;
			}
		};
		// The same adapter serves press and release as well as move and drag events.
		parent.addMouseListener(dragListener);
		parent.addMouseMotionListener(dragListener);
	}

	private void removeListeners(Container parent) {
		parent.removeMouseListener(dragListener);
		parent.removeMouseMotionListener(dragListener);
	}

	@Override
	public String toString() {
		return lama.toString();
	}

	public void revalidate() {
		lama.revalidate();
	}

	/**
	 * The row index counts invisible rows too.
	 */
	public void resizeRow(int row, int height) {
		lama.resizeRow(row, height);
	}
}
