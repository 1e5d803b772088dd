package com.branetec.degu.lama;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Keeps the state of the calculated layout.
 * 
 * Dimensions as follows (outer <--- inner):<br>
 * total dimension -> rows -> columns -> layables
 */
public class LamaImpl implements Lama {
	/** Size constrains of total dimension. */
	private final Dimension minimumSize = new Dimension();
	/** Size constrains of total dimension. */
	private final Dimension preferredSize = new Dimension();
	/** Size constrains of total dimension. */
	private final Dimension maximumSize = new Dimension();
	/** Size of total dimension. */
	private final Dimension currentSize = new Dimension();
	/** Total dimension offset x. */
	private int offsetX;
	/** Total dimension offset y. */
	private int offsetY;
	
	/** The matrix of the parameters of the grid elements. */
	private final SparseGrid<Meta> grid = new SparseGrid<Meta>();
	/** Width of the grid in elements. */
	private int gridWidth;
	/** Height of the grid in elements. */
	private int gridHeight;
	/** The current arrangement of rows. */
	protected Row[] rows;
	/** The current arrangement of columns. */
	protected Column[] columns;
	/** Valid flag. If this flag is true, all calculations do not need to be recalculated. */
	private boolean valid;
	
	/** The x coordinate of the newly created widget.*/
	private int nextX;
	/** The y coordinate of the newly created widget.*/
	private int nextY;

	/** Gap height between rows. */
	private final int rowGap;
	/** Gap width between columns. */
	private final int columnGap;
	
	/** List of custom row gap sizes. Added by method <code>newRow(int gap)</code> */
	private final List<Integer> customRowGaps = new ArrayList<Integer>();
	
	/** Constructor.
	 * 
	 * @param columnGap gap width between columns
	 * @param rowGap gap height between rows
	 */
	public LamaImpl(int columnGap, int rowGap) {
		this.columnGap = columnGap;
		this.rowGap = rowGap;
	}

	@Override
	public Lama add(final Layable layable) {
		// Places the layable at the cursor and moves the cursor one column right; the grid size
		// follows the largest occupied coordinates.
		grid.set(nextX, nextY, new Meta(layable));
		nextX++;
		gridWidth = grid.getMaxX() + 1;	// max x coordinate of all rows
		gridHeight = grid.getMaxY() + 1;	// max y coordinate of all columns
		valid = false;
		return this;
	}

	@Override
	public Lama newRow() {
		newRow(this.rowGap);
		return this;
	}

	@Override
	public Lama newRow(int gapSize) {
		// Refused once validate has calculated the layout; valid is only cleared again by add.
		if (valid) {
			throw new IllegalStateException("Layout is already calculated, can not add new widgets.");
		}
		
		// Only a row that has received a layable is closed, so repeated calls, or a call before
		// the first add, create no empty row and record no gap. customRowGaps therefore holds one
		// entry per row boundary, read by row index in calculateRowsColumns.
		if (nextX > 0) {
			nextX = 0;
			nextY++;
			valid = false;
			// save the new row gap size
			customRowGaps.add(gapSize);
		}
		return this;
	}

	private void validate() {
		// The full calculation runs once per change to the grid. The passes below run on every
		// call, because layable visibility can change without clearing valid.
		if (!valid) {
			calculate();
			valid = true;
		}

		// last visible row has zero height gap 
		Row lastVisibleRow = null;
		// Zeroing must follow rethink, which restores every original gap; this way a row that
		// stops being the last visible one gets its gap back.
		for (Row row : rows) {
			row.rethink();
			if (row.visible) {
				lastVisibleRow = row;
			}
		}
		if (lastVisibleRow != null) {
			lastVisibleRow.gapHeight = 0;
		}
		
		// last visible column has zero width gap 
		Column lastVisibleColumn = null;
		for (Column column : columns) {
			column.rethink();
			if (column.visible) {
				lastVisibleColumn = column;
			}
		}
		// rethink measures single-span cells only, so the spanning cells widen the columns again.
		extendColumns();
		if (lastVisibleColumn != null) {
			lastVisibleColumn.gapWidth = 0;
		}
		
	}

	private void calculate() {
		// Order matters. Spanning must come before building rows and columns, which count only
		// single-span cells, and bounds and totals both read the finished columns.
		calculateSpan();
		calculateRowsColumns();
		calculateLayable();
		calculateTotalDimension();
	}

