package com.misatec.lolc.language.parse;

import static com.misatec.lolc.event.util.PatternConstants.*;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.language.util.Token;

import java.util.Hashtable;

/**
 * Turns the words of an event into its values: the inverse of PatternConversion. Each convert
 * method gives -1 for a word it does not know.
 */
public class EventInterpreter {
	private static Hashtable<String, Integer> durTable = new Hashtable<String, Integer>();
	private static Hashtable<String, Float> ampTable = new Hashtable<String, Float>();
	private static Hashtable<String, Float> pitchTable = new Hashtable<String, Float>();

	public static void createTables() {
		String[] durs = { Token.WHOLE_NOTE, Token.HALF_NOTE, Token.QUARTER_NOTE, Token.EIGHTH_NOTE,
				Token.SIXTEENTH_NOTE, Token.THIRTY_SECOND_NOTE, Token.SIXTY_FOURTH_NOTE,
				Token.HUNDRED_TWENTY_EIGHTH_NOTE };
		for (int i = 0; i < durs.length; i++) {
			durTable.put(durs[i], NOTES[i]);
		}
		String[] amps = { Token.SILENT_AMP, Token.PIANISSISSIMO, Token.PIANISSIMO, Token.PIANO,
				Token.MEZO_PIANO, Token.MEZO_FORTE, Token.FORTE, Token.FORTISSIMO, Token.FORTISSISSIMO };
		for (int i = 0; i < amps.length; i++) {
			ampTable.put(amps[i], AMPS[i]);
		}
		// Roman numerals are the degrees of the major scale, as sample rates: i plays the sound
		// as recorded, viii an octave up.
		String[] degrees = { I, II, III, IV, V, VI, VII, VIII, IX, X };
		int[] semitones = { 0, 2, 4, 5, 7, 9, 11, 12, 14, 16 };
		for (int i = 0; i < degrees.length; i++) {
			pitchTable.put(degrees[i], (float) Math.pow(2.0, semitones[i] / 12.0));
		}
	}

	/**
	 * The duration in shortest-note units of a word of note letters, summed: with a shortest note
	 * of 128, "q" is 32 and "qe" 48.
	 */
	public static int convertDur(String dur) {
		int units = 0;
		for (int i = 0; i < dur.length(); i++) {
			Integer note = durTable.get(dur.substring(i, i + 1));
			if (note == null) {
				return -1;
			}
			units += GlobalEnvironment.getGlobalEnv().getShortestNote() / note;
		}
		return units;
	}

	public static float convertAmp(String amp) {
		Float value = ampTable.get(amp);
		return value == null ? -1 : value;
	}

	public static float convertPitch(String pitch) {
		Float value = pitchTable.get(pitch);
		return value == null ? -1 : value;
	}
}
