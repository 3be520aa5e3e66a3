/*
 * Holds the Standard MIDI File chunk IDs, status codes and meta-event codes, and turns status
 * bytes, pitches and events into readable strings. dataLengthOf maps a status byte to its count of
 * data bytes through two small tables. messageToString, metaEventToString and pitchToString build
 * text by joining pieces from the s_ label table with values formatted by NumericOutput.
 * metaEventToString passes text-type meta events to eventToString and hands the rest to
 * bytesToString. The label table and pitchNames are filled once in static initializers by passing
 * literals through xorCharsOf and then decodeString.
 */
package com.softsynth.midifile;

import com.softsynth.util.NumericOutput;

/**
 * Format of standard MIDI Files.
 **/

public class MIDIStandard
{
// The ID for MThd (header) is "MThd". The ID for MTrk (track) is "MTrk".
// Putting them into hex for equivalent integral values:
    static final public int MThd_ID = 0x4D546864;
    /**
     * Both IDs are the four ASCII chunk tags read as one big-endian 32-bit int, so a chunk header
     * can be matched with a single int compare.
     */
    static final public int MTrk_ID = 0x4D54726B;

// Channel Voice Messages.
    static final public int NOTE_OFF            = 0x80;
    /**
     * Channel message codes keep the command in the high nibble with a zero low nibble, so a
     * status byte must be masked with 0xF0 before it is compared, as messageToString does.
     */
    static final public int NOTE_ON             = 0x90;
    static final public int POLYPHONIC_AFTERTOUCH   = 0xA0;
    static final public int CONTROL_CHANGE          = 0xB0;
    static final public int PROGRAM_CHANGE          = 0xC0;
    static final public int CHANNEL_AFTERTOUCH      = 0xD0;
    static final public int PITCH_BEND          = 0xE0;

// Meta Events
    static final public int META_EVENT          = 0xFF;

    /**
     * Meta type codes follow the 0xFF status byte; codes 0x01 through 0x07 are the ones
     * metaEventToString routes to eventToString.
     */
    static final public int META_SEQUENCE_NUMBER    = 0x00;
    /** an arbitrary amount of text for comments,
        unassociated creator info, etc. */
    static final public int META_TEXT_EVENT         = 0x01;
    /** Copyright notice. */
    static final public int META_COPYRIGHT  = 0x02;

    static final public int META_SEQUENCE_NAME      = 0x03;

    static final public int META_INSTRUMENT_NAME    = 0x04;
    /// associated with the syllable to be played.

    static final public int META_LYRIC          = 0x05;
    /// what's happening in the song

    static final public int META_MARKER         = 0x06;
    static final public int META_CUE_POINT          = 0x07;
    static final public int META_CHANNEL_PREFIX     = 0x20;

    /// End of the track.
    static final public int META_END_OF_TRACK   = 0x2F;

    /// usec per Q (quarter note)
    static final public int META_SET_TEMPO          = 0x51;

    /** int hh, int mm, int ss, int fr, int ff */
    static final public int META_SMPTE_OFFSET   = 0x54;

    /** int numerator (b1), int denominator (b2 is 2^n), int b3, int b4
        <ul compact>
        <li>b3: # of MIDI clocks in metronome click - (MIDI CLOCK=24 per Q)
        <li>b4: # of notated 32nd notes</ul> */
    static final public int META_TIME_SIGNATURE = 0x58;

    /** key: int 0 = 'C', 1 = 'G', -1 = 'F'; etc.
        scale: int 0 major, 1 minor */
    static final public int META_KEY_SIGNATURE  = 0x59;


// Note names indexed by pitch class; pitches only go down to 0.
    static final public String pitchNames[] = {"", decodeString(xorCharsOf("")), 
                                     "", decodeString(xorCharsOf("")), "", "", 
                                     decodeString(xorCharsOf("")), "",decodeString(xorCharsOf("")), 
                                     "", decodeString(xorCharsOf("")), ""};

    /**
     * Indexed by (status >> 4) - 8, so statuses 0x80..0xE0 map to 0..6; program change and channel
     * aftertouch take one data byte, the rest take two.
     */
    static final int channelDataLengths[] = { 2,2,2,2,1,1,2 };
    /**
     * Indexed by the low nibble of a status from 0xF0 to 0xFF; the entry for 0xF2 is 3.
     */
    static final int systemDataLengths[] = { 2,2,3,2,1,1,1,1, 1,1,1,1, 1,1,1,1 };

