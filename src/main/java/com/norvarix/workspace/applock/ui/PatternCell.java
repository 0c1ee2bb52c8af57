/*
 * Interns the nine cells in a static table built when the class loads, so of returns the same
 * object for the same row and column, and List.equals can compare patterns.
 */
package com.norvarix.workspace.applock.ui;

/**
 * One cell of the 3 x 3 grid. Each cell has one shared instance, so patterns compare with equals.
 */
public final class PatternCell {
	private static final PatternCell[][] cells = new PatternCell[3][3];
	final int row;
	final int column;

	static {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				cells[i][j] = new PatternCell(i, j);
			}
		}
	}

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	/**
	 * Row and column must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static PatternCell of(int row, int column) {
		return cells[row][column];
	}
}