	/** Pass through the grid and expand the layables that can be widened. */
	protected void calculateSpan() {
		for (int y = 0; y < gridHeight; y++) {
			final int rowSize = grid.rowSize(y);
			int spanLeft = gridWidth - rowSize;
			if (spanLeft > 0) {
				boolean canSpan;
				// Each pass gives every growable cell at most one extra column, so the free cells
				// are shared round-robin. For example, when spanLeft is 2 and the row holds two
				// growable cells, one pass gives each a span of 2.
				do {
					canSpan = false;
					// Scans right to left because spanHorizontally shifts only the cells right of
					// x, so the cells still to visit in this pass keep their indices.
					for (int x = gridWidth - 1; x >= 0; x--) {
						final Meta meta = grid.get(x, y);
						if (meta != null && meta.canGrowX() && spanLeft > 0) {
							canSpan = true;
							spanHorizontally(x, y);
							spanLeft--;
						}
					}
				} while (canSpan && spanLeft > 0);
			}
		}
	}
	
	/** Creates a span layable to the right of the original layable with the specified coordinates.
	 * 
	 * @param startX x coordinate
	 * @param startY y coordinate
	 */
	private void spanHorizontally(final int startX, final int startY) {
		// Copies cells one place right, starting from the far end so that each cell is read before
		// it is overwritten. Whatever sat at gridWidth - 1 is overwritten, so the row needs a free
		// cell, which spanLeft > 0 stands for.
		for (int targetColumn = gridWidth - 1; targetColumn > startX; targetColumn--) {
			grid.set(targetColumn, startY, grid.get(targetColumn - 1, startY)); // move right
		}
		
		// The shift left a second reference to the same Meta at startX + 1; clearing it turns that
		// cell into the one covered by the widened span.
		grid.set(startX + 1,startY, null);
		grid.get(startX,startY).increaseColSpan();
	}
	
	/** Calculates the size of the column that is the combination of the adjacent columns 
	 * starting with the specified coordinates, taking into account the interval of the combined columns.
	 * 
	 * @param x x coordinate
	 * @param y y coordinate
	 * @return size of the column cluster with a specified coordinates
	 */
	private Column calculateSpannedColumn(final int x, final int y) {
		// An empty cell yields an all-zero column. For example, covered columns of 50 and 30 with
		// gap 5 sum to 85. Only inner gaps are added; the last column's gap is just copied to
		// gapWidth.
		Column column = new Column();
		final Meta meta = grid.get(x, y);
		if (meta != null) {
			for (int span = 0; span < meta.colSpan; span++) {
				column.minimumWidth += columns[x + span].minimumWidth;
				column.preferredWidth += columns[x + span].preferredWidth;
				column.maximumWidth += columns[x + span].maximumWidth;
				column.currentWidth += columns[x + span].currentWidth;
				if (span < meta.colSpan - 1) {
					column.minimumWidth += columns[x + span].gapWidth;
					column.preferredWidth += columns[x + span].gapWidth;
					column.maximumWidth += columns[x + span].gapWidth;
					column.currentWidth += columns[x + span].gapWidth;
				}
				column.gapWidth = columns[x + span].gapWidth;
			}
		}
		return column;
	}
	
	
	/** Calculate and set the bounds of the layables. */
	protected void calculateLayable() {
		int gy = offsetY; // y coord of layable
		for (int y = 0; y < gridHeight; y++) {
			int gx = offsetX; // x coord of layable
			// check if row is visible
			if (rows[y].visible) {
				for (int x = 0; x < gridWidth; x++) {
					// check if column is visible
					if (columns[x].visible) {
						final Meta meta = grid.get(x, y);
						if (meta != null) {
							int lw = meta.layable.getPreferredSize().width;
							int lh = meta.layable.getPreferredSize().height;
							// A growable layable fills the spanned width, capped to its own
							// limits; a fixed one keeps its preferred width.
							if (meta.canGrowX()) {
								Column spannedColumn = calculateSpannedColumn(x, y);
								lw = spannedColumn.currentWidth;
								lw = cap(lw, meta.layable.getMinimumSize().width, meta.layable.getMaximumSize().width);
							}
							if (meta.canGrowY()) {
								lh = 0;	// sum of the spanned row heights
								// Row gaps are not added to this height, unlike the inner gaps in
								// the spanned column width.
								for (int span = 0; span < meta.rowSpan; span++) {
									lh += rows[y + span].currentHeight;
								}
								lh = cap(lh, meta.layable.getMinimumSize().height, meta.layable.getMaximumSize().height);
							}
							final Rectangle bounds = new Rectangle(gx, gy, lw, lh);
							meta.layable.setBounds(bounds);
						}
						// x advances only over visible columns, so hidden ones take no space.
						gx += columns[x].currentWidth + columns[x].gapWidth;
					}
				}
				gy += rows[y].currentHeight + rows[y].gapHeight;
			}
		}
	}
	
