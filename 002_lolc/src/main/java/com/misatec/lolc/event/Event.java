package com.misatec.lolc.event;

import java.io.Serializable;

/*
 * Represents a single musical event with various event attributes,
 * including: Event duration, amplitude, pitch and sound index
 *
 */
public class Event implements Serializable
{
	/**
	 * Type for storing Event as Serializable
	 */
	private static final long serialVersionUID = 7872714521529974973L;

	/**
	 * Type for selecting Event functions
	 */
	public static enum EventType
	{
		DURATION, AMPLITUDE, PITCH, SOUND_INDEX, ALL
	}

	/** The duration of the Event */
	private int dur;

	/** The amplitude of the Event */
	private float amp;

	/** The pitch of the Event */
	private float pitch;

	/** The index of the Sound to play to */
	private int soundIndex;

	/**
	 * Instantiates a newly constructed Event class.
	 *
	 * @param dur The duration of the Event
	 * @param amp The amplitude of the Event
	 * @param pitch The pitch of the Event
	 * @param soundIndex The index to the target buffer Sound
	 */
	public Event(int dur, float amp, float pitch, int soundIndex)
	{
		// No range checks are made; any duration, amplitude, pitch or index is stored as given.
		this.dur = dur;
		this.amp = amp;
		this.pitch = pitch;
		this.soundIndex = soundIndex;
	}

	/**
	 * Instantiates a new copy of Event
	 *
	 * @param event The Event to be copied
	 */
	public Event(Event event)
	{
		// All four fields are primitives, so the copy shares nothing with the original and setters
		// on one never affect the other.
		this(event.getDur(), event.getAmp(), event.getPitch(),
			 event.getSoundIndex());
	}

	/**
	 * Instantiates a newly constructed Event class.
	 *
	 * @param dur The duration of the Event
	 * @param amp The amplitude of the Event
	 * @param pitch The pitch of the Event
	 */
	public Event(int dur, float amp, float pitch)
	{
		this.dur = dur;
		this.amp = amp;
		this.pitch = pitch;
		this.soundIndex = 0;	// Set the default soundIndex to 0
	}

	//--------------- Getters and Setters ---------------

	public int getSoundIndex()
	{
		return soundIndex;
	}

	/**
	 * Used by Pattern.setSoundIndices to point each event at a buffer.
	 */
	public void setSoundIndex(int soundIndex)
	{
		this.soundIndex = soundIndex;
	}

	public int getDur()
	{
		return dur;
	}

	public void setDur(int dur)
	{
		this.dur = dur;
	}

	public float getAmp()
	{
		return amp;
	}

	public void setAmp(float amp)
	{
		this.amp = amp;
	}

	public float getPitch()
	{
		return pitch;
	}

	public void setPitch(float pitch)
	{
		this.pitch = pitch;
	}
}
