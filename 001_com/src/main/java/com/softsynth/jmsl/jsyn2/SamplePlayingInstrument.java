/*
 * Plays pitched audio samples through JSyn voices. It keeps one table from integer pitch to
 * filename and another from pitch to loaded sample data. buildFromAttributes turns the filename
 * table into loaded samples, from the sample directory or from the applet code base. It then
 * chooses a mono or stereo reader voice class from the samples' channel count, builds the voices
 * and gives each one this instrument. play schedules a timed noteOn and noteOff pair through the
 * voice allocator, using the tuning to turn pitch into frequency. The filename table is also what
 * the XML tag reading and writing methods handle, and what the edit window works on.
 */
package com.softsynth.jmsl.jsyn2;

import com.jsyn.unitgen.UnitVoice;
import com.softsynth.jmsl.EditListener;
import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn2.unitvoices.VariableRateMonoReaderUnitVoice;
import com.softsynth.jmsl.jsyn2.unitvoices.VariableRateReaderUnitVoice;
import com.softsynth.jmsl.jsyn2.unitvoices.VariableRateStereoReaderUnitVoice;
import com.softsynth.jmsl.util.InstrumentXMLLoader;
import com.softsynth.jmsl.util.Sorts;
import com.softsynth.jmsl.util.Tuning;
import com.softsynth.jmsl.util.TuningET;
import com.softsynth.shared.time.TimeStamp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Play audio samples through Jsyn.
 * <P>
 * Warning: This is STILL a Work in Progress
 * <br>
 * - setting for PlaybackMode exist, but only one works
 * <br>- Documentation needed for all fields, methods
 *
 */
public class SamplePlayingInstrument extends JSynSimpleUnitVoiceInstrument implements com.softsynth.jmsl.util.AttributeBuildable, com.softsynth.jmsl.util.DirectorySettable, com.softsynth.jmsl.util.HandleSpecialXMLTag, com.softsynth.jmsl.Editable
{
    /**
     * Read only by the constructor, which passes it to setPolyphony. Changing it later does not
     * resize the voice pool.
     */
    public int POLYPHONY = 16;  // fixed for now

    public static final int SAMPLE_ONE_SHOT = 0;
    public static final int SAMPLE_LOOPING = 1;
    public static final int SAMPLE_CROSSFADED_LOOPING = 2;
    private int playbackMode = SAMPLE_LOOPING;

    /**
     * Loaded sample data keyed by Integer pitch. It is filled by loadSample and by the
     * addSamplePitch overloads that take sample data. getNumChannels, getPitches and the reader
     * voices all read from it.
     */
    Hashtable<Integer, com.jsyn.data.AudioSample> audioSamples;
    /**
     * Pitch to filename, relative to the sample directory or the applet code base. loadSamples
     * reads this table, and it is the only table written to XML or shown by toString.
     */
    Hashtable sampleFilenames;
    File sampleDirectory;
    /**
     * Kept beside sampleDirectory so that getDirectory can rebuild the File from this path when
     * the field is null.
     */
    String sampleDirectoryName;
    /**
     * Used by on() to turn a pitch into a frequency. The default is equal temperament.
     */
    Tuning tuning = new TuningET();
    /**
     * Holds EditListener objects that are told when an edit window closes. addEditListener keeps
     * out duplicates.
     */
    private Vector editListeners = new Vector();

    // voiceTokens are names for notes that you turn on and off
    // to turn off a voice, and pass the voiceToken to it's
    // voiceAllocator
    Hashtable voices = new Hashtable();



    /**
     * Polyphony is set before anything else. If the sample finder dialog remembers a directory, it
     * becomes the default, and that also runs testSampleDirectory.
     */
    public SamplePlayingInstrument()
    {
        super();
        setPolyphony(POLYPHONY);

        // Declared with generic types but filled with raw Hashtables. Lookups below always box the
        // pitch as an Integer key.
        audioSamples = new Hashtable();
        sampleFilenames = new Hashtable();
        if (com.softsynth.jmsl.view.SampleFinderDialog.getDirectory() != null)
	    {
            setDirectory( new File( com.softsynth.jmsl.view.SampleFinderDialog.getDirectory() ) );
	    }
			
    }

    public int getPlaybackMode()
    {
        return playbackMode;
    }

    public void setPlaybackMode(int playbackMode)
    {
        this.playbackMode = playbackMode;
    }

    /**
     * Runs the no-argument constructor first, so a remembered dialog directory may be set and
     * tested before being replaced by directoryName.
     */
    public SamplePlayingInstrument(String directoryName)
    {
        this();
        setDirectory( new File( directoryName ) );
    }


