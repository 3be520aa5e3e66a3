package com.misatec.lolc.event;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.event.time.BeatClock;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/*
 * Pattern is an array of Event objects that in turn represent
 * a single pattern.
 *
 */
public class Pattern implements Serializable
{
	/** Type for storing Pattern as Serializable */
	private static final long serialVersionUID = -2403669641669969658L;

	/** An array of Events */
	protected Event[] events;

	/**
	 * Instantiates a newly constructed Pattern class.
	 *
	 * @param events The Pattern to be instantiated to
	 *
	 */
	public Pattern(Event[] events)
	{
		// Keeps the given array itself, so later writes to that array show up in this Pattern.
		this.events = events;
	}

	/**
	 * Instantiates a newly constructed Pattern class.
	 *
	 * @param events The List representation of the Events
	 *				 to assign to this Pattern
	 *
	 */
	public Pattern(List<Event> events)
	{
		// Get the list of Events
		this.events = new Event[events.size()];
		// Event order follows the list; the Event objects themselves are shared with the list.
		events.toArray(this.events);
	}

	/**
	 * Instantiates a copy of a Pattern class.
	 *
	 * @param pattern The Pattern to be copied
	 *
	 */
	public Pattern(Pattern pattern)
	{
		// Initialise the Event array. The data should not be the same
		events = new Event[pattern.events.length];

		for (int i = 0; i < pattern.events.length; i++)
		{
			// Note: We have to inject a new Event into the new
			// array. Simply referencing the event will cause
			// the two arrays to have the same content for the same index
			events[i] = new Event(pattern.events[i]);
		}
	}

	/**
	 * Get the length of the list of Events in Pattern
	 *
	 * @return The total number of Events in Pattern
	 *
	 */
	public int size()
	{
		return events.length;
	}

	/**
	 * Creates a sound index buffer.
	 *
	 * @param bufNum The buffer number to initialise the array to
	 * @param length The length of the event to to initialise
	 *
	 * @return The sound index
	 *
	 */
	public static int[] createSoundIndex(int bufNum, int length)
	{
		// Fill the sound index the buffer num
		int[] soundIndex = new int[length];
		// Every entry is bufNum, e.g. createSoundIndex(2, 3) gives {2, 2, 2}; a length of 0 gives
		// an empty array.
		Arrays.fill(soundIndex, bufNum);

		return soundIndex;
	}

	//---------- Getters and Setters for event variables ----------


	public int[] getDur()
	{
		// Each getter builds a fresh array, so changing the result leaves the Events untouched.
		int[] dur = new int[size()];

		for (int i = 0; i < size(); i++)
			dur[i] = getEvent(i).getDur();

		return dur;
	}

	public void setDur(int[] dur)
	{
		// Each setter reads one value per event, so the array must hold at least size() entries or
		// an ArrayIndexOutOfBoundsException is thrown; extra entries are ignored.
		for (int i = 0; i < size(); i++)
			getEvent(i).setDur(dur[i]);
	}

	public float[] getAmp()
	{
		float[] amp = new float[size()];

		for (int i = 0; i < size(); i++)
			amp[i] = getEvent(i).getAmp();

		return amp;
	}

	public void setAmp(float[] amp)
	{
		for (int i = 0; i < size(); i++)
			getEvent(i).setAmp(amp[i]);
	}

	public float[] getPitch()
	{
		float[] pitch = new float[size()];

		for (int i = 0; i < size(); i++)
			pitch[i] = getEvent(i).getPitch();

		return pitch;
	}

	public void setPitch(float[] pitch)
	{
		for (int i = 0; i < size(); i++)
			getEvent(i).setPitch(pitch[i]);
	}

	public int[] getSoundIndices()
	{
		int[] soundIndex = new int[size()];

		for (int i = 0; i < size(); i++)
			soundIndex[i] = getEvent(i).getSoundIndex();

		return soundIndex;
	}

	public void setSoundIndices(int[] soundIndex)
	{
		for (int i = 0; i < size(); i++)
			getEvent(i).setSoundIndex(soundIndex[i]);
	}

	public Event[] getEvents()
	{
		// Returns the internal array; the copy constructor is the way to get independent Events.
		return events;
	}

	public void setEvents(Event[] events)
	{
		this.events = events;
	}

	public Event getEvent(int index)
	{
		return events[index];
	}

	public void setEvent(Event event, int index)
	{
		events[index] = event;
	}

	/**
	 * Returns the total duration (in milliseconds)
	 * for the pattern to play through from start to finish.
	 *
	 * @param pattern The Pattern to measure
	 *
	 * @return The total time of a pattern playthrough (in milliseconds)
	 *
	 */
	public static long getTotalDur(Pattern pattern)
	{
		// Sum the total number of beat lengths in the pattern
		int totalBeatTime = 0;
		// Durations are summed as int and scaled by 4 / shortest note, then by the beat length in
		// ms. E.g. durations summing 16 with a shortest note of 16 give 4 beats; 1.5 beats count
		// as 1.5. An empty pattern gives 0.
		for (int i = 0; i < pattern.size(); i++)
			totalBeatTime += pattern.getEvent(i).getDur();

		// Get the appropriate tempo values
		long beatLengthInMs = BeatClock.bps2millisec(BeatClock
			   .bpm2bps(GlobalEnvironment.getGlobalEnv().getTempo()));

		// Now get the total time for the playthrough (total
		// beat length, scaled by the shortest note, * milliseconds per beat)
		return (long) ((double) totalBeatTime * 4.0 /
			(double) GlobalEnvironment
			.getGlobalEnv().getShortestNote() * beatLengthInMs);
	}
}
