package com.galsatix.mahjong.full.alldpi;

/**
 * Puzzle boards for Game.startPuzzle: 3 rows by 8 columns of pair ids 1..n on the ground floor,
 * each id on exactly two tiles, 0 for no tile. Every board can be cleared.
 */
class Puzzles {

	/**
	 * Indexed [board][row][col], with 8 cells per row: BOARDS[2][0][3] is 0, an empty cell.
	 */
	static final byte[][][] BOARDS = {
		{ { 1, 2, 3, 4, 4, 3, 2, 1 }, { 5, 6, 7, 8, 8, 7, 6, 5 }, { 9, 10, 11, 12, 12, 11, 10, 9 } },
		{ { 1, 2, 3, 4, 5, 6, 7, 8 }, { 8, 7, 6, 5, 4, 3, 2, 1 }, { 9, 10, 11, 12, 12, 11, 10, 9 } },
		{ { 1, 2, 3, 0, 0, 4, 5, 6 }, { 6, 5, 4, 0, 0, 3, 2, 1 }, { 7, 8, 9, 10, 10, 9, 8, 7 } },
		{ { 1, 2, 3, 4, 5, 6, 7, 1 }, { 8, 9, 10, 2, 3, 11, 12, 8 }, { 12, 11, 4, 5, 6, 7, 10, 9 } },
	};

	static int getMaxLevel() {
		return BOARDS.length;
	}

	/**
	 * number runs from 0 to getMaxLevel() - 1; any index out of range throws.
	 */
	static byte getData(int number, int row, int col) {
		return BOARDS[number][row][col];
	}
}