    /**
     * Clear all Sample data from the Instrument.
     */
    public void clear()
    {
        // Replaces both tables rather than emptying them, so a table obtained earlier from
        // getAudioSamples keeps its old contents. Voices that were already built are not rebuilt
        // here.
        audioSamples = new Hashtable();
        sampleFilenames = new Hashtable();
    }

    /**
     * A hook so that client code can perform needed initializations on the Instrument.
     * This is a default implementation, which always returns the time it was given,
     * and continues on.
     *
     * @param time The time in Music Time.
     * @return double the time that was passed in, in Music Time.
     * @exception java.lang.InterruptedException on error
     */
    public double open(double time) throws InterruptedException 
    {
		// Needs no set-up, so no Music Time passes.
		return time;
    }

    public double close(double time) throws InterruptedException {
        return time;
    }


    /**
     * Set the directory where samples may be loaded.
     */
    public void setDirectory(File sampleDirectory)
    {
        // Stores both the File and its absolute path before the check. testSampleDirectory may
        // call back into setDirectory with the dialog's directory.
        this.sampleDirectory = sampleDirectory;
        setSampleDirectoryName(sampleDirectory.getAbsolutePath());
        testSampleDirectory();
    }

    /**
     * Get the directory where samples may be loaded.
     */
    public File getDirectory()
    {
        // Lazily rebuilds the File from the stored name. It stays null when neither has been set.
        if (sampleDirectory == null)
	    {
            if(getSampleDirectoryName() != null)
                sampleDirectory = new File(getSampleDirectoryName());
	    }
			
        return sampleDirectory;
    }
    
    public String getSampleDirectoryName()
    {   
        return sampleDirectoryName;
    }
    
    public void setSampleDirectoryName(String sampleDirectoryName) {   
        this.sampleDirectoryName = sampleDirectoryName;
    }


    /**
     * Skipped for applets, which load through the code base instead. A missing directory is first
     * replaced by the dialog's last successful directory. If that one is missing too, the user is
     * asked to locate it. The recursive setDirectory call only happens with a directory that
     * exists, so the second check passes.
     */
    public void testSampleDirectory()
    {
        if( !com.softsynth.jmsl.JMSL.getIsApplet() )
	    {
            File directory = getDirectory();
            if( !directory.exists() )
		{
                System.out.println("SAMPLE DIR NOT OK [ " + directory.getAbsolutePath() + " ], trying last successful dir");
                
                String directory1 = com.softsynth.jmsl.view.SampleFinderDialog.getDirectory();
                if(directory1 != null)
                    directory = new File(directory1);
                
                if( (directory != null) && (directory.exists() ) )
		    {
                    setDirectory(new File(com.softsynth.jmsl.view.SampleFinderDialog.getDirectory() ) );
		    }
                else
		    {
                    (new com.softsynth.jmsl.view.SampleFinderDialog("Samples Directory " + getDirectory() + " does not exist", "Locate Samples Directory", this)).setVisible(true);
		    }
            
		}
	    }
    }

    /**
     * Reload the last loaded samples. Not implemented here; only prints a message.
     */
    public void reload()
    {
        System.out.println("reload(), unimplemented in SimpleSamplePlayingInstrument");
    }


    /**
     * Return the number of audio output channels, taken from the loaded samples.
     * @return int
     */
    public int getNumOutputs()
    {
        // Equals the channels per frame of the loaded samples, and is -1 while nothing is loaded.
        return getNumChannels();
    }

	
    /**
     * Loads one file and stores it under pitch. Desktop runs resolve the filename against
     * getDirectory(), and applets resolve it against the code base URL. When the file is not
     * found, the dialog is shown and the load is then tried with getDirectory() as it stands
     * afterwards.
     */
    protected void loadSample(String filename, int pitch)
	throws IOException, javax.sound.sampled.UnsupportedAudioFileException
    {
        if(!JMSL.getIsApplet())
	    {   
            if( (getDirectory() == null) || ( !(new File(getDirectory(), filename).exists()) ))
		{   
                (new com.softsynth.jmsl.view.SampleFinderDialog("Sample dir " + getDirectory() + " does not exist", "Locate Sample", this)).setVisible(true);
		}
            com.jsyn.data.FloatSample audioSample  = SampleLoader.load( new File(getDirectory(), filename ) );
            audioSamples.put(new Integer(pitch), audioSample );
	    }
        else
	    {
            // The applet branch cannot work without a code base, so it fails early with a message
            // naming JMSL.setCodeBase().
            if(com.softsynth.jmsl.JMSL.getCodeBase() == null)
		{
                throw new IOException("JMSL running in Applet, but has not been handed the applet's codebase.  Use JMSL.setCodeBase()");
		}
            com.jsyn.data.FloatSample audioSample = SampleLoader.load( new URL(JMSL.getCodeBase(), filename) );
            audioSamples.put(new Integer(pitch), audioSample );
	    }
			
        // Reached only when the load did not throw, so a filename is recorded only for a sample
        // that loaded.
        sampleFilenames.put(new Integer(pitch), filename );
    }
    

