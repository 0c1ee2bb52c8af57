/*
 * savePattern overwrites the file with one byte per cell, and checkPattern reads the file back and
 * compares it byte by byte with the encoded drawing. Errors while saving are only logged, and any
 * error while checking counts as a mismatch.
 */
package com.norvarix.workspace.applock.ui;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the chosen pattern in a private file, one byte a cell (row * 3 + column).
 */
public class PatternStore {
	private static final String FILE_NAME = "pattern.key";
	private Context context;

	public PatternStore(Context context) {
		this.context = context;
	}

	private static byte[] toBytes(List pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < bytes.length; i++) {
			PatternCell cell = (PatternCell) pattern.get(i);
			// Each cell becomes a value from 0 to 8; row 1, column 2 becomes 5.
			bytes[i] = (byte) (cell.row * 3 + cell.column);
		}
		return bytes;
	}

	public void savePattern(List pattern) {
		try {
			FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			out.write(toBytes(pattern));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the pattern equals the stored one; false when none is stored.
	 */
	public boolean checkPattern(List pattern) {
		try {
			FileInputStream in = context.openFileInput(FILE_NAME);
			// A pattern has at most nine cells, so ten bytes hold any stored pattern.
			byte[] stored = new byte[10];
			int length = in.read(stored);
			in.close();
			// read returns -1 for an empty file, so the length is clamped to 0 before the copy,
			// and an empty stored file then matches only an empty pattern.
			return Arrays.equals(Arrays.copyOf(stored, Math.max(length, 0)), toBytes(pattern));
		} catch (Exception e) {
			return false;
		}
	}
}