	/** Conversion grid layables in rows and columns. */
	private void calculateRowsColumns() {
		rows = new Row[gridHeight];
		columns = new Column[gridWidth];
		
		for (int y = 0; y < gridHeight; y++) {
			Row row = new Row();
			// The last row gets no gap; customRowGaps.get(y) is the gap below row y.
			if (y < gridHeight-1) {
				row.setGapHeight(customRowGaps.get(y));
			}
			rows[y] = row;
			for (int x = 0; x < gridWidth; x++) {
				Meta meta = grid.get(x, y);
				if (meta != null && meta.rowSpan == 1) {
					row.add(meta.layable);
				}
			}
		}
		
		for (int x = 0; x < gridWidth; x++) {
			Column column = new Column();
			if (x < gridWidth-1) {
				column.setGapWidth(columnGap);
			}
			columns[x] = column;
			for (int y = 0; y < gridHeight; y++) {
				Meta meta = grid.get(x, y);
				// Spanning cells are left out so they do not widen a single column; extendColumns
				// spreads their widths over the covered columns instead.
				if (meta != null && meta.colSpan == 1) {
					column.add(meta.layable);
				}
			}
		}
		extendColumns();
		
		// Growth changed the preferred widths, so current widths are reset from them.
		for (Column column : columns) {
			column.currentWidth = column.preferredWidth;
		}
	}

	/** Extend all narrow columns according to the minimum and preferred widths of spanning rectangles. */
	private void extendColumns() {
		// Candidates are collected before any growth. grow measures the spanned width again, so an
		// earlier growth can turn a later entry into a no-op.
		List<Span> minimumGrow = new ArrayList<Span>();
		List<Span> preferredGrow = new ArrayList<Span>();
		
		for (int x = 0; x < gridWidth; x++) {
			for (int y = 0; y < gridHeight; y++) {
				final Meta meta = grid.get(x, y);
				if (meta != null && meta.colSpan > 1) {
					final Column spannedColumn = calculateSpannedColumn(x, y);
					if (spannedColumn.minimumWidth < meta.layable.getMinimumSize().width) {
						minimumGrow.add(new Span(x, y, SpanMode.FORCE_MINIMUM));
					}
					if (spannedColumn.preferredWidth < meta.layable.getPreferredSize().width) {
						preferredGrow.add(new Span(x, y, SpanMode.STRETCH_PREFERRED));
					}
				}
			}
		}
		
		// Ascending by span, so narrow spans widen their few columns first and wider spans then
		// see those widths. Equal spans keep grid order because Collections.sort is stable.
		Collections.sort(minimumGrow);
		Collections.sort(preferredGrow);
		
		// Minimums come first, since growMinimumWidth also raises the preferred widths that the
		// preferred pass measures against.
		for (Span span : minimumGrow) {
			span.grow();
		}
		for (Span span : preferredGrow) {
			span.grow();
		}
	}
	
	private enum SpanMode {FORCE_MINIMUM, STRETCH_PREFERRED};

	/** Used to widen the adjacent cells as needed to accommodate too wide widgets. */
	private class Span implements Comparable<Span>{
		
		/** Cell x coordinate . */
		private final int x;
		/** Cell y coordinate . */
		private final int y;
		/** Combined cell interval. */
		private final int span;
		/** Minimum dimension of the layable of this cell. */
		private final int minimumWidth;
		/** Preferred dimension of the layable of this cell. */
		private final int preferredWidth;

		/** Stretching mode. */
		private final SpanMode spanMode;

		/** Constructor.
		 * @param x cell x coordinate
		 * @param y cell y coordinate
		 * @param spanMode stretching mode
		 */
		public Span(final int x, final int y, SpanMode spanMode) {
			final Meta meta = grid.get(x, y);
			this.x = x;
			this.y = y;
			this.span = meta.colSpan;
			this.spanMode = spanMode;
			this.minimumWidth = meta.layable.getMinimumSize().width;
			this.preferredWidth = meta.layable.getPreferredSize().width;
			
		}
		
		public void grow() {
			switch (spanMode) {
			case FORCE_MINIMUM:
				growMinimumWidth();
				break;
			case STRETCH_PREFERRED:
				growPreferredWidth();
				break;
			default:
				throw new IllegalArgumentException("Unknown span mode:" + spanMode);
			}
		}

		private void growMinimumWidth() {
			final Column spannedColumn = calculateSpannedColumn(x, y);
			final List<Column> growable = new ArrayList<Column>();
			if (spannedColumn.minimumWidth < minimumWidth) {
				for (int col = x; col < x + span; col++) {
					final Column column = columns[col];
					if (column.canGrow()) {
						growable.add(column);
					}
				}
				// If no covered column can grow, all of them take a share, so the minimum is
				// always met.
				if (growable.isEmpty()) {
					for (int col = x; col < x + span; col++) {
						final Column column = columns[col];
						growable.add(column);
					}
				}
				// Even share with the remainder on the last column: 10 over three columns gives 3,
				// 3 and 4.
				int widthToDistribute = minimumWidth - spannedColumn.minimumWidth;
				int distStep = widthToDistribute / growable.size();
				for (Column column : growable) {
					column.minimumWidth += distStep;
					widthToDistribute -= distStep;
				}
				if (widthToDistribute > 0) {
					growable.get(growable.size() - 1).minimumWidth += widthToDistribute;
				}
				// Keeps minimum <= preferred <= maximum after the minimum was raised.
				for (Column column : growable) {
					column.preferredWidth = Math.max(column.minimumWidth, column.preferredWidth);
					column.maximumWidth = Math.max(column.minimumWidth, column.maximumWidth);
				}
			}
		}
		