    /**
     * Only records the filename, and nothing is read from disk until loadSamples runs, usually
     * from buildFromAttributes. A second call with the same pitch replaces the earlier filename.
     */
    public void addSamplePitch(String filename, int pitch)  
    {
        sampleFilenames.put(new Integer(pitch), filename );
    }

    /**
     * The sample-data overloads store data directly with no filename. Those pitches play but are
     * neither written by writeSpecialXMLTags nor reloaded by loadSamples.
     */
    public void addSamplePitch( com.jsyn.data.AudioSample audioSample, int pitch )
    {
        audioSamples.put(new Integer(pitch), audioSample );
    }

    public void addSamplePitch(float[] samples, int pitch, int channelsPerFrame )
    {
        // samples is read as frames of channelsPerFrame values each. For example, 88200 floats
        // with channelsPerFrame 2 give 44100 stereo frames.
        com.jsyn.data.FloatSample audioSample = new com.jsyn.data.FloatSample(samples, channelsPerFrame);
        audioSamples.put(new Integer(pitch), audioSample );
    }

    public void addSamplePitch(short[] samples, int pitch, int channelsPerFrame )
    {
        com.jsyn.data.ShortSample audioSample = new com.jsyn.data.ShortSample(samples, channelsPerFrame);
        audioSamples.put(new Integer(pitch), audioSample );
    }

		
    /**
     * Only the loaded data is removed. A filename stored for this pitch stays, so a later
     * loadSamples loads it again.
     */
    public void removeSample(int pitch)
    {
        Integer pitchObject = new Integer(pitch);
        if( audioSamples.containsKey( pitchObject ))
	    {
            audioSamples.remove( pitchObject );
	    }
    }
		
    public String getSampleFilename(int pitch )
    {
        return (String)sampleFilenames.get( new Integer(pitch) );
    }
		
    /**
     * Returns the channel count of the first sample the enumeration reaches, or -1 when the table
     * is empty. Hashtable order is unspecified, so for samples with 2, 2 and 1 channels the result
     * can be either 2 or 1. A mismatch is only printed.
     */
    private int getNumChannels()
    {
        com.jsyn.data.AudioSample s;

        int numChannels = -1;
        int numChannelsSample;
		
        Enumeration keysEnumerator = audioSamples.keys();
        Object obj;
        while (keysEnumerator.hasMoreElements())
	    {
            obj = keysEnumerator.nextElement();
            s = (com.jsyn.data.AudioSample) audioSamples.get( obj );
            if( obj instanceof Integer )
		{
                numChannelsSample = s.getChannelsPerFrame();
                if( numChannels == -1 )
                    numChannels = numChannelsSample;
                if( numChannelsSample != numChannels )
		    {
                    System.err.println("SamplePlayingInstrument " + this + " cannot have audio samples with different numbers of channels!");
					
		    }
		}
		
		
	    }
        return numChannels;
    }
		
    /**
     * True for an empty table. It stops at the first sample whose channel count differs from the
     * first one seen.
     */
    public boolean allSamplesSameNumberOfChannels()
    {
        com.jsyn.data.AudioSample s;
        boolean allTheSame  = true;
        int numChannels = -1;
        int numChannelsSample;
		
        Enumeration keysEnumerator = audioSamples.keys();
        Object obj;
        while (keysEnumerator.hasMoreElements())
	    {
            obj = keysEnumerator.nextElement();
            s = (com.jsyn.data.AudioSample) audioSamples.get( obj );
            if( obj instanceof Integer )
		{
                numChannelsSample = s.getChannelsPerFrame();
                if( numChannels == -1 )
                    numChannels = numChannelsSample;
                if( numChannelsSample != numChannels )
		    {
                    allTheSame = false;
                    break;
		    }
		}
	    }
		
        return allTheSame;
    }
		

		
		
