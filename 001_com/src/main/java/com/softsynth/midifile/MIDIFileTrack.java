package com.softsynth.midifile;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * MIDI File Track
 **/

public class MIDIFileTrack
{

    public Vector events = new Vector();

/**
 * Add an event to a track.
 * @param e Event to add.
 */
    public void addEvent(MIDIFileEvent e)
    {
        events.addElement(e);
    }


    /**
     * Print out all events as strings for debugging.
     */
    public void print()
    {
        Enumeration num = events.elements();
        while( num.hasMoreElements()) {
            System.out.println(((MIDIFileEvent) (num.nextElement())).toString());
        }
    }

/**
 * Write the whole track including start and end markers, and all the events contained in the track.
 * @param file Output file.
 */
    public void write( MIDIFileOutput file) throws IOException
    {
        file.startTrack();
        Enumeration num = events.elements();
        while( num.hasMoreElements()) {
            ((MIDIFileEvent) (num.nextElement())).write(file);
        }
        file.finishTrack();
    }

}