		private void growPreferredWidth() {
			final Column spannedColumn = calculateSpannedColumn(x, y);
			final List<Column> growable = new ArrayList<Column>();
			if (spannedColumn.preferredWidth < preferredWidth) {
				for (int col = x; col < x + span; col++) {
					final Column column = columns[col];
					if (column.canGrow()) {
						growable.add(column);
					}
				}
				
				// Unlike the minimum pass, fixed columns are never stretched here; if none can
				// grow, the preferred width stays short.
				if (!growable.isEmpty()) {
					int widthToDistribute = preferredWidth - spannedColumn.preferredWidth;
					int distStep = widthToDistribute / growable.size();

					for (Column column : growable) {
						column.preferredWidth += distStep;
						widthToDistribute -= distStep;
					}
					if (widthToDistribute > 0) {
						Column column = growable.get(growable.size() - 1);
						column.preferredWidth += widthToDistribute;
					}
					
					// Keeps preferred <= maximum.
					for (Column column : growable) {
						column.maximumWidth = Math.max(column.maximumWidth, column.preferredWidth);
					}
				}
			}
		}

		@Override
		public int compareTo(final Span o) {
			return Integer.valueOf(span).compareTo(o.span);
		}
		
	}
	
	/** Adjust value to interval between min, max. */
	protected int cap(int value, int min, int max) {
		// If min exceeds max, min wins: cap(5, 10, 8) returns 10.
		return Math.max(Math.min(value, max), min);
	}
	
	/** Calculate initial size. */
	private void calculateTotalDimension() {
		// Sums every row and column, hidden or not, with their gaps. Example: columns of preferred
		// width 100 and 50 with gap 5 give 100 + 5 + 50 + 0 = 155.
		minimumSize.width = 0;
		minimumSize.height = 0;
		preferredSize.width = 0;
		preferredSize.height = 0;
		maximumSize.width = 0;
		maximumSize.height = 0;
		for (int y = 0; y < gridHeight; y++) {
			minimumSize.height += rows[y].minimumHeight + rows[y].gapHeight;
			preferredSize.height += rows[y].preferredHeight + rows[y].gapHeight;
			maximumSize.height += rows[y].maximumHeight + rows[y].gapHeight;
		}
		for (int x = 0; x < gridWidth; x++) {
			minimumSize.width += columns[x].minimumWidth + columns[x].gapWidth;
			preferredSize.width += columns[x].preferredWidth + columns[x].gapWidth;
			maximumSize.width += columns[x].maximumWidth + columns[x].gapWidth;
		}
		// The current size starts at preferred until scaleTo sets it.
		currentSize.width = preferredSize.width;
		currentSize.height = preferredSize.height;
	}
	
	
	@Override
	public Dimension getPreferredSize() {
		// Returns the internal Dimension, which later calculations overwrite; callers that keep it
		// must copy it.
		validate();
		return preferredSize;
	}

	@Override
	public Dimension getMinimumSize() {
		validate();
		return minimumSize;
	}

	@Override
	public Dimension getMaximumSize() {
		validate();
		return maximumSize;
	}
	

	/** Row container. Keeps the values of the row's heights. */
	class Row implements GrowPriority {
		/** The minimum row height, determined by the maximum value among layableminimum heights.*/
		protected int minimumHeight;
		/** The preferred row height, determined by the maximum value among layables preferred heights.*/
		private int preferredHeight;
		/** The maximum row height, determined by the maximum value among layables maximum heights.*/
		protected int maximumHeight;
		/** The current row height.*/
		protected int currentHeight;
		/** Vertical gap between rows.*/
		protected int gapHeight;
		/** Original vertical gap between rows.*/
		protected int origGapHeight;
		/** List of layables in the row. */
		protected List<Layable> layables = new ArrayList<Layable>();
		/** Row visibility property. The row is visible if at least one layable in the row is visible. */
		protected boolean visible = true;
		/** Maximum grow prio among the visible layables in the row. */
		protected int growPrio = 0;
		