    protected com.jsyn.data.AudioSample getAudioSample(int pitch)
    {
        return (com.jsyn.data.AudioSample)audioSamples.get( new Integer(pitch) );
    }

    public Hashtable getAudioSamples()
    {
        return audioSamples;
    }

    /**
     * Lists only pitches that have loaded data, so it should be called after buildFromAttributes.
     * Pitches that only have filenames are not included. The array is passed to Sorts.combSort
     * over its full length.
     */
    public int[] getPitches()
    {
        int pitches[] = new int[audioSamples.size()];
        int i=0;
        Enumeration keysEnumerator = audioSamples.keys();
        int pitch;
        while (keysEnumerator.hasMoreElements())
	    {
            pitch=((Integer)keysEnumerator.nextElement()).intValue();
            pitches[i++] = pitch;
        
	    }
        Sorts.combSort(pitches, pitches.length);
        return pitches;
    }


    /**
     * Default hook that keeps the requested sample index whatever the duration and data are.
     */
    public int getAlternativeSampleIndex(int whichSample, double duration, double data[])
    {
        return whichSample;
    } 
	
	
	
    /*
     * Plays a note through the voice allocator.
     *
     * @param time start time in Music Time
     * @param duration time scale applied to data[0] and data[3]
     * @param data tone parameters:
     * <ul>
     * <li>data[0] = time until the next note, scaled by duration.
     * <li>data[1] = pitch; 0 means a rest.
     * <li>data[2] = velocity.
     * <li>data[3] = hold time before the note is turned off, scaled by duration.
     * </ul> 
     * @return the time of the next note
     */
    public double play(double time, double duration, double data[])
    {   
        // Example: time 10, duration 2 and data {0.25, 60, 0.5, 0.2} give offTime 10 + 0.2*2 =
        // 10.4 and return 10 + 0.25*2 = 10.5. A rest, or a missing voice allocator, plays nothing
        // but still advances time.
        double nextTime = data[0];
        double on = data[1];
        double off = data[3];

        double offTime = time + (off*duration);
		
        if(on != 0.0 && getVoiceAllocator() != null )
	    {
            // on() runs first because its voice token is what off() needs. Both calls schedule by
            // timestamp, so the noteOff can be queued before the note sounds.
            off(on(time, duration, data), offTime );
	    }
		
		
        double nextTimeAbsolute = time + (nextTime*duration);
        return nextTimeAbsolute;
    }

    /**
     * Called by the framework to initiate note on for this instrument; a subclass overrides
     * on() to define what actual notes are triggered.
     * @param time The time that the instrument should initiate the note on the device. double
     * @param duration The duration of the note in beats.
     * @param data An Array of parameters for this line.
     * @return Object the voice token of the note, as an Integer. */
    public Object on(double time, double duration, double data[])
    {
        // A token is taken and returned even when there is no allocator, so callers must guard
        // off() the way play() does.
        int voiceToken = getVoiceToken();
        // totally arbitrary, but unique
        Object voiceTokenObject = voiceToken;

        if(getVoiceAllocator() != null)
	    {   // data[0] is not used here
            JSynMusicDevice jSynMusicDevice = JSynMusicDevice.instance();

            double noteOn = data[1];
            // Pitch 60 under equal temperament gives the frequency the tuning assigns to that
            // pitch. The reader voice receives this frequency, not the pitch number.
            double frequency = tuning.getFrequency(noteOn);
            double velocity = data[2];
            // JMSL Music Time is turned into JSyn time so the allocator can schedule the note
            // ahead of the audio clock.
            double timeJSyn = jSynMusicDevice.jmslTimeToJSynTime(time);
            com.jsyn.util.VoiceAllocator vA = getVoiceAllocator();
			
            TimeStamp timeT = new TimeStamp(timeJSyn );
            vA.noteOn(voiceToken, frequency, velocity, timeT);
			
            }
        return (Object)voiceTokenObject;
    }



