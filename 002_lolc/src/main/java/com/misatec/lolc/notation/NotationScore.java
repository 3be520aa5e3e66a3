/*
 * Wraps a JMSL Score as a Pattern holding one event, whose length is the score's total beats
 * converted to LOLC beat units. Scores come from loaded notation files or from another
 * NotationScore, and getClonedScore gives an independent copy.
 */
package com.misatec.lolc.notation;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Score;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class NotationScore extends Pattern {
	private static final long serialVersionUID = -2403669641669969658L;
	
	private Score score;
	
	public NotationScore(Event[] events) {
		super(events);
	}

	public NotationScore(List<Event> events) {
		super(events);
	}
	
	/**
	 * Copy constructor.
	 * @param pattern must be a NotationScore
	 */
	public NotationScore(Pattern pattern) {
		// Shares the same Score object with the source rather than copying it.
		this(((NotationScore)pattern).getScore());
	}
	
	public NotationScore(Score score) {
		super(new Event[]{new Event(getLOLCBeats(score),1,1,0)});
		this.score = score;
	}

	public NotationScore(LinkedList<NotationFile> sound) { //can only contain one file
		// An empty list yields an empty Score, and with several files only the first one is used.
		this(sound.size()>0 ? sound.get(0).getScore() : new Score());
		if(sound.size() != 1 && !LocalEnvironment.getLocalEnv().isServer())
			System.err.println("NotationPattern expected linked list of size 1, got list of size "+ sound.size());
	}
	
	public Score getScore() {
		return score;
	}
	public Score getClonedScore() {
		// Copies by saving to the temp directory and reloading from it; returns null if either
		// step throws IOException.
		try {
			score.save(new File(System.getProperty("java.io.tmpdir"), "lolc").getPath());
			Score clonedScore = Score.load(new File(System.getProperty("java.io.tmpdir"), "lolc.xml").getPath());
			new File(System.getProperty("java.io.tmpdir"), "lolc.xml").delete();
			return clonedScore;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static int getLOLCBeats(Score s){
		double totalBeats = 0;
		for (int i=0;i<s.size();i++){
			Measure m = s.getMeasure(i);
			totalBeats+=m.getTimeSig().getTotalTime();
		}
		// With a shortest note of 16 and 8 score beats, 16/4*8 gives 32; the result is truncated
		// to int.
		return (int) (GlobalEnvironment.getGlobalEnv().getBeatClock().getShortestNote()/4*totalBeats);
	}

}
