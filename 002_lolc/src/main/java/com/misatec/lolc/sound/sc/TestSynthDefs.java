/*
 * Stand-alone program that boots a local scsynth from lib/SuperCollider under the working
 * directory and handles its server events. The constructor starts the boot and waits for it to
 * finish. On event ID 0 the listener sets up the node tree and calls startSynth, which waits one
 * second and quits the server. bubble builds a two-channel SynthDef from the graph below without
 * sending it.
 */
package com.misatec.lolc.sound.sc;

import com.misatec.lolc.util.LolcLog;

import de.sciss.jcollider.GraphElem;
import de.sciss.jcollider.Group;
import de.sciss.jcollider.NodeWatcher;
import de.sciss.jcollider.Server;
import de.sciss.jcollider.ServerEvent;
import de.sciss.jcollider.ServerListener;
import de.sciss.jcollider.SynthDef;
import de.sciss.jcollider.UGen;
import de.sciss.jcollider.UGenInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Timer;

public class TestSynthDefs implements ServerListener
{
	/**
	 * Created with the object, before the constructor body runs, so the listener and boot below
	 * can use it.
	 */
	private Server server = new Server( "localhost" );
	private NodeWatcher nw;
	private Group grpAll;
	
	public static void main( String[] args )
	{
		try {
			new TestSynthDefs();
		} catch ( IOException e ){
			LolcLog.javaErr( e );
		}
	}
	
	public TestSynthDefs() throws IOException
	{
		UGenInfo.readBinaryDefinitions();
		Server.setProgram( 
			System.getProperty( "user.dir" ) + "/lib/SuperCollider/scsynth" );
		server.addListener( this );
		server.boot();
		
		// wait for the server to finish booting
		while( server.isBooting() ){
			try {
				Thread.sleep( 20 );
			} catch( InterruptedException e ){
				e.printStackTrace();
			}
		}
	}
	
	public SynthDef bubble()
	{
		// The pitch in MIDI notes, converted to Hz: a 0.4 Hz saw scaled by 24 plus two saws at 8
		// and 7.23 Hz, scaled by 3 around 80. This gives one value per channel.
		GraphElem fraph 
			= 	UGen.kr( "midicps", 
				UGen.kr( "MulAdd", 
					UGen.kr( "LFSaw", UGen.ir( 0.4f ), UGen.ir( 0f )), 
					UGen.ir( 24f ), 
				UGen.kr( "MulAdd", 
					UGen.kr( "LFSaw", UGen.array( UGen.ir( 8f ), UGen.ir( 7.23f )), UGen.ir( 0f )),
					UGen.ir( 3f ), 
					UGen.ir( 80f ))));
		// Two sine channels at a level of 0.04, fed through a comb delay with a 0.2 s delay and a
		// 4 s decay.
		GraphElem graph 
			= 	UGen.ar( "CombN", 
				UGen.ar( "*",
					UGen.ar( "SinOsc", UGen.array( fraph, fraph ), UGen.ir( 0f )),
					UGen.ir( 0.04f )),
					UGen.ir( 0.2f ),
					UGen.ir( 0.2f ),
					UGen.ir( 4f ));
		
		SynthDef synthDef = new SynthDef( "Bubble", UGen.ar( "Out", UGen.ir( 0f ), graph ));
		
		return synthDef;
	}
	
	public void startSynth()
	{
		try {
			// Blocks the calling thread for one second before quitting.
			Thread.sleep( 1000 );
		} catch ( InterruptedException e ){
			LolcLog.javaErr( e );
		}
		
		try {
			server.quit();
		} catch (IOException e){
			LolcLog.javaErr( e );
		}
		LolcLog.info( "Already quit" );
	}
	
	public void serverAction( ServerEvent e )
	{
		switch( e.getID() ){
		case 0:
			try {
				initServer();
				startSynth();
			} catch( IOException e1 ){
				e1.printStackTrace();
			}
		break;
		case 1:
			// restart the alive thread after a short delay
			Timer t = new Timer( 1000, new ActionListener() {
				public void actionPerformed( ActionEvent e )
				{
					try {
						if( server != null ){
							server.startAliveThread();
						}
					} catch (IOException e1){
						e1.printStackTrace();
					}
				}
			});
			t.setRepeats( false );
			t.start();
			break;
		default:
			break;
		}
	}
	
	private void initServer() throws IOException
	{
		if( !server.didWeBootTheServer() ){
			server.initTree();
			server.notify( true );
		}
		
		nw = NodeWatcher.newFrom( server );
		grpAll = Group.basicNew( server );
		nw.register( server.getDefaultGroup() );
		nw.register( grpAll );
		
		server.sendMsg( grpAll.newMsg() );
	}

}