    /**
     * Accepts only the Integer token returned by on(). Any other object is reported and ignored.
     */
    public void off(Object voiceTokenO, double time)
    {
        if(voiceTokenO instanceof Integer )
	    {
            JSynMusicDevice jSynMusicDevice = JSynMusicDevice.instance();
            double timeJSyn = jSynMusicDevice.jmslTimeToJSynTime(time);
            TimeStamp timeT = new TimeStamp(timeJSyn);
            getVoiceAllocator().noteOff((Integer)voiceTokenO, timeT);
	    }
        else
	    System.err.println("SamplePlayingInstrument.off(), voiceToken not an Integer");
		
    }

	
    /**
     * Turn off the given note or voice, but not immediately, wait until time beats into the shape.
	 * Delegates to super.off().
     * @param time The time,relative to the beginning of the shape, to turn the note off. In beats, double
     * @param duration The duration of the note in beats.
     * @param data An Array of parameters for this line.
     * @return Object Representing the note that is off. Null if unknown.
     */
    public Object off(double time, double duration, double data[])
    {
        return super.off(time, duration, data);
    }

	
    /**
     * The order matters. Samples are loaded first so their channel count can choose the voice
     * class, and that class is set before super.buildFromAttributes builds the voices. Only after
     * that are the built voices linked back to this instrument. A load error is printed, and the
     * build goes on with whatever samples loaded before it.
     */
    public void buildFromAttributes()
    {
        try
	    {
            loadSamples();
	    }
        catch (IOException ex1)
	    {
            ex1.printStackTrace();
	    }
        catch (javax.sound.sampled.UnsupportedAudioFileException ex)
	    {
            System.err.println("unsupported audio file format " + ex);
            ex.printStackTrace();
	    }

        setVoiceAllocatorUnitVoiceName();
        super.buildFromAttributes();
        UnitVoice[] unitVoices = getUnitVoiceArray().getUnitVoices();
			
        // Both classes chosen by setVoiceAllocatorUnitVoiceName are reader voices, which is what
        // this cast relies on. Each voice gets this instrument so it can reach the sample data.
        for(int i=0; i < unitVoices.length; i++)
	    {
            ((VariableRateReaderUnitVoice)unitVoices[i]).setSamplePlayingInstrument(this);
	    }
    }
	
    public void setVoiceAllocatorUnitVoiceName()
    {
        String unitVoiceClassName1 = VariableRateMonoReaderUnitVoice.class.getName();
        String unitVoiceClassName2 = VariableRateStereoReaderUnitVoice.class.getName();
		
        // The mono reader is chosen only for exactly one channel. Two channels, and also -1 with
        // no samples loaded, select the stereo reader.
        setUnitVoiceClassName(
			      getNumChannels() == 1 ? unitVoiceClassName1 :
			      unitVoiceClassName2
			      );
    }

    /**
     * Loads every stored filename in Hashtable order. The first exception stops the loop, and
     * pitches loaded before it stay loaded.
     */
    protected void loadSamples() throws IOException, javax.sound.sampled.UnsupportedAudioFileException
    {

        Enumeration keysEnumerator = sampleFilenames.keys();

        Integer pitch;
        String filename;
        while (keysEnumerator.hasMoreElements())
	    {   
            pitch=(Integer)keysEnumerator.nextElement();
            filename = (String)sampleFilenames.get( pitch );

            loadSample( filename, pitch.intValue() );
	    }
    }

    public String toString()
    {
        // Lists the filename table only, so samples added as raw data do not appear.
        StringBuffer retString = new StringBuffer();
        retString.append("SamplePlayingInstrument\n");
        Enumeration keysEnumerator = sampleFilenames.keys();
        Integer pitch;
        while (keysEnumerator.hasMoreElements())
	    {   
            pitch=(Integer)keysEnumerator.nextElement();
            String filename = (String)sampleFilenames.get( pitch );
            retString.append("\t" + pitch + "->" + filename +"\n");
	    }
        return retString.toString();
    }

    public Tuning getTuning()
    {
        return tuning;
    }

    public void setTuning(Tuning tuning)
    {
        this.tuning = tuning;
    }

    /**
     * Example: the tag sample with pitch 60 and soundfile vcl_c4.wav calls
     * addSamplePitch("vcl_c4.wav", 60). A missing pitch attribute leaves -1, and a missing
     * soundfile leaves "". A pitch that is not an integer throws NumberFormatException. Any other
     * tag returns false so other handlers can take it.
     */
    public boolean handleSpecialTag(String tag, Hashtable attributes)
    {   
        String attributeKey;
        String attributeValue;
        Enumeration keysEnum;

        if (tag.equals("sample"))
	    {
            int pitch = -1;
            String soundFile = "";
			
            keysEnum = attributes.keys();

            while (keysEnum.hasMoreElements())
		{
                attributeKey = (String)keysEnum.nextElement();
                attributeValue = (String)attributes.get( attributeKey );

                if( attributeKey.equals("pitch") )
		    {
                    pitch = (new Integer( attributeValue )).intValue();
                    continue;
		    }
                if( attributeKey.equals("soundfile") )
		    {
                    soundFile = attributeValue;
		    }
				
		}
            addSamplePitch(soundFile, pitch);	
            return true;
	    }

        return false;
    }