		/** Add the layable to row.
		 * The dimensions of the row are determined by the maximum for all added visible layables.
		 * Every layable is kept in the row, no matter what its visibility is set to.
		 * @param layable
		 */
		public void add(final Layable layable) {
			// only visible layables affect the dimensions
			if (layable.isVisible()) {
				minimumHeight = Math.max(minimumHeight, layable.getMinimumSize().height);
				preferredHeight = Math.max(preferredHeight, layable.getPreferredSize().height);
				maximumHeight = Math.max(maximumHeight, layable.getMaximumSize().height);
				currentHeight = preferredHeight;
			}
			layables.add(layable);
		}
		
		/** Re-evaluate values depending on the current visibility of layables. */
		public void rethink() {
			minimumHeight = 0;
			preferredHeight = 0;
			maximumHeight = 0;
			visible = false;
			growPrio = 0;

			for (final Layable layable : layables) {
				if (layable.isVisible()) {
					minimumHeight = Math.max(minimumHeight, layable.getMinimumSize().height);
					preferredHeight = Math.max(preferredHeight, layable.getPreferredSize().height);
					maximumHeight = Math.max(maximumHeight, layable.getMaximumSize().height);
					growPrio = Math.max(growPrio, layable.getGrowPrioY());
					visible = true;
				}
			}
			gapHeight = origGapHeight;
		}
		
		/** Returns true if the height of the row can grow. */
		public boolean canGrow() {
			// A row can take space only if its minimum and maximum differ.
			if (minimumHeight != maximumHeight) {
				return true;
			}
			return false;
		}
		
		/** Sets a custom gap height of the row. */
		public void setGapHeight(final int gapHeight) {
			this.gapHeight = gapHeight;
			this.origGapHeight = gapHeight;
		}
		
		/** {@inheritDoc} */
		@Override
		public int getGrowPriority() {
			return growPrio;
		}
	
		@Override
		public String toString() {
			return String.format("    min=%4d pref=%4d max=%4d grow=%s grap=%d curr=%4d visible=%b growprio=%d", 
					minimumHeight, preferredHeight, maximumHeight, canGrow(), gapHeight, currentHeight, visible, growPrio);
		}
		
	}
	
	/** Column container. Keeps the values of the column's widths. */
	class Column implements GrowPriority {
		/** The minimum column width, determined by the maximum value among layable minimum widths. */
		protected int minimumWidth;
		/** The preferred column width, determined by the maximum value among layables preferred widths. */
		private int preferredWidth;
		/** The maximum column width, determined by the maximum value among layables maximum widths. */
		protected int maximumWidth;
		/** The current column width. */
		protected int currentWidth;
		/** Horizontal gap between columns. */
		protected int gapWidth;
		/** Horizontal original gap between columns. */
		protected int origGapWidth;
		/** List of the layables in the column.*/
		protected List<Layable> layables = new ArrayList<Layable>();
		/** Column visibility property. The column is visible if at least one layable in the column is visible. */
		protected boolean visible = false;
		/** Maximum grow prio among the visible layables in the column. */
		protected int growPrio;

		/** Add the layable to column. 
		 * The dimensions of a column are determined by the maximum for all added layables.
		 * @param layable
		 */
		public void add(final Layable layable) {
			// Unlike Row.add, hidden layables count here too; rethink later measures the visible
			// ones only.
			minimumWidth = Math.max(minimumWidth, layable.getMinimumSize().width);
			preferredWidth = Math.max(preferredWidth, layable.getPreferredSize().width);
			maximumWidth = Math.max(maximumWidth, layable.getMaximumSize().width);
			currentWidth = preferredWidth;
			layables.add(layable);
		}

		public void rethink() {
			minimumWidth = 0;
			preferredWidth = 0;
			maximumWidth = 0;
			visible = false;
			growPrio = 0;

			for (final Layable layable : layables) {
				if (layable.isVisible()) {
					minimumWidth = Math.max(minimumWidth, layable.getMinimumSize().width);
					preferredWidth = Math.max(preferredWidth, layable.getPreferredSize().width);
					maximumWidth = Math.max(maximumWidth, layable.getMaximumSize().width);
					growPrio = Math.max(growPrio, layable.getGrowPrioX());
					visible = true;
				}
			}
			gapWidth = origGapWidth;
		}
		
		/**
		 * Raises all three widths to at least the layable's minimum width, ignoring its preferred
		 * and maximum widths.
		 */
		public void addMinimum(final Layable layable) {
			minimumWidth = Math.max(minimumWidth, layable.getMinimumSize().width);
			preferredWidth = Math.max(preferredWidth, layable.getMinimumSize().width);
			maximumWidth = Math.max(maximumWidth, layable.getMinimumSize().width);
			currentWidth = preferredWidth;
		}
		
		public boolean canGrow() {
			if (minimumWidth != maximumWidth) {
				return true;
			}
			return false;
		}
		
		public void setGapWidth(final int gapWidth) {
			this.gapWidth = gapWidth;
			this.origGapWidth = gapWidth;
		}

