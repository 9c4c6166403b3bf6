/*
 * Stores a grid of bytes row by row and gives access by (x, y), with x the column and y the row.
 * MaskUtil reads the backing array directly through getCells to score the grid.
 */
package com.syderix.qrcode.core.encoder;

/**
 * byte 值的简单和优化二维矩阵。
 * 可以找到简单类似于int[][]，但可以实现更有效的内存表示。
 *
 */
public final class ByteMatrix {

	  private final byte[][] cells;
	  private final int width;
	  private final int height;

	  /**
	   * 
	   * @param width    列数
	   * @param height   行数
	   */
	  public ByteMatrix(int width, int height) {
	    // Indexed [y][x], so a matrix made with width 3 and height 2 holds two rows of three
	    // cells.
	    cells = new byte[height][width];
	    this.width = width;
	    this.height = height;
	  }

	  /**
	   * 得到(X,Y)的值
	   * @param x The X position in the matrix.
	   * @param y The Y position in the matrix.
	   * @return 矩阵中该位置的byte值
	   */
	  public byte get(int x, int y) {
		  return cells[y][x];
	  }

	  public int getHeight() {
	    return height;
	  }

	  public void fill(byte value) {
	    for (int y = 0; y < height; ++y) {
	      for (int x = 0; x < width; ++x) {
	        cells[y][x] = value;
	      }
	    }
	  }

	  public void set(int x, int y, int value) {
	    cells[y][x] = (byte) value;
	  }

	  public void setBoolean(int x, int y, boolean value) {
	    cells[y][x] = (byte) (value ? 1 : 0);
	  }

	  public int getWidth() {
	    return width;
	  }

	/**
	 * Returns the backing array itself, so writes to it change the matrix.
	 */
	public byte[][] getCells() {
		return cells;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(2 * width * height + 2);
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				switch (cells[y][x]) {
				case 0:
					result.append(" 0");
					break;
				case 1:
					result.append(" 1");
					break;
				// Any value other than 0 or 1, such as -1, prints as two spaces, which keeps the
				// columns aligned.
				default:
					result.append("  ");
					break;
				}
			}
			result.append('\n');
		}
		return result.toString();
	}

}
