/*
 * Removes the first n notes, measures or hyper-measures from a notation score, or the first n
 * events from a plain pattern, where n is the first parameter. Score work is done on a clone, so
 * the input score keeps its content. Running out of content yields an empty score with a warning
 * rather than an error.
 */
package com.misatec.lolc.event.op.unary;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.notation.NotationScore;
import com.misatec.lolc.notation.util.NotationUtils;
import com.misatec.lolc.util.LolcLog;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Track;

import java.util.LinkedList;

/**
 * 
 * "Drops" the first k notes or measures of a stream. If the index is out of bound, returns the original stream.
 *
 */
public class Drop extends PatternOp {

	@Override
	public Pattern eval(Pattern p, LinkedList<Integer> params) {
		int n = params.get(0).intValue();
		if(p instanceof NotationScore) {
			Score s = ((NotationScore)p).getClonedScore();

			int opScale = params.get(1).intValue(); // 0 is for note, 1 is for measure-by-measure, 2 is for hyper-measure-by-hyper-measure
			if(opScale == 0) { // note
				
				// Only deleted notes count toward n. An emptied first measure is deleted without
				// decrementing, so the loop moves on to the next measure's notes.
				while(n > 0) {
					if(s.size() == 0) {
						LolcLog.warn("Tried to drop more notes than in stream; returning empty stream.");
						return new NotationScore(s);
					}
					Track track = s.getMeasure(0).getStaff(0).getTrack(0);
					if(track.size() == 0) s.getScoreCollection().deleteMeasure(s.getMeasure(0));
					else {
						track.deleteNote(track.getNote(0));
						n--;
					}
				}
				// Unlike the measure branch, notes were removed from inside measures here, so the
				// remaining score is retranscribed before returning.
				return new NotationScore(NotationUtils.retranscribeScore(s));
			}
			else { // measure-by-measure, hyper measure

				// For example, n = 2 with four measures per hyper-measure drops eight measures.
				if(opScale == 2) // hyper-measure-by-hyper-measure
					n = n * GlobalEnvironment.getGlobalEnv().getMeasurePerHyperMeasure();
				
				while(n > 0) {
					if(s.size() == 0) {
						LolcLog.warn("Tried to drop more measures than in stream; returning empty stream.");
						return new NotationScore(s);
					}
					else s.getScoreCollection().deleteMeasure(s.getMeasure(0));
					n--;
				}
				return new NotationScore(s);
			}
		}
		else { // deal with Pattern
			// n must lie between 1 and size - 1. A 5-event pattern with n = 2 keeps events 2 to 4,
			// giving three events.
			if(n >= p.size() || n <= 0) {
				LolcLog.err("Index is out of bound");
				LolcLog.warn("Returning original pattern");
				return p;
			}
			Event[] events = new Event[p.size() - n];
			System.arraycopy(p.getEvents(), n, events, 0, p.size() - n);
			return new Pattern(events);
		}
	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> params) {
		return null;
	}

	@Override
	public LolcMethod.Method getMethodName() {
		return LolcMethod.Method.DROP;
	}
}
