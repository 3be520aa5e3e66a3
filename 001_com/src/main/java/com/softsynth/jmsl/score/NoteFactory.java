package com.softsynth.jmsl.score;

public class NoteFactory {
	/**
	 * Sets the notated value and dots from the duration data: the longest value, with up to two
	 * dots, that fits it.
	 */
	public static void updateFromDur(Note note) {
		double dur = note.getDurationData();
		for (int noteDur = 0; noteDur < 8; noteDur++) {
			double value = 4.0 / (1 << noteDur);
			if (value <= dur + 1e-9 || noteDur == 7) {
				int dots = 0;
				while (dots < 2 && value * (2.0 - 1.0 / (2 << dots)) <= dur + 1e-9) {
					dots++;
				}
				note.setNoteDur(noteDur);
				note.setNumDots(dots);
				note.setDurationData(dur);
				return;
			}
		}
	}
}
