/*
 * Runs a local scsynth through jcollider as the program's SoundEngine. bootServer starts it and
 * blocks until it stops booting, and exits the process if it is not running. The server then
 * reports through serverAction: event ID 0 builds the node tree and registers the linePlay
 * definition, and ID 1 restarts the alive thread a second later. getServer returns null before
 * bootServer, and getSynthCtrl finds no linePlay until event 0 has been handled.
 */
package com.misatec.lolc.sound.sc;

import com.misatec.lolc.sound.SoundEngine;
import com.misatec.lolc.util.Constants;
import com.misatec.lolc.util.ErrorMessage;
import com.misatec.lolc.util.InfoMessage;
import com.misatec.lolc.util.LolcLog;

import de.sciss.jcollider.Group;
import de.sciss.jcollider.NodeWatcher;
import de.sciss.jcollider.Server;
import de.sciss.jcollider.ServerEvent;
import de.sciss.jcollider.ServerListener;
import de.sciss.jcollider.UGenInfo;
import de.sciss.net.OSCMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.Timer;

public class SuperCollider extends SoundEngine implements ServerListener
{
	private Server server;
	private NodeWatcher nodeWatcher;
	private Group group;
	/**
	 * Synth controls by name, filled only by allocSynths.
	 */
	private HashMap<String, SynthDefCtrlSC> synths;
	
	public SuperCollider(){
		
	}
	
	@Override
	public void bootServer() throws IOException{
		synths = new HashMap<String, SynthDefCtrlSC>();
		server = new Server( "localhost" );
		UGenInfo.readBinaryDefinitions();
		Server.setProgram( Constants.SCSYNTH_PATH );
		
		server.addListener( this );
		LolcLog.info( InfoMessage.BOOT_SCSYNTH );
		server.boot();
	
		// wait for the server to finish booting
		while( server.isBooting() ){
			try {
				Thread.sleep( 20 );
			} catch ( InterruptedException e ){
				LolcLog.javaErr( e );
			}
		}
			
		// run quick check to see if scsynth exists. if not, exit application
		if( !server.isRunning() ){
			LolcLog.err( ErrorMessage.SC_BOOT_ERROR );
			try {
				Thread.sleep( 2000 );
			} catch ( InterruptedException e ){
				LolcLog.javaErr( e );
			}
			LolcLog.info( "Exiting application." );
			try {
				Thread.sleep( 3000 );
			} catch ( InterruptedException e ){
				LolcLog.javaErr( e );
			}
			System.exit( 1 );
		} else {
			// scsynth is ready
			LolcLog.info( InfoMessage.SUPERCOLLIDER_READY );
		}
	}

	private void allocSynths(){
		try {
			// Built with buffer 0 and one channel; each event later sets its own bufNum.
			synths.put( "linePlay", BufferedPlayerSC.linePlay( server, 0, 1 ));	
		} catch ( IOException e ){
			LolcLog.javaErr( e );
		}
	}
	
	@Override
	public void quitServer(){
		LolcLog.info( InfoMessage.START_SUPERCOLLIDER );
		try {
			server.quit();
		} catch (IOException e){
			LolcLog.javaErr( e );
		}
	}
	
	@Override
	public void killAllSound() throws IOException {
		server.sendMsg( new OSCMessage( "clearSched" ));
	}

	public SynthDefCtrlSC getSynthCtrl( String name ){
		return synths.get( name );
	}

	public Server getServer()
	{
		return server;
	}

	@Override
	public boolean isRunning(){
		// This method and isBooting dereference server, so they need bootServer first.
		return server.isRunning();
	}
	
	@Override
	public boolean isBooting(){
		return server.isBooting();
	}
	
	@Override
	public boolean isNotNull(){
		if( server != null ){
			return true;
		}
		return false;
	}
	
	private void initServer() throws IOException {
		// When scsynth was not started by this Server object, the node tree is set up and
		// notifications are requested here.
		if( !server.didWeBootTheServer() ){
			server.initTree();
			server.notify( true );
		}
		
		// Watches the default group and a new group, then sends the message that creates the new
		// group on the server.
		nodeWatcher = NodeWatcher.newFrom( server );
		group = Group.basicNew( server );
		nodeWatcher.register( server.getDefaultGroup() );
		nodeWatcher.register( group );
		
		server.sendMsg( group.newMsg() );
	}
	
	public void serverAction( ServerEvent e ){
		switch( e.getID() ){
		case 0:			
			try {
				initServer();
				allocSynths();
			} catch (IOException e1){
				e1.printStackTrace();
			}
		break;
		case 1:
			// restart the alive thread after a short delay
			Timer t = new Timer( 1000, new ActionListener() {
				public void actionPerformed( ActionEvent e ){
					try {
						if( server != null ){
							server.startAliveThread();
						}
					} catch (IOException e1){
						LolcLog.javaErr( e1 );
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

	@Override
	public int getAudioDeviceID()
	{
		// The device getters return fixed values, 0 or null, and setAudioDeviceID does nothing.
		return 0;
	}
	
	@Override
	public void setAudioDeviceID( int audioDeviceID )
	{
		
	}
	
	@Override
	public int getAudioInputID()
	{
		return 0;
	}
	
	@Override
	public String getAudioDeviceName(int audioDeviceNum)
	{
		return null;
	}
	
	@Override
	public int getAudioDeviceNum()
	{
		return 0;
	}
	
	@Override
	public int getMaxOuts( int audioOutID )
	{
		return 0;
	}
}
