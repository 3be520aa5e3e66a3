/*
 * Wraps a jcollider Buffer as a BufferedSound. It either loads the file through BufferManagerSC on
 * the current engine's server or takes a buffer that already exists. soundExists is set from
 * whether the buffer is non-null.
 */
package com.misatec.lolc.sound.sc;

import com.misatec.lolc.sound.BufferedSound;
import com.misatec.lolc.sound.SoundEngine;

import de.sciss.jcollider.Buffer;

public class BufferedSoundSC extends BufferedSound
{
	private Buffer buffer;

	public BufferedSoundSC( String soundPath ){
		this.soundPath = soundPath;
		this.buffer = 
			BufferManagerSC.createBufWithSoundFile(
				((SuperCollider)SoundEngine.getSoundEngine()).getServer(), this.soundPath );
		if( this.buffer != null ){
			soundExists = true;
		}else{
			soundExists = false;
		}
	}
	
	public BufferedSoundSC( Buffer buffer, String soundPath ){
		this.buffer = buffer;
		this.soundPath = soundPath;
		if( this.buffer != null ){
			soundExists = true;
		}else{
			soundExists = false;
		}		
	}

	@Override
	public int getBufNum()
	{
	System.out.print(buffer.getBufNum());
		return buffer.getBufNum();
	}
		
	@Override
	public double getDuration()
	{
		// Gives the length in seconds, for example 88200 frames at 44100 Hz gives 2.
		return buffer.getNumFrames() / buffer.getSampleRate();
	}
	
	public int getNumFrames(){
		return buffer.getNumFrames();
	}

	@Override
	public Buffer getBuffer()
	{
		return buffer;
	}

	public void setBuffer(Buffer buffer)
	{
		this.buffer = buffer;
	}
}
