/*
 * Turns a pattern into text with one duration.amplitude entry per event, joined by commas. Unknown
 * durations or amplitudes are logged and give an empty piece rather than an exception.
 */
package com.misatec.lolc.event.util;

import static com.misatec.lolc.event.util.PatternConstants.*;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.util.LolcLog;

public class PatternConversion {
	/**
	 * For example, two events give "q.mf, e.p". No separator follows the last event, and an empty
	 * pattern gives "".
	 */
	public static String eval(Pattern pattern) {
		String pat = "";
		
		for (int i = 0; i < pattern.size(); i ++) {
			pat += convertDur(pattern.getEvent(i).getDur());
			pat += ".";
			pat += convertAmp(pattern.getEvent(i).getAmp());
			if (i != pattern.size() - 1) {
				pat += ", ";
			}
		}

		return pat;
	}
	
	/**
	 * Splits the beat time greedily, largest note value first; a beat time of zero or less gives
	 * "". Each chosen value becomes a letter after dividing the global shortest note by it. If
	 * getShortestNote() returned 16, a beat time of 6 takes 4 (16/4 = 4, "q") and then 2 (16/2 =
	 * 8, "e"), giving "qe".
	 */
	public static String convertDur(int beatTime) {
		String dur = "";
	
		while (beatTime > 0) {
			for (int i = NOTES.length - 1; i >= 0; i --) {
				if (NOTES[i] <= beatTime) {
					dur += lookupDur(GlobalEnvironment.getGlobalEnv().getShortestNote() / NOTES[i]);

					// NOTES holds 1, so some value always fits and the loop ends. Amounts over 128
					// are taken 128 at a time.
					beatTime -= NOTES[i];
					break;
				}
			}
		}
		
		return dur;
	}
	
	public static String convertAmp(float amplitude) {
		String amp = "";
		
		// Matches only the exact constant values, so a computed amplitude that differs even in the
		// last bit is logged and gives "".
		if (Float.compare(amplitude, PIANISSISSIMO) == 0)
			amp = "ppp";
		else if (Float.compare(amplitude, PIANISSIMO) == 0)
			amp = "pp";
		else if (Float.compare(amplitude, PIANO) == 0)
			amp = "p";
		else if (Float.compare(amplitude, MEZO_PIANO) == 0)
			amp = "mp";
		else if (Float.compare(amplitude, MEZO_FORTE) == 0)
			amp = "mf";
		else if (Float.compare(amplitude, FORTE) == 0)
			amp = "f";
		else if (Float.compare(amplitude, FORTISSIMO) == 0)
			amp = "ff";
		else if (Float.compare(amplitude, FORTISSISSIMO) == 0)
			amp = "fff";
		else if (Float.compare(amplitude, SILENT) == 0)
			amp = "n";
		else {
			LolcLog.err("No such amplitude value " + amplitude);
		}
		
		return amp;
	}
	
	/**
	 * A quotient that is not a listed note value gives "" and is logged. For example, the quotient
	 * is 0 when the shortest note is smaller than the chosen value.
	 */
	private static String lookupDur(int i) {
		String dur = "";
		
		switch (i) {
			case WHOLE_NOTE:
				dur = "w";
				break;
			case HALF_NOTE:
				dur = "h";
				break;
			case QUARTER_NOTE:
				dur = "q";
				break;
			case EIGHTH_NOTE:
				dur = "e";
				break;
			case SIXTEENTH_NOTE:
				dur = "s";
				break;
			case THIRTY_SECOND_NOTE:
				dur = "t";
				break;
			case SIXTY_FOURTH_NOTE:
				dur = "x";
				break;
			case HUNDRED_TWENTY_EIGHTH_NOTE:
				dur = "u";
				break;
			default:
				LolcLog.err("No such note value exists " + i);
		}
		
		return dur;
	}
	
	/**
	 * Both unknown names and null give -1, because equals on a literal returns false for null.
	 */
	public static int convertNotationOpScale(String scale) {
		if ("note".equals(scale))
			return NOTE;
		else if ("measure".equals(scale))
			return MEASURE;
		else if ("hyperMeasure".equals(scale))
			return HYPER_MEASURE;
		
		return -1;
	}
}
