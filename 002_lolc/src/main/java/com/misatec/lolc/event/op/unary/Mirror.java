/*
 * Appends a reversed copy after the original, at the note, measure or hyper-measure scale chosen
 * by the first parameter. Notation results are built in a fresh score and retranscribed. Plain
 * patterns share their middle event instead of repeating it.
 */
package com.misatec.lolc.event.op.unary;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.notation.NotationScore;
import com.misatec.lolc.notation.util.NotationUtils;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Track;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Mirror extends PatternOp {

	@Override
	public Pattern eval(final Pattern p, final LinkedList<Integer> params) {
		if(p instanceof NotationScore) { // deal with NotationScore
			Score s = ((NotationScore)p).getScore();
			Score result = new Score(s.getNumStaves());
			result.addMeasure();
			int opScale = params.get(0).intValue(); // 0 is for note, 1 is for measure-by-measure, otherwise hyper-measure-by-hyper-measure
			if(opScale == 0) { // note
				for(int i = 0; i < s.size(); ++i) {
					Track t = s.getMeasure(i).getStaff(0).getTrack(0);
					for(int j = 0; j < t.size(); ++j) {
						Note n = t.getNote(j);
						result.addNote(n);
					}
				}
				// Notes a b c come out as a b c c b a, so the last note is repeated at the turn.
				for(int i = s.size()-1; i >= 0; --i) {
					Track t = s.getMeasure(i).getStaff(0).getTrack(0);
					for(int j = t.size()-1; j >= 0; --j) {
						Note n = t.getNote(j);
						result.addNote(n);
					}
				}
				return new NotationScore(NotationUtils.retranscribeScore(result));
			}
			else if(opScale == 1){ // measure-by-measure
				for(int i = 0; i < s.size(); ++i) {
					result.insertMeasure(s.getMeasure(i));
				}
				// The last measure likewise appears twice, once on each side of the turn.
				for(int i = s.size()-1; i >= 0; --i) {
					result.insertMeasure(s.getMeasure(i));
				}
				return new NotationScore(NotationUtils.retranscribeScore(result));
			}
			else { // hyper-measure-by-hyper-measure
				for (int i = 0; i < s.size(); ++i) {
					result.insertMeasure(s.getMeasure(i));
				}
				// Groups are split with the short group at the front: with 6 measures there are 2
				// groups, and the first holds 6 % 4 = 2 measures.
				int numHyperMeasure = s.size() / 4 + 1;
				int numFirstHyperMeasure = s.size() % 4;
				for(int i = numHyperMeasure - 1; i >= 0; --i) {
					for (int j = 0; j < (i == 0 ? numFirstHyperMeasure : 4); ++j) {
						// Tracing 6 measures: i = 1 appends measures 2 to 5, then i = 0 appends 0
						// and 1. Groups come back in reverse order but keep their inner order.
						result.insertMeasure(s.getMeasure((i == 0 ? 0 : i - 1) * 4 + (i == 0 ? 0 : 1) * numFirstHyperMeasure + j));
					}
				}
				return new NotationScore(NotationUtils.retranscribeScore(result));

			}
		}
		else { // deal with Pattern
			Event[] events = new Event[p.size() * 2 - 1];
			System.arraycopy(p.getEvents(), 0, events, 0, p.size());
			List<Event> rEvents = Arrays.asList(p.getEvents());
			Collections.reverse(rEvents);
			Event[] e = new Event[p.size()];
			rEvents.toArray(e);
			// Skipping index 0 of the reversed copy keeps the pivot single, so a b c gives a b c b
			// a, of length 2n - 1.
			System.arraycopy(e, 1, events, p.size(), p.size() - 1);
			return new Pattern(events);			
		}
	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> params) {
		return null;
	}

	@Override
	public LolcMethod.Method getMethodName() {
		return LolcMethod.Method.MIRROR;
	}

}
