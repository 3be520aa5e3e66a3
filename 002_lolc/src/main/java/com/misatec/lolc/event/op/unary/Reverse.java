/*
 * Reverses a notation score by note, measure or hyper-measure, depending on the first parameter,
 * or reverses a plain pattern's events. Measure and hyper-measure results reuse the input's
 * measures in a new score without retranscription. The note branch retranscribes after re-adding
 * the notes.
 */
package com.misatec.lolc.event.op.unary;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.notation.NotationScore;
import com.misatec.lolc.notation.util.NotationUtils;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Track;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Reverse extends PatternOp {

	@Override
	public Pattern eval(final Pattern p, final LinkedList<Integer> params) {
		if(p instanceof NotationScore) {
			Score s = ((NotationScore)p).getScore();
			Score result = new Score(s.getNumStaves());
			
			int opScale = params.get(0).intValue(); // 1 is for measure, 2 is for hyper-measure, otherwise note
			if(opScale == 1) { // measure
				for(int i = 0; i < s.size(); ++i) {
					Measure m = s.getMeasure(i);
					// Inserting each measure at position 0 reverses their order, so 0 1 2 becomes
					// 2 1 0.
					result.getScoreCollection().insertMeasure(m, 0);
				}
				return new NotationScore(result);
			} 
			else if (opScale == 2) { // hyper-measure-by-hyper-measure
				int measuresPerHyperMeasure = GlobalEnvironment.getGlobalEnv().getMeasurePerHyperMeasure();
				for (int i = 0; i < s.size(); i += measuresPerHyperMeasure) {
					for (int j = i; j < i + measuresPerHyperMeasure && j < s.size(); ++j) {
						Measure m = s.getMeasure(j);
						// Each group's measures go to positions 0 onward at the front, so later
						// groups land before earlier ones. With four measures per group, 0 1 2 3 4
						// 5 6 7 becomes 4 5 6 7 0 1 2 3.
						result.getScoreCollection().insertMeasure(m, j % measuresPerHyperMeasure);
					}
				}
				return new NotationScore(result);
			}
			else { // note
				// Notes are appended from last to first into this single starting measure, and the
				// score is then retranscribed.
				result.addMeasure();
				for(int i = s.size()-1; i >= 0; --i) {
					Track t = s.getMeasure(i).getStaff(0).getTrack(0);
					for(int j = t.size()-1; j >= 0; --j) {
						Note n = t.getNote(j);
						result.addNote(n);
					}
				}
				return new NotationScore(NotationUtils.retranscribeScore(result));
			}
			
		}
		else {
			List<Event> events = Arrays.asList(p.getEvents());
			Collections.reverse(events);
			return new Pattern(events);
		}

	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> params) {
		return null;
	}

	@Override
	public LolcMethod.Method getMethodName() {
		return LolcMethod.Method.REVERSE;
	}

}
