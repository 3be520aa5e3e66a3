package com.misatec.lolc.event;

import com.misatec.lolc.sound.BufferedStream;

import java.io.IOException;
import java.util.LinkedList;

/*
 * Represents a group of buffered streams that are driven together.
 *
 */
public class BufferedGroupStream extends Stream
{
	/**
	 * One entry per stream passed to the constructor, in the same order; size() is this array's
	 * length.
	 */
	private BufferedStream[] streams;

	/**
	 * Instantiates a newly constructed BufferedGroupStream class.
	 *
	 * @param streams A linked list of streams to initialise
	 *
	 */
	public BufferedGroupStream(LinkedList<Stream> streams)
	{
		// Initialise the Stream array of this class
		this.streams = new BufferedStream[streams.size()];
		for (int i = 0; i < streams.size(); i++)
		{
			// Set the stream in the array to the buffered form
			// of those in the given List
			this.streams[i] = BufferedStream.newBufferedStream(streams.get(i));
		}
	}

	/**
	 * Instantiates a copy of a BufferedGroupStream class.
	 *
	 * @param bgs The BufferedGroupStream to be copied
	 *
	 */
	public BufferedGroupStream(BufferedGroupStream bgs)
	{
		// Create a new array of streams
		streams = new BufferedStream[bgs.getStreams().length];

		// Only the array is new: both groups hold the same BufferedStream objects, so events sent
		// through either reach the same streams.
		for (int i = 0; i < streams.length; i++)
			streams[i] = bgs.getStream(i);
	}

	@Override
	public void sendKill() throws IOException
	{
		// Streams are killed in array order; an IOException from one stops the loop, so later
		// streams are not killed.
		for (int i = 0; i < streams.length; i++)
			streams[i].sendKill();
	}

	@Override
	public void sendEvent(int numLoop, int numBeat, int out, boolean kill)
		throws IOException
	{
		// Send the event to all streams in the group
		for (int i = 0; i < streams.length; i++)
			streams[i].sendEvent(numLoop, numBeat, out, kill);
	}

	//---------- Getters and Setters, size() ----------


	public BufferedStream[] getStreams()
	{
		// Returns the internal array itself, so changes through it affect this group.
		return streams;
	}

	public void setStreams(BufferedStream[] streams)
	{
		this.streams = streams;
	}

	public BufferedStream getStream(int index)
	{
		return streams[index];
	}

	public void setStream(BufferedStream stream, int index)
	{
		streams[index] = stream;
	}

	public int size()
	{
		return streams.length;
	}
}
