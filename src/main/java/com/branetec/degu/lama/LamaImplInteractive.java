/*
 * Extends the lama layout so a user can move space between neighbouring rows or columns by
 * dragging the gap between them, and can save and restore the current sizes. getDragAt finds a gap
 * at a point using getDragRow and getDragColumn, and getNextRow and getNextColumn supply the
 * following visible neighbour. resizeRow and resizeColumn shift space between that pair and then
 * run calculateLayable. saveToString and loadFromString use the format "heights/widths", for
 * example "30,40/100".
 */
package com.branetec.degu.lama;

public class LamaImplInteractive extends LamaImpl {
	class Pair<T> {
		T first;
		T second;

		public Pair(T first, T second) {
			this.first = first;
			this.second = second;
		}

		/**
		 * True only when both elements are non-null.
		 */
		public boolean hasPair() {
			return (first != null && second != null);
		}
	}

	public enum LamaDrag {
		NONE, HORIZONTAL, VERTICAL
	}

	public LamaImplInteractive(int columnGap, int rowGap) {
		super(columnGap, rowGap);
	}

	/**
	 * Returns a drag direction when the mouse should do a resize operation at these coordinates,
	 * note that having a drag direction does not mean a resize can be done at the requested size.
	 * @param x The horizontal position.
	 * @param y The vertical position.
	 * @return The direction to drag to.
	 */
	public LamaDrag getDragAt(int x, int y) {
		// A point can only start a drag when getLayable finds no layable there. Rows are tested
		// first, so a point that lies in both a row gap and a column gap reports VERTICAL when
		// that row pair qualifies.
		LamaDrag result = LamaDrag.NONE;

		Layable current = getLayable(x, y);
		if (current == null) {
			// find rows
			Row rowCurrent = getDragRow(y);
			Row rowNext = getNextRow(rowCurrent);

			if (rowCurrent != null && rowCurrent.canGrow() && rowNext != null && rowNext.canGrow()) {
				result = LamaDrag.VERTICAL;
			} else {
				// find columns
				Column colCurrent = getDragColumn(x);
				Column colNext = getNextColumn(colCurrent);

				if (colCurrent != null && colCurrent.canGrow() && colNext != null && colNext.canGrow()) {
					result = LamaDrag.HORIZONTAL;
				}
			}
		}

		return result;
	}

	protected Column getDragColumn(int x) {
		Column result = null;

		// Scanning starts at 0, so x must be relative to the lama origin. Example: visible widths
		// 100 and 80 with gapWidth 5 give column 0 for x in [100,105) and column 1 for x in
		// [185,190). Invisible columns add no width.
		int scanX = 0;
		for (Column column : columns) {
			if (column.visible) {
				scanX += column.currentWidth;
				if (scanX <= x && x < scanX + column.gapWidth) {
					result = column;
					break;
				}
				scanX += column.gapWidth;
			}
		}

		return result;
	}

	protected Column getNextColumn(Column colCurrent) {
		// get the next column (and not invisible columns)
		int index = 0;
		for (Column col : columns) {
			if (col.equals(colCurrent)) {
				break;
			}
			index++;
		}
		// If no element matched, index is already columns.length, so this step skips the loop and
		// the result is null. Hidden columns between the two are passed over.
		index++;
		Column result = null;
		while (index < columns.length) {
			if (columns[index].visible) {
				result = columns[index];
				break;
			}
			index++;
		}
		return result;
	}

	protected Row getDragRow(int y) {
		Row result = null;
		int scanY = 0;

		for (Row row : rows) {
			if (row.visible) {
				scanY += row.currentHeight;
				if (scanY <= y && y < scanY + row.gapHeight) {
					result = row;
					break;
				}
				scanY += row.gapHeight;
			}
		}

		return result;
	}

	protected Row getNextRow(Row rowCurrent) {
		int index = 0;
		for (Row row : rows) {
			if (row.equals(rowCurrent)) {
				break;
			}
			index++;
		}
		index++;
		Row result = null;
		while (index < rows.length) {
			if (rows[index].visible) {
				result = rows[index];
				break;
			}
			index++;
		}
		return result;
	}

	protected void resizeColumn(Column column, int width) {
		if (column.currentWidth == width) {
			return;
		}

		Column nextColumn = getNextColumn(column);

		// The pair's combined width stays fixed. The lower bound keeps the next column at or below
		// its maximum, and the upper bound keeps it at or above its minimum. Example: widths 100
		// and 200 give a total of 300. With next min 50 and max 250, and this column's min 20 and
		// max 400, the range passed to cap is 50..250.
		int total = column.currentWidth + nextColumn.currentWidth;
		// determine limited bounds
		int minimum = Math.max(total - nextColumn.maximumWidth, column.minimumWidth);
		int maximum = Math.min(total - nextColumn.minimumWidth, column.maximumWidth);
		int capped = cap(width, minimum, maximum);

		column.currentWidth = capped;
		nextColumn.currentWidth = total - capped;

		// redo layout
		calculateLayable();
	}

	protected void resizeRow(Row row, int height) {
		if (row.currentHeight == height) {
			return;
		}

		Row nextRow = getNextRow(row);

		int total = row.currentHeight + nextRow.currentHeight;
		// determine limited bounds
		int minimum = Math.max(total - nextRow.maximumHeight, row.minimumHeight);
		int maximum = Math.min(total - nextRow.minimumHeight, row.maximumHeight);
		int capped = cap(height, minimum, maximum);

		row.currentHeight = capped;
		nextRow.currentHeight = total - capped;

		calculateLayable();
	}

	/**
	 * Indexes the raw rows array, so invisible rows count in the index.
	 */
	protected void resizeRow(int row, int height) {
		resizeRow(this.rows[row], height);
	}

	public String saveToString() {
		StringBuilder rowBuilder = new StringBuilder();
		for (Row row : rows) {
			if (rowBuilder.length() != 0)
				rowBuilder.append(',');
			// Every row and column is written, whether visible or not.
			rowBuilder.append(row.currentHeight);
		}
		rowBuilder.append('/');
		StringBuilder columnBuilder = new StringBuilder();
		for (Column column : columns) {
			if (columnBuilder.length() != 0)
				columnBuilder.append(',');
			columnBuilder.append(column.currentWidth);
		}
		rowBuilder.append(columnBuilder.toString());
		return rowBuilder.toString();
	}

	public void loadFromString(String layout) {
		// Needs exactly two parts. A layout such as "30,40/" splits into one part because the
		// trailing empty string is dropped, so nothing loads. Each half is applied only when its
		// count matches, and each value goes through cap with that entry's minimum and maximum. A
		// non-numeric entry makes Integer.parseInt throw NumberFormatException.
		String[] rowCol = layout.split("/");
		if (rowCol.length == 2) {
			String[] rowHeights = rowCol[0].split(",");
			if (rowHeights.length == this.rows.length) {
				for (int i = 0; i < rowHeights.length; i++) {
					this.rows[i].currentHeight = cap(Integer.parseInt(rowHeights[i]), this.rows[i].minimumHeight,
							this.rows[i].maximumHeight);
				}
			}

			String[] columnWidths = rowCol[1].split(",");
			if (columnWidths.length == this.columns.length) {
				for (int i = 0; i < columnWidths.length; i++) {
					this.columns[i].currentWidth = cap(Integer.parseInt(columnWidths[i]), this.columns[i].minimumWidth,
							this.columns[i].maximumWidth);
				}
			}
		}
	}
}