		/** {@inheritDoc} */
		@Override
		public int getGrowPriority() {
			return growPrio;
		}
		
		@Override
		public String toString() {
			return String.format("    min=%4d pref=%4d max=%4d grow=%s gap=%d curr=%4d visible=%b growprio=%d", minimumWidth, preferredWidth, maximumWidth, canGrow(), gapWidth, currentWidth, visible, growPrio);
		}

	}
	
	/**
	 * One grid cell: a layable with its column and row span, each starting at 1.
	 */
	class Meta {
		private Layable layable;
		private int colSpan = 1;
		private int rowSpan = 1;
		
		/** Default constructor. */
		public Meta() {}
		
		public Meta(Layable layable) {
			this.layable = layable;
		}
		
		public boolean isEmpty() {
			if (layable == null) {
				return true;
			}
			return false;
		}
		
		/**
		 * Growable only if minimum and maximum width differ; an empty cell never grows.
		 */
		public boolean canGrowX() {
			boolean result = false;
			if (!isEmpty()) {
				result = layable.getMinimumSize().width != layable.getMaximumSize().width;
			}
			return result;
		}
		
		public boolean canGrowY() {
			boolean result = false;
			if (!isEmpty()) {
				result = layable.getMinimumSize().height != layable.getMaximumSize().height;
			}
			return result;
		}
		
		public void increaseColSpan() {
			colSpan++;
		}

		public void increaseRowSpan() {
			rowSpan++;
		}
		
		@Override
		public String toString() {
			String result = "";
			if (!isEmpty()) {
				Rectangle bounds = layable.getBounds();
				result = String.format("x=%d y=%d w=%d h=%d cs=%d rs=%d v=%b %10.10s", 
						bounds.x, bounds.y, bounds.width, bounds.height, colSpan, rowSpan, 
						layable.isVisible(), layable.toString());
			}
			return result;
		}
	} 
	
	@Override
	public String toString() {
		final char NEWLINE = '\n';
		StringBuilder builder = new StringBuilder(200);
		validate();
		builder.append("Total initial dimensions").append(NEWLINE);
		builder.append(String.format("    width  min=%4d pref=%4d max=%4d", minimumSize.width, preferredSize.width, maximumSize.width)).append(NEWLINE);
		builder.append(String.format("    height min=%4d pref=%4d max=%4d", minimumSize.height, preferredSize.height, maximumSize.height)).append(NEWLINE);
		builder.append("Columns").append(NEWLINE);
		for (final Column column : columns) {
			builder.append(column).append(NEWLINE);
		}
		builder.append("Rows").append(NEWLINE);
		for (final Row row : rows) {
			builder.append(row).append(NEWLINE);
		}
		builder.append(layoutToString());
		return builder.toString();
	}
	
	private String layoutToString() {
		StringBuilder builder = new StringBuilder();
		return builder.toString();
	}

	/** Columns that were hidden after the last scaling; used to detect columns that appear again. */
	final List<Column> hiddenColumns = new ArrayList<Column>();
	/** Rows that were hidden after the last scaling; used to detect rows that appear again. */
	final List<Row> hiddenRows = new ArrayList<Row>();
	
	@Override
	public Lama scaleTo(final Rectangle bounds) {
		validate(); // have to know everything before scale
		
		// check for appearing columns and rows
		List<Column> appearingColumns = new ArrayList<Column>();
		// Columns hidden at the last scaleTo and visible now, as freshly set by validate. They go
		// last in the grow order, so columns already shown take space first.
		for (Column column : hiddenColumns) {
			if (column.visible) {
				appearingColumns.add(column);
			}
		}
		List<Row> appearingRows = new ArrayList<Row>();
		for (Row row : hiddenRows) {
			if (row.visible) {
				appearingRows.add(row);
			}
		}
		
		// A new Dimension is passed because ScalerNew caps it in place, which leaves bounds
		// unchanged.
		ScalerNew scaler = new ScalerNew(new Dimension(bounds.width, bounds.height));

		scaler.scaleColumns(appearingColumns);
		scaler.scaleRows(appearingRows);
		
		offsetX = bounds.x;
		offsetY = bounds.y;
		calculateLayable();
		currentSize.width = bounds.width;
		currentSize.height = bounds.height;
		
		// save hidden columns
		hiddenColumns.clear();
		for (Column column : columns) {
			if (!column.visible) {
				hiddenColumns.add(column);
			}
		}
		// save hidden rows
		hiddenRows.clear();
		for (Row row : rows) {
			if (!row.visible) {
				hiddenRows.add(row);
			}
		}

		return this;
	}

	
	/** Class responsible for scaling of the rows and columns to the target size.
	 * Superseded by ScalerNew
	 * 
	 */
	@SuppressWarnings("unused")
	private class Scaler {
		private final Dimension expectedSize;

