/*
 * Reads the liveness check settings from the default shared preferences, falling back to
 * difficulty 2 and the motion order 0,1,2,3 when nothing is stored. The motion order is stored as
 * text and turned into an int array on each call.
 */
package com.valrevan.ebao.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Liveness check settings kept in the default preferences: the difficulty level and the order of
 * the motions asked for (comma-separated motion numbers).
 */
public enum Settings {
	INSTANCE;

	private static final String KEY_DIFFICULTY = "difficulty";
	private static final String KEY_SEQUENCES = "sequences";
	private static final int DEFAULT_DIFFICULTY = 2;
	private static final String DEFAULT_SEQUENCES = "0,1,2,3";

	public int getDifficulty(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_DIFFICULTY, DEFAULT_DIFFICULTY);
	}

	public int[] getSequencesInt(Context context) {
		String value = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SEQUENCES, DEFAULT_SEQUENCES);
		// Splitting "0, 2,1" gives three parts, which trim and parse to {0, 2, 1}. A part that is
		// not a number, such as the empty part in "1,,2", makes parseInt throw
		// NumberFormatException to the caller.
		String[] parts = value.split(",");
		int[] sequences = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			sequences[i] = Integer.parseInt(parts[i].trim());
		}
		return sequences;
	}
}
