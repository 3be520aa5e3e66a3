/*
 * Interleaves two patterns. For notation scores the first entry of args picks the grain: 0
 * alternates single notes of matching measures, 1 alternates whole measures, and any other value
 * alternates blocks of four measures. Each step takes from the first score before the second, and
 * the longer score's leftovers run on at the end. The combined score goes through
 * NotationUtils.retranscribeScore before it is wrapped. Sound patterns instead slot each event of
 * the second pattern in after the matching event of the first.
 */
package com.misatec.lolc.event.op.binary;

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
import java.util.LinkedList;

public class Alternate extends PatternOp
{
	@Override
	public Pattern eval(final Pattern p1, LinkedList<Integer> args)
	{
		return null;
	}

	@Override
	public Pattern eval(final Pattern p1, final Pattern p2, LinkedList<Integer> args)
	{
		// Only the first operand is tested; the second is cast to a notation score as well.
		if(p1 instanceof NotationScore)
		{

			Score s1 = ((NotationScore) p1).getScore();
			Score s2 = ((NotationScore) p2).getScore();
			
			Score result = new Score(s1.getNumStaves());

			// Reading index 0 throws if args is empty.
			int opScale = args.get(0);
			
			// alternate note by note
			if(opScale == 0)
			{
				int biggerMeasureNum = s1.size() > s2.size() ? s1.size() : s2.size();
				result.addMeasure();
				for(int i = 0; i < biggerMeasureNum; i++)
				{
					// Where both scores have measure i, the notes of staff 0, track 0 alternate
					// one by one, and the longer track's extra notes follow, so tracks of 3 and 1
					// notes give a1 b1 a2 a3.
					if(i < s1.size() && i < s2.size())
					{
						Track t1 = s1.getMeasure(i).getStaff(0).getTrack(0);
						Track t2 = s2.getMeasure(i).getStaff(0).getTrack(0);

						int biggerNoteNum = t1.size() > t2.size() ? t1.size() : t2.size();
						
						for(int j = 0; j < biggerNoteNum; j++)
						{
							if(j < t1.size())
							{
								Note n = t1.getNote(j);
								result.addNote(n);
							}
							if(j < t2.size())
							{
								Note n = t2.getNote(j);
								result.addNote(n);
							}
						}
					}
					else if((i < s1.size()) ^ (i < s2.size()))
					{
						Track t = (i < s1.size()) ? s1.getMeasure(i).getStaff(0).getTrack(0) : s2.getMeasure(i).getStaff(0).getTrack(0);
						for(int j = 0; j < t.size(); j++)
							result.addNote(t.getNote(j));
					}
				}
			}
			// alternate measure by measure
			else if(opScale == 1)
			{
				int biggerMeasureNum = s1.size() > s2.size() ? s1.size() : s2.size();
				result.addMeasure();
				
				for(int i = 0; i < biggerMeasureNum; i++)
				{
					if(i < s1.size())
						result.insertMeasure(s1.getMeasure(i));
					
					if(i < s2.size())
						result.insertMeasure(s2.getMeasure(i));
				}
			}
			// alternate in groups of four measures
			else
			{
				int numMeasure1 = s1.size();
				// The block count is size/4 plus one, and the last block holds size%4 measures: 9
				// measures give blocks of 4, 4 and 1, while 8 give a final empty block that adds
				// nothing.
				int numHyperMeasure1 = (numMeasure1/4)+1;
				int numLastHyperMeasure1 = numMeasure1%4;
				
				int numMeasure2 = s2.size();
				int numHyperMeasure2 = (numMeasure2/4)+1;
				int numLastHyperMeasure2 = numMeasure2%4;
				
				int biggerHyperMeasureNum = (numHyperMeasure1 > numHyperMeasure2) ? numHyperMeasure1 : numHyperMeasure2;
				
				for(int i = 0; i < biggerHyperMeasureNum; i++)
				{
					// first score
					if(i < numHyperMeasure1)
					{
						for(int j = 0; j < (i==numHyperMeasure1-1? numLastHyperMeasure1 : 4); j++)
							result.insertMeasure(s1.getMeasure(i*4 + j));
					}
					
					// second score
					if(i < numHyperMeasure2)
					{
						for(int j = 0; j < (i==numHyperMeasure2-1? numLastHyperMeasure2 : 4); j++)
							result.insertMeasure(s2.getMeasure(i*4 + j));
					}
				}
			}
			
			return new NotationScore(NotationUtils.retranscribeScore(result));
		}
		else
		{
			LinkedList<Event> events = new LinkedList<Event>(Arrays.asList(p1.getEvents()));
			
			int mod = 1;
			for (int i = 1; i < p2.size()+1; i++)
			{
				// Each p2 event goes to index 2i-1, just after its partner in p1, and once p1 is
				// used up the rest are appended: sizes 3 and 2 give a0 b0 a1 b1 a2.
				if (i*2 > ((p1.size()*2) + mod))
					events.add(p2.getEvent(i-1));
				else
					events.add((i*2) - 1, p2.getEvent(i-1));
			}
	
			return new Pattern(events);
		}
	}

	@Override
	public LolcMethod.Method getMethodName()
	{
		return LolcMethod.Method.ALTERNATE;
	}

}
