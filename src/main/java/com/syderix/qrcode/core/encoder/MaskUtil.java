/*
 * Scores a QR module grid and decides where each of the eight data mask patterns flips a module.
 * The scores cover runs of same-colored modules, 2x2 blocks, finder-like sequences and the share
 * of dark modules. Each one reads the grid's cells, treating 1 as dark and 0 as light.
 */
package com.syderix.qrcode.core.encoder;

import com.google.zxing.qrcode.encoder.QRCode;

/**
 * 数据掩码相关方法，用于计算掩码罚分
 *
 */
final class MaskUtil {


	/**
	 * 横向与纵向连续同色模块的罚分之和
	 */
	static int computePenalty(ByteMatrix matrix) {
		// Rows and columns are scored by the same routine with the axes swapped.
		return computeRunPenalty(matrix, true) + computeRunPenalty(matrix, false);
	}

	/**
	 * 连续5个同色模块扣3分，之后每多1个再扣1分
	 */
	private static int computeRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
		byte previousValue = -1;

		// For columns the names swap, so the outer loop walks x and the inner loop walks y.
		int height = isHorizontal ? matrix.getHeight() : matrix.getWidth();
		int width = isHorizontal ? matrix.getWidth() : matrix.getHeight();

		byte[][] array = matrix.getCells();
		int penalty = 0;

		for (int i = 0; i < height; i++) {
			int numInRow = 0;
			for (int j = 0; j < width; j++) {
				byte value = isHorizontal ? array[i][j] : array[j][i];
				if (value == previousValue) {
					numInRow++;
					// A run of 7 equal modules counts up from 1 to 7, scoring 3 at the fifth and 1
					// each at the sixth and seventh, 5 in all.
					if (numInRow == 5)
						penalty += 3;
					else if (numInRow > 5)
						penalty++;
				} else {
					numInRow = 1;
					previousValue = value;
				}
			}
		}

		return penalty;
	}

	
	static boolean isMasked(int mask, int x, int y) {
		// mask must be 0 to 7; other values are rejected before the switch.
		if (!QRCode.isValidMaskPattern(mask)) {
			throw new IllegalArgumentException("Invalid mask pattern");
		}

		int intermediate = 0;
		int temp = 0;

		switch (mask) {
		case 0:
			// A result of 0 means masked: for mask 0 at x=1, y=2, (2+1)&1 is 1, so that module is
			// not masked.
			intermediate = (y + x) & 0x1;
			break;
		case 1:
			intermediate = y & 0x1;
			break;
		case 2:
			intermediate = x % 3;
			break;
		case 3:
			intermediate = (y + x) % 3;
			break;
		case 4:
			intermediate = ((y >>> 1) + (x / 3)) & 0x1;
			break;
		case 5:
			temp = y * x;
			intermediate = (temp & 0x1) + (temp % 3);
			break;
		case 6:
			temp = y * x;
			intermediate = (((temp & 0x1) + (temp % 3)) & 0x1);
			break;
		case 7:
			temp = y * x;
			intermediate = (((temp % 3) + ((y + x) & 0x1)) & 0x1);
			break;
		default:
			throw new IllegalArgumentException("Invalid mask pattern: " + mask);
		}

		return intermediate == 0;
	}

	/**
	 * 每个2x2同色块扣3分
	 */
	static int computeBlockPenalty(ByteMatrix matrix) {
		int penalty = 0;
		byte[][] array = matrix.getCells();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		for (int y = 0; y < height - 1; y++) {
			for (int x = 0; x < width - 1; x++) {
				byte value = array[y][x];
				// Windows overlap, so a uniform 3x3 area holds four 2x2 windows and scores 12.
				if (value == array[y][x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
					penalty += 3;
				}
			}
		}

		return penalty;
	}

	/**
	 * 统计横向与纵向是否存在前或后有0000的1011101
	 */
	static int computeFinderPenalty(ByteMatrix matrix) {
		byte[][] array = matrix.getCells();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int penalty = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Each start cell adds 40 at most once per direction, even if light modules lie on
				// both sides. The bounds checks keep the four-module lookahead and lookbehind
				// inside the grid.
				if (x + 6 < width // 存在1011101
						&& array[y][x] == 1 && array[y][x + 1] == 0 && array[y][x + 2] == 1 && array[y][x + 3] == 1
						&& array[y][x + 4] == 1 && array[y][x + 5] == 0 && array[y][x + 6] == 1 && (
						// 且其后有0000
						(x + 10 < width && array[y][x + 7] == 0 && array[y][x + 8] == 0 && array[y][x + 9] == 0
								&& array[y][x + 10] == 0 || // 或其前有0000
						x - 4 >= 0 && array[y][x - 1] == 0 && array[y][x - 2] == 0 && array[y][x - 3] == 0
								&& array[y][x - 4] == 0))
				) {
					penalty += 40; // 符合上面的，惩罚+40
				}
				if (y + 6 < height  && // 存在1011101
						array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1
						&& array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1 && (
						// 且其后有0000
						(y + 10 < height  && array[y + 7][x] == 0 && array[y + 8][x] == 0 && array[y + 9][x] == 0
								&& array[y + 10][x] == 0 || // 或其前有0000
						y - 4 >= 0  && array[y - 1][x] == 0 && array[y - 2][x] == 0 && array[y - 3][x] == 0
								&& array[y - 4][x] == 0))
				) {
					penalty += 40; // 符合上面的，惩罚+40
				}
			}
		}
		return penalty;
	}

	/**
	 * 惩罚黑块的比例同50%相距过远的模式
	 */
	static int computeDarkRatioPenalty(ByteMatrix matrix) {
		byte[][] array = matrix.getCells();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int darkCount = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (array[y][x] == 1) {
					darkCount++;
				}
			}
		}
		int count = matrix.getHeight() * matrix.getWidth();
		double target = darkCount / (double) count * 100;
		// A 21x21 grid with 265 dark modules is 60.09% dark: the cast gives 10, integer division
		// by 5 gives 2, so the penalty is 20. A deviation under 5 points scores 0.
		return Math.abs((int) (target - 50)) / 5 * 10;
	}
}
