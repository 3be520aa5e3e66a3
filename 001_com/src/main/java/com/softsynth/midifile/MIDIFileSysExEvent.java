package com.softsynth.midifile;

import com.softsynth.util.NumericOutput;

import java.io.IOException;

/**
 * MIDI File System Exclusive Event for MIDI files.
 **/

public class MIDIFileSysExEvent extends MIDIFileEvent
{
    public byte bytes[];

    public MIDIFileSysExEvent( int t, int command, byte bytes[]
                           )
    {
        super(t,command,0,0);
        this.bytes = bytes;
    }

    /**
     * Return bytes in the message.
     * @return bytes in the message
     */
    public byte[] getBytes() {
        return bytes;
    }

/* Write the System Exclusive event and its data bytes to the output.
*/
    @Override
    public void write( MIDIFileOutput file) throws IOException
    {
        file.writeSysExEvent(ticks, bytes );
    }

    private static String s_[]=new String[4];
    static {
s_[0]= decodeString("");
s_[1]= decodeString("");
s_[2]= decodeString("");
s_[3]= decodeString("");
    }

    // Each character is XORed with a key that repeats every five characters.
    private static String decodeString(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= i % 5 == 0 ? 47
                    : i % 5 == 1 ? 114
                    : i % 5 == 2 ? 51
                    : i % 5 == 3 ? 93
                    : 30;
        }
        return new String(chars).intern();
    }

    @Override
    public String toString()
    {
        String s =
            headerString()+
            s_[3] +
            NumericOutput.integerToString(command,2,
                                    true,16) + s_[0] +
            (bytes==null ? s_[1] : Integer.toString(bytes.length)) + s_[2]
            ;
        return s;
    }
}
