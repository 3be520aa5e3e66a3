/*
 * Abstract stream that plays a list of buffered sounds through a Pattern, with static factories
 * that all construct the jSyn implementation BufferedStreamJS. Constructors take sound, pattern
 * and name directly, copy another Stream, or rebuild a stream from network MessageData. Playback
 * and stopping are left to sendEvent and sendKill in the subclass.
 */
package com.misatec.lolc.sound;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.event.util.PatternConstants;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.sound.jsyn.BufferedStreamJS;

import java.io.IOException;
import java.util.LinkedList;

/*******************************************************
 * Soundクラスから生成されたPatternを使って一連の音を鳴らす(再生する)クラス.
 *******************************************************/
public abstract class BufferedStream extends Stream {
	
	protected BufferedStream(LinkedList<BufferedSound> sound) {
		// Passes a null pattern up first, then replaces it with a one-event default: length
		// shortestNote/4 from the beat clock, mezzo-forte, and 1.0f.
		this(sound, null, "");
		
		Event[] events = new Event[1];
		events[0] = new Event(GlobalEnvironment.getGlobalEnv().getBeatClock().getShortestNote() / 4, PatternConstants.MEZO_FORTE, 1.0f);
		pattern = new Pattern(events);
	}
	
	protected BufferedStream(LinkedList<BufferedSound> sound, Pattern pattern, String name) {
		super(sound, pattern, name);
	}
	
	protected BufferedStream(LinkedList<BufferedSound> sound, Pattern pattern, String name, LinkedList<String> parents, LolcMethod.Method op) {
		super(sound, pattern, name, parents, op);
	}

	protected BufferedStream(Stream stream) {
		super(stream);
	}
	
	protected BufferedStream(MessageData data) {
		// A stream rebuilt from a message has no sound list; the pattern, variable name, user ID,
		// sound paths, parents and operator come from the data into fields inherited from Stream.
		this(null, data.getPattern(), data.getVarName());
		userName = data.getUserID();
		soundPath = data.getSoundPaths();
		parents = data.getStreamParents();
		op = data.getStreamOp();
	}

	/**
	 * Each factory only forwards to the matching BufferedStreamJS constructor, so callers get the
	 * jSyn implementation through the abstract type.
	 */
	public static BufferedStream newBufferedStream(LinkedList<BufferedSound> sound) {
		return new BufferedStreamJS(sound);
	}
	
	public static BufferedStream newBufferedStream(LinkedList<BufferedSound> sound, Pattern pattern, String name) {
		return new BufferedStreamJS(sound, pattern, name);
	}
	
	public static BufferedStream newBufferedStream(LinkedList<BufferedSound> sound, Pattern pattern, String name, LinkedList<String> parents, LolcMethod.Method op) {
		return new BufferedStreamJS(sound,pattern,name,parents,op);
	}

	public static BufferedStream newBufferedStream(Stream stream) {
		return new BufferedStreamJS(stream);
	}
	
	public static BufferedStream newBufferedStream(MessageData data) {
		return new BufferedStreamJS(data);
	}

	/**
	 *  BufferedSoundをMusicShapeにセットして再生
	 */
	@Override
	public abstract void sendEvent(int numLoop, int numBeat, int out, boolean kill) throws IOException;

	/** ストリームを止める */
	@Override
	public abstract void sendKill() throws IOException;

}