    /**
     * Writes one sample tag per filename, using the same pitch and soundfile attribute names that
     * handleSpecialTag reads.
     */
    public void writeSpecialXMLTags( java.io.PrintWriter printWriter ) throws IOException
    {
        Enumeration keysEnumerator = sampleFilenames.keys();
        Integer pitch;
        while (keysEnumerator.hasMoreElements())
	    {   
            pitch=(Integer)keysEnumerator.nextElement();
            String filename = (String)sampleFilenames.get( pitch );

            // The platform separator becomes '/', so a path saved on Windows still reads
            // elsewhere.
            filename = filename.replace( File.separatorChar, '/' );

            printWriter.print("<sample pitch=\"" + pitch.intValue() + "\" soundfile=\"" + filename + "\" />");
            printWriter.println("");

	    }
    }



    public void notifyEditListeners()
    { 
        // Each listener receives this instrument. Listeners are called in the order they were
        // added.
        Enumeration e = editListeners.elements();
        while (e.hasMoreElements())
	    {
            EditListener editListener = (EditListener)e.nextElement();
            editListener.objectEdited( this );
	    }
    }

	
    public void addEditListener(EditListener editListener)
    { 
        if( !editListeners.contains( editListener ))
            editListeners.addElement(editListener);
    }

    public void removeEditListener(EditListener editListener)
    { 
        editListeners.removeElement(editListener);
    }
	
    public void edit(java.awt.Frame frame)
    {
        // Opens its own window titled with the instrument name rather than using the frame passed
        // in.
        java.awt.Frame windowFrame = new java.awt.Frame("Edit " + getName());

        try
	    {
            SampleInstrumentMapperPanel sampleInsMapperPanel =
                new SampleInstrumentMapperPanel(windowFrame, this );
            windowFrame.add( sampleInsMapperPanel.getComponent() );
			
            windowFrame.pack();
            windowFrame.setVisible(true);

            // The adapter applies the panel's edits when this window is closed.
            windowFrame.addWindowListener(new SamplePlayingInstrumentWindowAdapter(this, windowFrame, sampleInsMapperPanel));
	    }
        catch( javax.sound.sampled.UnsupportedAudioFileException ex )
	    {
            ex.printStackTrace();
	    }
    }
	
    public void setEditEnabled(boolean flag)
    {
    }

    /**
     * Editing is always reported as enabled, and setEditEnabled has no effect.
     */
    public boolean getEditEnabled()
    {
        return true;
    }

	

