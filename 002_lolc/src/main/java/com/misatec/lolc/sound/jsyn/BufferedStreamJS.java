/*
 * jSyn implementation of BufferedStream that turns a pattern into JMSL MusicShapes and launches
 * them at a beat-aligned time. sendEvent builds one shape per distinct buffer number and writes
 * every pattern event into all shapes, with the amplitude zeroed except in the matching one. It
 * then launches the shapes together and keeps them in musicShapes so that sendKill can finish
 * them.
 */
package com.misatec.lolc.sound.jsyn;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.event.time.BeatClock;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.sound.BufferedSound;
import com.misatec.lolc.sound.BufferedStream;
import com.misatec.lolc.sound.SoundEngine;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

public class BufferedStreamJS extends BufferedStream {

	/**
	 * Collects every shape launched by sendEvent across calls until sendKill clears it.
	 */
	private ArrayList<MusicShape> musicShapes = new ArrayList<MusicShape>();

	public BufferedStreamJS(LinkedList<BufferedSound> sound) {
		super(sound);
	}
	
	public BufferedStreamJS(LinkedList<BufferedSound> sound, Pattern pattern, String name) {
		super(sound, pattern, name);
	}
	
	public BufferedStreamJS(LinkedList<BufferedSound> sound, Pattern pattern, String name, LinkedList<String> parents, LolcMethod.Method op) {
		super(sound,pattern,name,parents,op);
	}

	public BufferedStreamJS(Stream stream) {
		super(stream);
	}
	
	public BufferedStreamJS(MessageData data) {
		super(data);
	}

	@Override
	@SuppressWarnings("unchecked") // MusicShape
	public void sendEvent(int numLoop, int numBeat, int out, boolean kill) throws IOException {

		// Keyed by the sound's getBufNum, so events using the same sound path share one shape and
		// one instrument.
		Hashtable<Integer, MusicShape> localMusicShapes = new Hashtable<Integer, MusicShape>();

		// create musicShape for each bufNum instruments
		for (int i = 0; i < pattern.size(); i++) {
			int bufNum = ((BufferedSoundJS) sound.get(pattern.getEvent(i)
					.getSoundIndex())).getBufNum();
			if (!localMusicShapes.containsKey(bufNum)) { // if does not contain the buffered sound,
				// The five dimensions match CustomInstrumentAdapter: duration, channel, amplitude,
				// hold and rate.
				MusicShape musicShape = new MusicShape(5);
				musicShape.setInstrument(((BufferedSoundJS) sound.get(pattern
						.getEvent(i).getSoundIndex())).getInstrument());
				localMusicShapes.put(bufNum, musicShape); // put the buffered sound into HashTable
			}
		}

		// startTrigTime below is the beat-clock trigger time for numBeat, shifted back by the
		// local offset; trigTime then moves it to the next grid time.
		int i = 0;
		MusicShape musicShape;

		// set initial time
		long startTrigTime = GlobalEnvironment.getGlobalEnv().getBeatClock()
				.getEventTrigTime(numBeat)
				- LocalEnvironment.getLocalEnv().getOffsetTime();
		long beatLengthInMs = BeatClock
				.bps2millisec(BeatClock.bpm2bps(GlobalEnvironment
						.getGlobalEnv().getTempo()));

		musicShape = new MusicShape(5);
		musicShape
				.setInstrument(((BufferedSoundJS) sound.get(pattern.getEvent(i)
						.getSoundIndex())).getInstrument()); // set the same instrument as buffered sound
		int bufNum = ((BufferedSoundJS) sound.get(pattern.getEvent(i)
				.getSoundIndex())).getBufNum();
		long trigTime = GlobalEnvironment.getGlobalEnv().getBeatClock()
				.getNextTrigTime(0, startTrigTime);// start recording time, 一回目だけ小節先頭のタイミングが取れるように配慮
		// Converts system milliseconds to JMSL time by subtracting JSyn's start offset, scaling to
		// seconds and multiplying by the clock rate; for example, 2500 ms after start at rate 1.0
		// gives 2.5.
		double trigTimeJMSL = (trigTime - ((JSyn) SoundEngine.getSoundEngine()).getJSynStartTimeInSysMs()) * 0.001 * JMSL.clock.getRate();
		
		// Runs pattern.size()*numLoop times; a numLoop of 0 leaves every shape empty, but the
		// shapes are still launched below.
		for (i = 0; i < pattern.size() * numLoop; i++) {
			// The event's length in seconds is dur*4/shortestNote beats times the beat length; for
			// example, dur 4 with shortestNote 16 is one beat, which is 0.5 s when beatLengthInMs
			// is 500.
			int idx = i % pattern.size(); // ex)0,1,2,3,4,5,0,1,2,3,4,5,...

			// local variables
			double duration = pattern.getEvent(idx).getDur() * 4.0
					/ GlobalEnvironment.getGlobalEnv().getShortestNote()
					* beatLengthInMs * 0.001; // sec
			// The hold passed to the instrument is the sound's getDuration value, independent of
			// the event's length.
			double holdTime = ((BufferedSoundJS) sound.get(pattern.getEvent(idx).getSoundIndex()))
					.getDuration(); // sec, getDuration() always returns 1.0
			double amp = pattern.getAmp()[idx];
			double rate = pattern.getPitch()[idx];
			double outChan = out;
			bufNum = ((BufferedSoundJS) sound.get(pattern.getEvent(idx).getSoundIndex()))
					.getBufNum();

			// add musicShape

			Enumeration<Integer> e = localMusicShapes.keys();
			while (e.hasMoreElements()) {
				int key = e.nextElement();
				// Every event goes into every shape, with amplitude 0.0 in the other sounds'
				// shapes, so all shapes advance by the same durations and stay in step; a
				// zero-amplitude row still triggers a voice in the instrument.
				if (key == bufNum) { // if corresponds to Buffered Sound,
					localMusicShapes.get(key)
							.add(duration, outChan, amp, holdTime, rate);
				} else { // if not, set amplitude param to 0
					localMusicShapes.get(key)
							.add(duration, outChan, 0.0, holdTime, rate);
				}
			}
		}

		// start every musicShape
		Enumeration<MusicShape> e = localMusicShapes.elements();
		while (e.hasMoreElements()) {
			MusicShape musicShape2 = e.nextElement();
			// All shapes start at the same JMSL time and are recorded for sendKill.
			musicShape2.launch(trigTimeJMSL);
			musicShapes.add(musicShape2);
		}

	}

	@Override
	public void sendKill() throws IOException {
		// Finishes only the shapes still running but removes every shape from the list, so a
		// second call has nothing to stop.
		Iterator<MusicShape> i = musicShapes.iterator();
		while(i.hasNext()) {
			MusicShape musicShape = i.next();
			if(musicShape.isRunning()) {
				musicShape.finishAll();
			}
			i.remove();
		}
	}

}
