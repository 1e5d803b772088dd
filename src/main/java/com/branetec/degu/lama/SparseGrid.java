/*
 * Stores values at integer (x, y) positions in a hash map, so only set cells take space. Alongside
 * the values it keeps the bounding box of all coordinates ever set and a count of cells per row
 * and column. Those extras change only when a coordinate is set for the first time, so replacing a
 * value leaves them as they were. There is no removal.
 */
package com.branetec.degu.lama;

import java.util.HashMap;
import java.util.Map;

public class SparseGrid<T> {
    private final Map<Coordinate, T> values = new HashMap<Coordinate, T>();
    /**
     * Start values let the first set replace them. On an empty grid getMinX returns
     * Integer.MAX_VALUE and getMaxX returns -Integer.MAX_VALUE.
     */
    private int minX = Integer.MAX_VALUE;
    private int minY = Integer.MAX_VALUE;
    private int maxX = -Integer.MAX_VALUE;
    private int maxY = -Integer.MAX_VALUE;

    private final Map<Integer, Integer> rowSizes = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> columnSizes = new HashMap<Integer, Integer>();

    public T get(int x, int y) {
        return values.get(new Coordinate(x, y));
    }

    public SparseGrid<T> set(int x, int y, T value) {
        Coordinate coordinate = new Coordinate(x, y);
        // A repeated coordinate only replaces the value, so counts and bounds do not grow twice.
        if (!values.containsKey(coordinate)) {
            // new cell
            
            // update dimensions
            this.minX = Math.min(this.minX, x);
            this.minY = Math.min(this.minY, y);
            this.maxX = Math.max(this.maxX, x);
            this.maxY = Math.max(this.maxY, y);
            
            // row/column content
            Integer rowSize = rowSizes.get(y);
            if (rowSize == null) {
                rowSize = 1;
            } else {
                rowSize++;
            }
            rowSizes.put(y, rowSize);

            Integer columnSize = columnSizes.get(x);
            if (columnSize == null) {
                columnSize = 1;
            } else {
                columnSize++;
            }
            columnSizes.put(x, columnSize);
        }
        values.put(coordinate, value);
        return this;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int rowSize(int y) {
        // Unboxes the stored count. A row with no cells yields null here and throws
        // NullPointerException.
        return rowSizes.get(y);
    }

    public int columnSize(int x) {
        return columnSizes.get(x);
    }

    public int size() {
        return values.size();
    }

    private static class Coordinate {
        private final int x;
        private final int y;

        public Coordinate(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof Coordinate) {
                Coordinate o = (Coordinate) other;
                return (o.x == this.x && o.y == this.y);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Example: (1,0) hashes to 1 and (0,1) to 65536. (65536,0) shares that hash with
            // (0,1), but equals still keeps them apart.
            return this.x + this.y * 65536;
        }
    }

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }
}
