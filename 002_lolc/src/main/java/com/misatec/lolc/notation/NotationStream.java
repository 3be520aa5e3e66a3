/*
 * Plays a notation score as a LOLC stream by showing it in the notation viewer at the stream's
 * trigger time, instead of producing sound. sendEvent converts the beat clock's trigger time to
 * JMSL time and launches a MusicJob that redisplays the score on each loop. Repeats are spaced by
 * the score's length at the current tempo, and sendKill clears the viewer.
 */
package com.misatec.lolc.notation;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.gui.client.NotationViewer;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.sound.SoundEngine;
import com.misatec.lolc.sound.jsyn.JSyn;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Score;

import java.io.IOException;
import java.util.LinkedList;

public class NotationStream extends Stream {

	public NotationStream(LinkedList<NotationFile> sound) {
		this(sound, null, "");
		// The pattern is built after delegation because it needs the sound list and this() must
		// come first.
		pattern = new NotationScore(sound);
	}

	public NotationStream(LinkedList<NotationFile> sound, Pattern pattern, String name) {
		super(sound, pattern, name);
	}
	public NotationStream(Stream stream) {
		// Copies the sound list, the parents and the sound paths. The pattern must be a
		// NotationScore, or the copy constructor's cast fails.
		super(new LinkedList(stream.getSounds()),
				new NotationScore(stream.getPattern()),
				stream.getVarName(),
				copyParents(stream),
				stream.getOp());
		soundPath = new LinkedList<String>(stream.getSoundPaths());
	}

	protected NotationStream(MessageData data) {
		// Rebuilds a stream received over the network: no files are attached, only their paths and
		// the sender's ID.
		this(null, data.getPattern(), data.getVarName(), data.getStreamParents(), data.getStreamOp());
		userName = data.getUserID();
		soundPath = data.getSoundPaths();
	}

	public NotationStream(
			LinkedList<NotationFile> sound, Pattern pattern, String varName,
			LinkedList<String> streamParents, LolcMethod.Method streamOp) {
		super(sound, pattern, varName, streamParents, streamOp);
	}

	@Override
	public void sendEvent(int numLoop, int numBeat, int out, boolean kill)
			throws IOException {

		long startTrigTime = GlobalEnvironment.getGlobalEnv().getBeatClock().getEventTrigTime(numBeat)
								- LocalEnvironment.getLocalEnv().getOffsetTime();
		
		long trigTime = GlobalEnvironment.getGlobalEnv().getBeatClock().getNextTrigTime(0, startTrigTime);
		// System milliseconds since JSyn started are turned into seconds, scaled by the JMSL clock
		// rate and shifted by its advance; 2500 ms with rate 1 and advance 0.1 gives 2.6.
		double trigTimeJMSL = ( trigTime
		   		 - ((JSyn)SoundEngine.getSoundEngine()).getJSynStartTimeInSysMs() ) 
		   		 * .001 
		   		 * JMSL.clock.getRate() 
		   		 + JMSL.clock.getAdvance();
		
		final Score score = ((NotationScore)pattern).getScore();
		// getDuration also rewrites the tempo of every measure, so the shared Score is changed in
		// place.
		final double duration = getDuration(score);
		System.out.println(duration);
		
		MusicJob job = new MusicJob() {
			{ repeats = numLoop; } // shown once per loop
			@Override
			public double stop(double when) {
				NotationViewer.getNotationViewer().clearScore();
				return when;
			}
			
			@Override
			public double repeat(double when) throws InterruptedException {
				if (score != null)
					NotationViewer.getNotationViewer().showScore(score);
				// Returning when plus duration makes the next repetition start one score length
				// later.
				return when+duration;
			}
		};
		job.launch(trigTimeJMSL);
	}
	
	/**
	 * Sets every measure of the score to the current tempo and returns
	 * the length of the score in seconds at that tempo.
	 * 
	 * @param score
	 * @return
	 */
	private double getDuration(Score score) {
		int bpm = GlobalEnvironment.getGlobalEnv().getTempo();
		double totalBeats = 0;
		for (int i=0;i<score.size();i++){
			Measure m = score.getMeasure(i);
			m.setTempo(bpm, true);
			totalBeats+=m.getTimeSig().getTotalTime();
		}
		// 7 beats at 120 bpm give 3.5 seconds.
		return totalBeats*60.0/bpm;
	}
	
	@Override
	public void sendKill() throws IOException {
		NotationViewer.getNotationViewer().clearScore();
	}
}