		public Scaler(final Dimension expectedSize) {
			this.expectedSize = expectedSize;
			expectedSize.width = cap(expectedSize.width, minimumSize.width, maximumSize.width);
			expectedSize.height = cap(expectedSize.height, minimumSize.height, maximumSize.height);
		}

		public void scaleColumns() {
			if (maximumSize.width != minimumSize.width) {
				int fixedSize = 0;
				int growableSize = 0;
				for (Column column : columns) {
					if (column.visible) {
						if (column.canGrow()) {
							growableSize += column.currentWidth;
						} else {
							fixedSize += column.currentWidth;
						}
						fixedSize += column.gapWidth; // add gap size
					}
				}
				final double origTotalSize = growableSize;
				final double newTotalSize = expectedSize.width - fixedSize;
				int remainingSize = expectedSize.width;
				for (Column column : columns) {
					if (column.visible) {
						int width = column.currentWidth;
						if (column.canGrow()) {
							width = (int) ((column.currentWidth / origTotalSize) * newTotalSize);
							width = cap(width, column.minimumWidth, column.maximumWidth);
							column.currentWidth = width;
						}
						remainingSize -= column.currentWidth; // * how much left
						remainingSize -= column.gapWidth; // add gap size
					}
				}
				// restricted resize distributing to all possible areas
					while (growableSize > 0 && remainingSize != 0) {
						final int step = (int) Math.signum(remainingSize);
						for (Column column : columns) {
							if (column.visible && column.canGrow()) {
								int finalSize = cap(column.currentWidth + step, column.minimumWidth, column.maximumWidth);
								int stepActual = finalSize - column.currentWidth;
								if (stepActual != 0) {
									column.currentWidth += stepActual;
									remainingSize -= stepActual;
									if (remainingSize == 0) {
										break;
									}
								}
							}
						}
					}
			}
		}

		public void scaleRows() {
			if (maximumSize.height != minimumSize.height) {
				int fixedSize = 0;
				int growableSize = 0;
				for (final Row row : rows) {
					if (row.canGrow()) {
						growableSize += row.currentHeight;
					} else {
						fixedSize += row.currentHeight;
					}
					fixedSize += row.gapHeight;
				}
				final double origTotalSize = growableSize;
				final double newTotalSize = expectedSize.height - fixedSize;
				int remainingSize = expectedSize.height;
				for (final Row row : rows) {
					int height = row.currentHeight;
					if (row.canGrow()) {
						height = (int) ((row.currentHeight / origTotalSize) * newTotalSize);
						height = cap(height, row.minimumHeight, row.maximumHeight);
						row.currentHeight = height;
					}
					remainingSize -= row.currentHeight;
					remainingSize -= row.gapHeight;
				}
				// restricted resize distributing to all possible areas
				while (growableSize > 0 && remainingSize > 0) {
					final int step = (int) Math.signum(remainingSize);
					for (final Row row : rows) {
						if (row.canGrow()) {
							final int finalSize = cap(row.currentHeight + step, row.minimumHeight, row.maximumHeight);
							int stepActual = finalSize - row.currentHeight;
							if (stepActual != 0) {
								row.currentHeight += stepActual;
								remainingSize -= stepActual;
								if (remainingSize == 0) {
									break;
								}
							}
						}
					}
				}
			}
		}
	}


	/** Class responsible for scaling of the rows and columns to the target size.
	 * 
	 * This version uses GrowPriority whenever possible.
	 */
	private class ScalerNew {
		private final Dimension expectedSize;

		public ScalerNew(final Dimension expectedSize) {
			this.expectedSize = expectedSize;
			// Caps the target to the total minimum and maximum, so scaling never aims outside
			// them.
			expectedSize.width = cap(expectedSize.width, minimumSize.width, maximumSize.width);
			expectedSize.height = cap(expectedSize.height, minimumSize.height, maximumSize.height);
		}