    /**
     * Demo. It fills the instrument according to testMode and builds it, then puts it in a mixer.
     * It can write the instrument to XML and read it back as a second instrument. A button starts
     * and stops a looping shape over every loaded pitch.
     */
    public static void main(String[] args)
    {
        double advance = 0.2;
	
        String title = "JSyn2 SamplePlayingInstrument";

        // Make a frame that quits when closed.
        java.awt.Frame frame = new java.awt.Frame(title);
        frame.addWindowListener( new java.awt.event.WindowAdapter() { 
                public void windowClosing(java.awt.event.WindowEvent e) { 
                    JMSL.closeMusicDevices(); 
                    System.exit(0); 
                } 
            });
        frame.setSize(300, 200);
        frame.setVisible(true);
        // Sets how far ahead of real time JMSL schedules events.
        JMSL.clock.setAdvance(advance);
		
        SamplePlayingInstrument ins = new SamplePlayingInstrument();
        ins.setDirectory(new File("C:\\DADA_VOLUME\\documents\\JMSLScoreWork\\JMSLScoreSamples"));
        System.out.println("DIRECTORY: " + ins.getDirectory().getAbsolutePath());
        
        ins.getMusicDevice().edit( frame );
        ins.getMusicDevice().open();

        // Selects which of the branches below fills the instrument. The two stub modes only set
        // one filename and an XML file name.
        String testMode = "Create_STEREO_STUB";// creates a stub file for stereo only

        boolean writeXmlFile = true;

        String xmlFileName = "SamplePlayingInstrumentJSyn2.xml";

        if(testMode.equalsIgnoreCase("MONO_TEST"))
	    {
            ins.addSamplePitch( "kawai_k1m/guitar/gtr52.wav", 52 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr55.wav", 55 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr58.wav", 58 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr61.wav", 61 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr64.wav", 64 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr67.wav", 67 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr70.wav", 70 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr73.wav", 73 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr76.wav", 76 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr79.wav", 79 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr82.wav", 82 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr85.wav", 85 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr88.wav", 88 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr91.wav", 91 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr94.wav", 94 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr97.wav", 97 );
            ins.addSamplePitch( "kawai_k1m/guitar/gtr100.wav", 100 );
	    }
        else if(testMode.equalsIgnoreCase("STEREO_TEST"))
	    {
            ins.addSamplePitch( "hr16_stereo/AlesisKick.aif", 30 );
            ins.addSamplePitch( "hr16_stereo/AlesisSnare.aif", 40 );
            ins.addSamplePitch( "hr16_stereo/AlesisFloorTom.aif", 41 );
            ins.addSamplePitch( "hr16_stereo/AlesisRackTom2.aif", 42 );
            ins.addSamplePitch( "hr16_stereo/AlesisRackTom1.aif", 43 );
            ins.addSamplePitch( "hr16_stereo/AlesisClosedHihat.aif", 44 );
            ins.addSamplePitch( "hr16_stereo/AlesisClosedHihat.aif", 60 );
            ins.addSamplePitch( "hr16_stereo/AlesisHalfOpenHihat.aif", 61 );
            ins.addSamplePitch( "hr16_stereo/AlesisRide.aif", 62 );
            ins.addSamplePitch( "hr16_stereo/AlesisCrash.aif", 63 );
            ins.addSamplePitch( "hr16_stereo/AlesisWoodblock.aif", 66 );
            ins.addSamplePitch( "hr16_stereo/AlesisWoodblock.aif", 70 );
	    }
        else if(testMode.equalsIgnoreCase("SHORT_TEST_MONO"))
	    {
			
            writeXmlFile = false;
			
            double time = 1.0;  // seconds
            double frequency = 440.0; 
            double sampleRate = 44100.0;  
			
            // 44100 / 440 gives about 100.23 samples per cycle. The array holds 44100 samples, so
            // one second of a 440 Hz sine at full short range.
            double period = sampleRate / frequency;
			
            short[] samples = new short[(int) (sampleRate * time)];
			
            for (int i = 0; i < samples.length; i++)
		{
                samples[i] = (short) ( java.lang.Math.sin( (i/period) * Math.PI*2.0 ) * Short.MAX_VALUE );
		}
			
            ins.addSamplePitch(samples, 60, 1); // mono
                
	    }
        else if(testMode.equalsIgnoreCase("FLOAT_TEST_MONO"))
	    {
			
            writeXmlFile = false;
			
            double time = 1.0;  // seconds
            double frequency = 440.0; 
            double sampleRate = 44100.0;  
			
            double period = sampleRate / frequency;
			
            float[] samples = new float[(int) (sampleRate * time)];
			
            for (int i = 0; i < samples.length; i++)
		{
                samples[i] = (float) java.lang.Math.sin( (i/period) * Math.PI*2.0  );
		}
			
            ins.addSamplePitch(samples, 60, 1); // mono
                
	    }
        else if(testMode.equalsIgnoreCase("MIXED"))
	    {
            ins.addSamplePitch( "kawai_k1m/guitar/gtr52.wav", 52 );
			
            writeXmlFile = false;
			
            double time = 1.0;  // seconds
            double frequency = 440.0; 
            double sampleRate = 44100.0;  
			
            double period = sampleRate / frequency;
			
            short[] samples = new short[(int) (sampleRate * time)];
			
            for (int i = 0; i < samples.length; i++)
		{
                samples[i] = (short) ( java.lang.Math.sin( (i/period) * Math.PI*2.0 ) * Short.MAX_VALUE );
                // The random value replaces the sine value computed just above, so pitch 72 plays
                // noise while pitch 52 plays the loaded file.
                samples[i] = (short) (JMSLRandom.choose(-1.0,1.0) * Short.MAX_VALUE);
		}
			
            ins.addSamplePitch(samples, 72, 1); // mono
			
	    }
        else if (testMode.equalsIgnoreCase("Create_MONO_STUB"))
        {
            ins.addSamplePitch("vcl_c4.wav", 60); 
            xmlFileName = "SamplePlayingInstrument_mono.xml";
        }
        else if (testMode.equalsIgnoreCase("Create_STEREO_STUB"))
        {
            ins.addSamplePitch("vcl_c4_2channels.wav", 60);
            xmlFileName = "SamplePlayingInstrument_stereo.xml";
        }
		
        // Every addSamplePitch call above must come before this call, which loads the files and
        // picks the voice class.
        ins.buildFromAttributes();
		
        JMSLMixerContainer mixer = new JMSLMixerContainer();
        mixer.addInstrument(ins);
        mixer.start();
        JMSL.clock.setAdvance(0.25);
                
        int num = 4;
        MusicShape shape = new MusicShape(num);
		
        MusicShape shape2 = new MusicShape(num);
		
        int[] pitches = ins.getPitches();
        double amplitude = 0.5;
        double duration = 0.25;
        double hold = 0.8;
        for (int i=0; i<pitches.length; i++)
	    {
            // Each loaded pitch in ascending order becomes one note. It lasts 0.25 beats, is held
            // for 0.25*0.8 = 0.2 beats and has amplitude 0.5.
            shape.add(duration, pitches[i],  amplitude, duration*hold);
            shape2.add(duration, pitches[i],  amplitude, duration*hold);
	    }
        shape.setInstrument(ins);
        shape.setRepeats(Integer.MAX_VALUE);
        shape2.setRepeats(Integer.MAX_VALUE);
        // shape2 starts half a note later than shape.
        shape2.setStartDelay(duration/2.);
        shape.print();
		
        if( writeXmlFile )
	    {   
            try
		{   // WRITE OUR SAMPLE INSTRUMENT TO XML, THEN SEE IF WE CAN READ IT BACK IN
                // Writes the instrument to XML, then loads it back as a second instrument on its
                // own mixer fader.
                java.io.PrintWriter toPrintWriter = new java.io.PrintWriter(new FileOutputStream(xmlFileName));
                com.softsynth.jmsl.util.SimpleXMLSaver xmlSaver = new com.softsynth.jmsl.util.SimpleXMLSaver( ins, "jmslscoreinstrument" );
                xmlSaver.writeXML(toPrintWriter);
                toPrintWriter.close();
                
                InstrumentXMLLoader xmlLoader = new InstrumentXMLLoader();
                Instrument ins2 = (Instrument) xmlLoader.loadXML(xmlFileName);
                mixer.addInstrument(ins2);
                shape2.setInstrument(ins2);
		}
            catch(java.io.IOException ex)
		{
                System.out.println("ERR in main: " + ex);
		}
	    }
		
        if( mixer.getNumFaders() > 1 )
	    {
            for( int i=0; i < mixer.getNumFaders(); i++ )
		{
                // With more than one fader, the second argument alternates 0, 1, 0, … by fader
                // index, each at level 0.5.
                mixer.panAmpChange(i, i % 2, 0.5); 
		}
	    }
		
        frame.add(mixer.getPanAmpControlPanel());
        java.awt.Button startButton;
        frame.add("South",startButton = new java.awt.Button("Start"));
        startButton.addActionListener(new java.awt.event.ActionListener() 
		  {
                      private boolean shapeStarted = false;
                      public void actionPerformed(java.awt.event.ActionEvent ev) 
                      {
                          // The first press launches the shape at the current JMSL time, and the
                          // next press finishes it, alternating after that.
                          if (!shapeStarted)
			      {
                              double now = JMSL.now();
                              shape.launch(now);
                              shapeStarted = true;
			      }

                          else
			      {
                              shape.finishAll();
                              shapeStarted = false;
			      }
                      }
		  });
        frame.pack();

        // In MIXED mode it waits 18 seconds, then, while playback continues, replaces pitch 52
        // with another guitar file and pitch 72 with a clean sine.
        if( testMode.equalsIgnoreCase("MIXED") )
	    {
            try
		{
                Thread.sleep(18000); // let it play, then swap in new samples
		}
            catch(InterruptedException interrupted ) {}

            try
		{
                ins.addSamplePitch(
				   SampleLoader.load(
						     new File(ins.getDirectory(), "kawai_k1m/guitar/gtr58.wav" ) )

				   , 52 );			
		}
            catch(IOException iOExc )
		{
                iOExc.printStackTrace();
		}
            catch( javax.sound.sampled.UnsupportedAudioFileException ua )
		{
                ua.printStackTrace();
		}

            double time = 1.0;  // seconds
            double frequency = 440.0; 
            double sampleRate = 44100.0;  
			
            double period = sampleRate / frequency;
			
            short[] samples = new short[(int) (sampleRate * time)];
			
            for (int i = 0; i < samples.length; i++)
		{
                samples[i] = (short) ( java.lang.Math.sin( (i/period) * Math.PI*2.0 ) * Short.MAX_VALUE );
		}

            ins.addSamplePitch(samples, 72, 1);
	    }
    }
}
