package com.misatec.lolc.environment;

import com.misatec.lolc.event.time.BeatClock;
import com.misatec.lolc.event.util.PatternConstants;
import com.misatec.lolc.language.parse.EventInterpreter;

import java.io.Serializable;

/**
 * This class maintains environment acrossing all clients.
 * Including things such as Tempo information, which should be consistent
 * throughout the whole environment
 * 
 * 
 */
public class GlobalEnvironment implements Serializable
{
	private static final long serialVersionUID = 5148828215095367140L;
	/**
	 * Created lazily by getGlobalEnv, and can be replaced by setGlobalEnv.
	 */
	private static GlobalEnvironment globalEnv = null;
	
	private long serverAppStartTime;
	private BeatClock beatClock;
	private boolean logOn;
	
	/**
	 * Constructor.
	 * 
	 */
	public GlobalEnvironment()
	{
		// Default tempo is 120, with 128 as the shortest note.
		beatClock = new BeatClock(120, PatternConstants.HUNDRED_TWENTY_EIGHTH_NOTE);
		serverAppStartTime = 0;
		// Building a GlobalEnvironment also builds the interpreter tables.
		EventInterpreter.createTables();
		
		logOn = false;
	}
	
	/**
	 * To modify the tempo when in time, using shortest note as 128.
	 * 
	 * @param tempo the integer representing the tempo
	 */
	public void setTempo(int tempo) {
		getBeatClock().setTempo(tempo);
	}

	public BeatClock getBeatClock() {
		return beatClock;
	}
	
	public long getServerAppStartTime() {
		return serverAppStartTime;
	}

	/**
	 * Keeps this field and the beat clock's origin in step; set the start time only through this
	 * method.
	 */
	public void setServerAppStartTime(long serverAppStartTime) {
		this.serverAppStartTime = serverAppStartTime;
		beatClock.setAppStartTime(serverAppStartTime);
	}
	
	/**
	 * current time in global reference 
	 * @return the local time [ms] adjusted by the offset to the server time
	 */
	public long currentTimeMillis() {
		// The offset stays 0 until time sync with the server completes, so until then this equals
		// the local clock.
		return System.currentTimeMillis() + LocalEnvironment.getLocalEnv().getOffsetTime();
	}
	   
	public long elapsedTime() {
		// If the start time was never set (0), this returns the whole global timestamp.
		return currentTimeMillis() - serverAppStartTime;
	}

	public static GlobalEnvironment getGlobalEnv() {
		if (globalEnv == null) {
			globalEnv = new GlobalEnvironment();
		}
		return globalEnv;
	}
	
	/**
	 * Later getGlobalEnv calls return env. Passing null makes the next call build a fresh default.
	 */
	public static void setGlobalEnv(GlobalEnvironment env) {
		globalEnv = env;
	}

	// delegates
	
	public int getShortestNote() {
		return beatClock.getShortestNote();
	}

	public void setShortestNote(int shortestNote) {
		beatClock.setShortestNote(shortestNote);
	}

	public int getCurrentBeat() {
		return beatClock.getCurrentBeat();
	}
	
	public long getCurrentMeasureInMillis() {
		return beatClock.getCurrentMeasureInMillis();
	}
	
	public int getCurrentMeasure() {
		return beatClock.getCurrentMeasure();
	}
	
	public boolean checkBeatStartTime() {
		return beatClock.checkBeatStartTime();
	}
	
	public int getTempo() {
		return beatClock.getTempo();
	}

	public int getBeatPerMeasure() {
		return beatClock.getBeatPerMeasure();
	}

	public String getBeatUnit() {
		return beatClock.getBeatUnit();
	}

	public int getMeasurePerHyperMeasure() {
		return beatClock.getMeasurePerHyperMeasure();
	}

	public int getCurrentMeasureMod() {
		return beatClock.getCurrentMeasureMod();
	}

	public void setMeasurePerHyperMeasure(int measurePerHyperMeasure) {
		beatClock.setMeasurePerHyperMeasure(measurePerHyperMeasure);
	}

	public void setBeatPerMeasure(int beatPerMeasure) {
		beatClock.setBeatPerMeasure(beatPerMeasure);
	}

	public void setBeatUnit(String beatUnit) {
		beatClock.setBeatUnit(beatUnit);
	}

	/**
	 * @return the logOn
	 */
	public boolean isLogOn() {
		return logOn;
	}

	/**
	 * @param logOn the logOn to set
	 */
	public void setLogOn(boolean logOn) {
		this.logOn = logOn;
	}
}