    /**
     * Anything below 0x80 is a data byte, not a status, and gets 0. Example: 0x93 gives (0x9) - 8
     * = 1, so 2 bytes; 0xC5 gives 4, so 1 byte; 0xF2 gives index 2, so 3 bytes.
     */
    static int dataLengthOf(int statusByte) {
        if( statusByte < 0x80 ) {
            return 0;
        }
        if( statusByte >= 0xF0 ) {
            return systemDataLengths[statusByte & 0x0F];
        } else {
            return channelDataLengths[(statusByte>>4) - 8];
        }
    }

    /**
     * These 31 label fragments are used by the to-string methods and are filled once at class
     * load; static initializers run in source order, so pitchNames is filled first.
     */
    private static String s_[]=new String[31];static {
 
s_[0]=decodeString(xorCharsOf(""));
s_[1]=decodeString(xorCharsOf(""));
s_[2]=decodeString(xorCharsOf(""));
s_[3]=decodeString(xorCharsOf(""));
s_[4]=decodeString(xorCharsOf(""));
s_[5]=decodeString(xorCharsOf(""));
s_[6]=decodeString(xorCharsOf(""));
s_[7]=decodeString(xorCharsOf(""));
s_[8]=decodeString(xorCharsOf(""));
s_[9]=decodeString(xorCharsOf(""));
s_[10]=decodeString(xorCharsOf(""));
s_[11]=decodeString(xorCharsOf(""));
s_[12]=decodeString(xorCharsOf(""));
s_[13]=decodeString(xorCharsOf(""));
s_[14]=decodeString(xorCharsOf(""));
s_[15]=decodeString(xorCharsOf(""));
s_[16]=decodeString(xorCharsOf(""));
s_[17]=decodeString(xorCharsOf(""));
s_[18]=decodeString(xorCharsOf(""));
s_[19]=decodeString(xorCharsOf(""));
s_[20]=decodeString(xorCharsOf(""));
s_[21]=decodeString(xorCharsOf(""));
s_[22]=decodeString(xorCharsOf(""));
s_[23]=decodeString(xorCharsOf(""));
s_[24]=decodeString(xorCharsOf(""));
s_[25]=decodeString(xorCharsOf(""));
s_[26]=decodeString(xorCharsOf(""));
s_[27]=decodeString(xorCharsOf(""));
s_[28]=decodeString(xorCharsOf(""));
s_[29]=decodeString(xorCharsOf(""));
s_[30]=decodeString(xorCharsOf(""));
    }

    /**
     * Builds the label for a text-style meta event from a name chosen by type, then the type
     * formatted through NumericOutput, then the payload turned into characters with new
     * String(b2), which uses the platform default charset.
     */
    static String eventToString( int type, byte b2[])
    {
        String s = s_[22];
        switch( type )
        {
        case META_TEXT_EVENT:
            s += s_[29];
            break;
        case META_COPYRIGHT:
            s += s_[30];
            break;
        case META_SEQUENCE_NAME:
            s += s_[23];
            break;
        case META_INSTRUMENT_NAME:
            s += s_[27];
            break;
        case META_LYRIC:
            s += s_[28];
            break;
        case META_MARKER:
            s += s_[25];
            break;
        case META_CUE_POINT:
            s += s_[24];
            break;
        // Reached only for a type outside 1..7, which metaEventToString never passes.
        default:
            s += s_[7];
            break;
        }

        s += s_[3];

        s += s_[8]
                +NumericOutput.integerToString(type,2,true,16);

        s += s_[19];

        // A null payload gets a fixed placeholder instead of causing an exception.
        if (b2 == null)
            s += s_[26];
        else
            s += new String(b2);
        s += s_[2];

        return s;
    }

    /**
     * Null gives a fixed label; otherwise the result is the byte count followed by each byte
     * formatted through NumericOutput.
     */
    static String bytesToString(byte b2[])
    {
        String s;
        if (b2==null)
            s = s_[21];
        else {
            s = s_[19] + b2.length;
            for(int i=0; i< b2.length; i++) {
                // The & 0xFF mask turns the signed byte into 0..255, so (byte)0xF7, which is -9,
                // prints as 247 rather than as a negative value.
                s +=s_[14]
                + NumericOutput.integerToString(b2[i] & 0xFF,2,true,16);
            }
        }
        return s;
    }

