/*
 * Logs the duration, pitch, dot, hold, beam and tie data of every note in a notation score,
 * measure by measure, and returns the input pattern unchanged. Plain patterns are returned without
 * logging.
 */
package com.misatec.lolc.event.op.unary;

import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.notation.NotationScore;
import com.misatec.lolc.notation.util.NotationUtils;
import com.misatec.lolc.util.LolcLog;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Track;

import java.util.LinkedList;

public class Info extends PatternOp {

	@Override
	public Pattern eval(Pattern p, final LinkedList<Integer> params) {
		if (p instanceof NotationScore) { // deal with NotationScore
			Score s = ((NotationScore) p).getScore();
			// The retranscribed score is only read for logging; p itself is what gets returned.
			s = NotationUtils.retranscribeScore(s);
			
			for (int i = 0; i < s.size(); ++i) {
				Track t1 = s.getMeasure(i).getStaff(0).getTrack(0);
				LolcLog.info("Measure:" + i);
				for (int j = 0; j < t1.size(); ++j) {
					// Only staff 0, track 0 of each measure is listed. ND is the note duration, PI
					// the pitch, DU the duration data and H the hold data.
					LolcLog.info("ND:" + t1.getNote(j).getNoteDur() + 
							" PI:" + t1.getNote(j).getPitchData() + 
							" DOT: " + t1.getNote(j).getNumDots() + ", DU: " + t1.getNote(j).getDurationData() + 
							", H: " + t1.getNote(j).getHoldData()
							+ " BE: " + t1.getNote(j).getBeamedOut()+ " TI: " + t1.getNote(j).getTiedIn() + " TO: " + t1.getNote(j).getTiedOut());
				}
			}

			return p;
		} else { // deal with Pattern
			return p;	
		}
	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> params) {
		return null;
	}

	@Override
	public LolcMethod.Method getMethodName() {
		return LolcMethod.Method.INFO;
	}

}
