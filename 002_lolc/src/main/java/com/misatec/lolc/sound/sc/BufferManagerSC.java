/*
 * Keeps a static table, shared by the whole process, from sound file path to jcollider Buffer. It
 * creates server buffers that read a sound file, sized from SoundManager.getSoundFileSize, and
 * stores each one under its path.
 */
package com.misatec.lolc.sound.sc;

import com.misatec.lolc.sound.BufferManager;
import com.misatec.lolc.sound.SoundManager;
import com.misatec.lolc.util.LolcLog;

import de.sciss.jcollider.Buffer;
import de.sciss.jcollider.Server;

import java.util.Hashtable;

public class BufferManagerSC extends BufferManager
{
	public static final int DEFAULT_BUFNUM = 0;
	private static Hashtable<String,Buffer> bufTable = new Hashtable<String,Buffer>();
	
	public BufferManagerSC(){
		
	}

	public static Buffer createBufWithSoundFile( Server server, String fileName )
	{
		Buffer buffer = null;
		
		// If the Buffer constructor throws, null is returned. If allocRead throws, the new buffer
		// is still returned but is not put in the table.
		try {
			buffer = new Buffer( 
					server, (int) SoundManager.getSoundFileSize( fileName ), 1 );
			buffer.allocRead( fileName );
			putBuffer( fileName, buffer );
		} catch( Throwable t ){
			LolcLog.javaErr( t );
		}		
		
		return buffer;
	}
	
	public static void putBuffer( String path, Object buffer ){
		bufTable.put( path, (de.sciss.jcollider.Buffer) buffer );
	}
	
	public static Buffer getBuffer( String path ){
		return bufTable.get( path );
	}
	
	public static void removeBuffer( String path ){
		bufTable.remove( path );
	}
}
