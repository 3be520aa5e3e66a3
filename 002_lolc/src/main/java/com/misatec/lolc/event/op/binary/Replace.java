/*
 * Copies one feature, chosen by the EventType ordinal in args index 0, from the second pattern
 * onto the first, position by position. For notation scores the second score's notes are gathered
 * into one list and laid over the first score's notes in order, and the rebuilt score is
 * retranscribed. For sound patterns whole feature arrays of the first pattern are overwritten, and
 * that first pattern is changed and returned.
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

import java.util.LinkedList;

public class Replace extends PatternOp
{

	@Override
	public Pattern eval(Pattern p1, LinkedList<Integer> args)
	{
		return null;
	}

	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> args)
	{
		if(p1 instanceof NotationScore && p2 instanceof NotationScore)
		{
			// Only the first score is retranscribed before its notes are read.
			Score s1 = NotationUtils.retranscribeScore(((NotationScore) p1).getScore());
			Score s2 = ((NotationScore) p2).getScore();
			
			Score result = new Score(s1.getNumStaves());
			result.addMeasure();

			
			int s2NumNote = 0;
			LinkedList<Note> notes = new LinkedList<Note>();
			
			// Flattens staff 0, track 0 of every measure in the second score into one list, so
			// replacement follows note order and ignores measure boundaries.
			for(int i = 0; i < s2.size(); i++)
			{
				Track t2 = s2.getMeasure(i).getStaff(0).getTrack(0);
				for(int j = 0; j < t2.size(); j++)
				{
					s2NumNote++;
					Note n = t2.getNote(j);	
					notes.add(n);
				}
			}
			
			int s1IndexNote = 0;
			
			boolean done = false;

			// once the second score runs out of notes, the rest of the first is copied unchanged
			for(int i = 0; i < s1.size(); i++)
			{
				Track t1 = s1.getMeasure(i).getStaff(0).getTrack(0);
				for(int j = 0; j < t1.size(); j++)
				{
					if(s1IndexNote == s2NumNote)
						done = true;
					
					if(done)
						result.addNote(t1.getNote(j));
					else
						result.addNote(replaceNoteFeatures(t1.getNote(j), notes.get(s1IndexNote), Event.EventType.values()[args.get(0)]));
					
					s1IndexNote++;
				}
			}
			
			return new NotationScore(NotationUtils.retranscribeScore(result));
		}
		else
		{
			// Sound patterns take the feature from args index 0, read as an EventType ordinal. An
			// ordinal out of range throws.
			// Past the end of a shorter second pattern, the first keeps its own values.
			Pattern second = new Pattern(p1);
			// The second pattern is padded to the first's length with the first's own events, so
			// with sizes 4 and 2, events 2 and 3 get their own values back.
			for (int i = 0; i < Math.min(p1.size(), p2.size()); i++)
				second.setEvent(new Event(p2.getEvent(i)), i);
			p2 = second;
			switch (Event.EventType.values()[args.get(0)])
			{
			case DURATION:
				p1.setDur(p2.getDur());
				break;
				
			case AMPLITUDE:
				p1.setAmp(p2.getAmp());
				break;
				
			case PITCH:
				p1.setPitch(p2.getPitch());
				break;
				
			case SOUND_INDEX:
				p1.setSoundIndices(p2.getSoundIndices());
				break;
				
			case ALL:
				p1.setDur(p2.getDur());
				p1.setAmp(p2.getAmp());
				p1.setPitch(p2.getPitch());
				p1.setSoundIndices(p2.getSoundIndices());
				break;

			default:
				break;
			}
	
			return p1;
		}
	}
	
	/**
	 * Writes the chosen features of note2 onto note1 and returns note1. A duration change also
	 * drops beams and ties and sets the note text to the new duration number. SOUND_INDEX has no
	 * case here, so such notes stay as they are.
	 */
	private Note replaceNoteFeatures(Note note1, Note note2, Event.EventType eventType)
	{
		switch (eventType)
		{
		case DURATION:
			note1.setNoteDur(note2.getNoteDur());
			note1.setNumDots(note2.getNumDots());
			note1.setBeamedOut(false);
			note1.setTiedOut(false);
			note1.setText(Integer.toString(note2.getNoteDur()));
			break;
			
		case AMPLITUDE:
			note1.setDynamic(note2.getDynamic());
			break;
			
		case PITCH:
			note1.setPitchData(note2.getPitchData());
			break;
			
		case ALL:
			note1.setNoteDur(note2.getNoteDur());
			note1.setNumDots(note2.getNumDots());
			note1.setBeamedOut(false);
			note1.setTiedOut(false);
			note1.setDynamic(note2.getDynamic());
			note1.setPitchData(note2.getPitchData());
			note1.setText(Integer.toString(note2.getNoteDur()));
			break;

		default:
			break;
		}

		return note1;
	}

	@Override
	public LolcMethod.Method getMethodName()
	{
		return LolcMethod.Method.REPLACE;
	}

}