    /**
     * Precondition: pitch >= 0; a negative pitch makes p % 12 negative and the pitchNames lookup
     * throws.
     */
    public static String pitchToString( int pitch )
    {
        int p = pitch;
        /* Get octave number. 4 => Middle C octave */
        int o = (p / 12) - 1;
        /* Get note name string */
        int n = p % 12;
        // Example: 60 gives octave 60/12 - 1 = 4 and index 0, so pitchNames[0] followed by 4; 69
        // gives octave 4 and index 9.
        return pitchNames[n] + o;
    }

    /**
     * For types 0x01..0x07 this returns eventToString's result directly, so the prefix already in
     * s is dropped; other types get a label, the formatted type and a dump of b2.
     */
    static String metaEventToString( int type, byte b2[])
    {
        String s = s_[5];
        if( type >= META_TEXT_EVENT && type <= META_CUE_POINT ) {
            return eventToString( type, b2 );
        }

        switch( type )
        {
            case META_CHANNEL_PREFIX:
                s += s_[0];
                break;
            case META_END_OF_TRACK:
                s += s_[10];
                break;
            case META_SET_TEMPO:
                s += s_[1];
                break;
            case META_SMPTE_OFFSET:
                s += s_[6];
                break;
            case META_TIME_SIGNATURE:
                s += s_[4];
                break;
            case META_KEY_SIGNATURE:
                s += s_[9];
                break;
            // Any type without a case, such as META_SEQUENCE_NUMBER (0x00), falls here.
            default:
                s += s_[7];
                break;
        }

        String t = s_[8]
                +NumericOutput.integerToString(type,2,true,16);
        s += s_[3]
        + t  // type
            +MIDIStandard.bytesToString(b2)
            +s_[2];

        return s;
    }


    /**
     * Splits cmd into a command (high nibble) and a 1-based channel (low nibble + 1), so 0x93
     * becomes NOTE_ON on channel 4. For note messages data1 also goes through pitchToString, so it
     * must be non-negative.
     */
    public static String messageToString( int cmd, int data1, int data2)
    {
        int command = cmd & 0xF0;
        int channel = (cmd & 0x0F) + 1;
        String s1 = s_[8]+NumericOutput.integerToString(data1,2,true,16);
        String s2 = s_[8]+NumericOutput.integerToString(data2,2,true,16);
        String s = null;

        switch( command )
        {
        case NOTE_OFF:
            s = s_[12] + channel + s_[19]
                + pitchToString(data1) + "" + s1 + s_[19] + s2 + s_[2];
            break;
        case NOTE_ON:
            s = s_[13] + channel + s_[19]
                + pitchToString(data1) + "" + s1 + s_[19] + s2 + s_[2];
            break;
        case POLYPHONIC_AFTERTOUCH:
            s = s_[15] + channel + s_[19]
                + s1+s_[19]+s2+s_[2];
            break;
        case CONTROL_CHANGE:
            s = s_[20] + channel + s_[19]
                + s1+s_[19]+s2+s_[2];
            break;
        case PROGRAM_CHANGE:
            s = s_[18] + channel + s_[19]
                + s1+s_[2];
            break;
        case CHANNEL_AFTERTOUCH:
            s = s_[17] + channel + s_[19]
                + s1+s_[2];
            break;
        case PITCH_BEND:
            // Pitch bend joins two 7-bit bytes with the LSB first: data1 = 0 and data2 = 0x40 give
            // 0 + (0x40 << 7) = 0x2000, printed as 2000.
            s = s_[11] + channel + s_[14]
                + Integer.toHexString( data1 + (data2 << 7) ) + s_[2];
            break;
        // Any command outside 0x80..0xE0, such as a 0xF0 system status, gets one fixed label.
        default:
            s = s_[16];
            break;
        }

        return s;
    }

    // Single-character strings get an extra XOR on their only character.
    private static char[] xorCharsOf(String st_) {
        // The extra 0x5B XOR applies only to arrays of length one, so a lone character is XORed
        // with 0x5B and then with decodeString's first key, 0x68; longer arrays pass through
        // unchanged.
        char[] chars = st_.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5b;
        }
        return chars;
    }
    // Each character is XORed with a key that repeats every five characters.
    private static String decodeString(final char[] chars) {
        // The array is changed in place, so each array from xorCharsOf must be decoded only once.
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= i % 5 == 0 ? 0x68
             : i % 5 == 1 ? 0x4E
                     : i % 5 == 2 ? 0x28
                             : i % 5 == 3 ? 0x55
                                     : 0x5B;
        }
        // intern makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