		public void scaleColumns(List<Column> appearingColumns) {
			// When the total minimum and maximum width are equal nothing can change, and widths
			// stay as they are.
			if (maximumSize.width != minimumSize.width) {
				int totalSize = 0;
				for (Column column : columns) {
					if (column.visible) {
						totalSize += column.currentWidth;
						totalSize += column.gapWidth; // add gap size
					}
				}
				
				// sort all columns by grow priority
				List<Column> otherColumns = new ArrayList<LamaImpl.Column>();
				otherColumns.addAll(Arrays.asList(columns));
				otherColumns.removeAll(appearingColumns);
				
				final List<Column> growingColumns = LamaSupport.byGrowPriority(otherColumns);
				growingColumns.addAll(appearingColumns);
				
				// expand growable columns
				if (totalSize > 0 && totalSize < expectedSize.width) {
					int delta = expectedSize.width - totalSize;
					while (delta > 0) {
						boolean changed = false;
						for (Column column : growingColumns) {
							if (column.visible && column.canGrow()) {
								if (column.currentWidth < column.maximumWidth) {
									int growCapacity = column.maximumWidth - column.currentWidth;
									if (growCapacity < delta) {
										column.currentWidth += growCapacity;
										delta -= growCapacity;
									} else {
										column.currentWidth += delta;
										delta = 0;
									}
									changed = true;
								}
							}
						}
						// Stops once a pass changes nothing, that is when all growable columns are
						// at their limit, so the loop ends even if delta remains.
						if (!changed) {
							break;
						}
					}
				}

				// shrink growable columns
				if (totalSize > 0 && totalSize > expectedSize.width) {
					int delta = totalSize - expectedSize.width;
					while (delta > 0) {
						boolean changed = false;
						for (Column column : growingColumns) {
							if (column.visible && column.canGrow()) {
								if (column.currentWidth > column.minimumWidth) {
									int growCapacity = column.currentWidth - column.minimumWidth;
									if (growCapacity < delta) {
										column.currentWidth -= growCapacity;
										delta -= growCapacity;
									} else {
										column.currentWidth -= delta;
										delta = 0;
									}
									changed = true;
								}
							}
						}
						if (!changed) {
							break;
						}
					}
				}
			}
		}

		/**
		 * Same procedure as scaleColumns, applied to row heights.
		 */
		public void scaleRows(List<Row> appearingRows) {
			if (maximumSize.height != minimumSize.height) {
				int totalSize = 0;
				for (final Row row : rows) {
					if (row.visible) {
						totalSize += row.currentHeight;
						totalSize += row.gapHeight; // add gap size
					}
				}

				// sort all rows by grow priority
				List<Row> otherRows = new ArrayList<LamaImpl.Row>();
				otherRows.addAll(Arrays.asList(rows));
				otherRows.removeAll(appearingRows);
				
				final List<Row> growingRows = LamaSupport.byGrowPriority(otherRows);
				growingRows.addAll(appearingRows);
				
				// expand growable rows
				if (totalSize > 0 && totalSize < expectedSize.height) {
					int delta = expectedSize.height - totalSize;
					while (delta > 0) {
						boolean changed = false;
						for (Row row : growingRows) {
							if (row.visible && row.canGrow()) {
								if (row.currentHeight < row.maximumHeight) {
									int growCapacity = row.maximumHeight - row.currentHeight;
									if (growCapacity < delta) {
										row.currentHeight += growCapacity;
										delta -= growCapacity;
									} else {
										row.currentHeight += delta;
										delta = 0;
									}
									changed = true;
								}
							}
						}
						if (!changed) {
							break;
						}
					}
				}

				// shrink growable rows
				if (totalSize > 0 && totalSize > expectedSize.height) {
					int delta = totalSize - expectedSize.height;
					while (delta > 0) {
						boolean changed = false;
						for (Row row : growingRows) {
							if (row.visible && row.canGrow()) {
								if (row.currentHeight > row.minimumHeight) {
									int growCapacity = row.currentHeight - row.minimumHeight;
									if (growCapacity < delta) {
										row.currentHeight -= growCapacity;
										delta -= growCapacity;
										changed = true;
									} else {
										row.currentHeight -= delta;
										delta = 0;
										changed = true;
									}
								}
							}
						}
						if (!changed) {
							break;
						}					}
				}
			}
		}
		
	}
	
	/**
	 * Returns the component that contains the specified position, null if component not found.
	 * @param xp x coordinate
	 * @param yp y coordinate
	 * @return the component that contains the specified position
	 */
	protected Layable getLayable(int xp, int yp) {
		// Layable bounds include the layout offset, so the point is shifted by it.
		Point point = new Point(xp + offsetX, yp + offsetY);
		Layable result = null;
		for (int y = 0; y < gridHeight; y++) {
			// check if row is visible
			if (rows[y].visible) {
				for (int x = 0; x < gridWidth; x++) {
					// check if column is visible
					if (columns[x].visible) {
						final Meta meta = grid.get(x, y);
						if (meta != null && meta.layable.getBounds().contains(point)) {
							result = meta.layable;
							// break leaves only the column loop; a match in a later row replaces
							// this result.
							break;
						}
					}
				}
			}
		}
		return result;
	};
	
	/** Recalculates rows, columns and total dimensions, then validates the layout. */
	public void revalidate() {
		// Rebuilds rows, columns and totals from the grid as it stands, without calculateSpan.
		// Rebuilt columns start at their preferred widths, and if valid is already set, validate
		// only reruns rethink and gap trimming.
		calculateRowsColumns();
		calculateTotalDimension();
		validate();
	}

}
