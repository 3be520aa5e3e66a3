/*
 * Keeps per-process settings in a lazily created singleton: user identity, default duration and
 * amplitude, audio channels, the client connection and the clock offset to the server. Its
 * constructor fills the language's static tables, so the first getLocalEnv call also sets those
 * up. createVariable either sends an ASSIGN message when a client connection is open or stores and
 * displays the stream locally. updateVariable builds a stream from a received message, stores it
 * and refreshes the visual window under a 125 ms throttle. Clock sync runs as a loop between
 * requestServerTime and setOffsetTime(String) over NUM_SERVER_TIME round trips.
 */
package com.misatec.lolc.environment;

import com.misatec.lolc.event.Stream;
import com.misatec.lolc.gui.client.visualization.VisualWindow;
import com.misatec.lolc.gui.client.visualization.util.VariableColor;
import com.misatec.lolc.gui.server.visualization.FontLibrary;
import com.misatec.lolc.gui.server.visualization.ServerVisualFrame;
import com.misatec.lolc.gui.util.P5Color;
import com.misatec.lolc.gui.util.RealTimeSwing;
import com.misatec.lolc.language.node.expr.SchedExpr;
import com.misatec.lolc.language.node.expr.TimeExpr;
import com.misatec.lolc.language.parse.EventInterpreter;
import com.misatec.lolc.language.symbol.LolcCommand;
import com.misatec.lolc.language.symbol.LolcEnv;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.language.symbol.LolcType;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.network.client.ClientCoder;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.notation.NotationFile;
import com.misatec.lolc.notation.NotationStream;
import com.misatec.lolc.notation.util.NotationUtils;
import com.misatec.lolc.sound.BufferedSound;
import com.misatec.lolc.sound.BufferedStream;
import com.misatec.lolc.util.LolcLog;

import java.util.Arrays;

import javax.swing.SwingUtilities;

public class LocalEnvironment {
    
	private static LocalEnvironment localEnv = null;
	
	private String userName; 
	private String defaultDuration;
	private String defaultAmplitude;
	private long localAppStartTime;
	private ClientCoder clientNetwork;
	/**
	 * Sent as the first field of ASSIGN messages and appended to the server's info bar text in
	 * createVariable.
	 */
	private String code;
	private boolean isServer; // if this is a server
	private long[] elapsedTime; // request timestamps, then half round-trip times, of server time requests
	/**
	 * Milliseconds added to System.currentTimeMillis() by GlobalEnvironment.currentTimeMillis to
	 * give server time.
	 */
	private long offsetTime;
	private int countServerTime; // number of times server time was obtained
	public static final int NUM_SERVER_TIME = 10;
	
	private String performerColor;
	
	private int outChan; // output channel
	private int previewChan; // preview audio channel
	
	private long lastUpdate;
	/**
	 * Ensures at most one deferred refresh is queued while updates arrive faster than
	 * MIN_UPDATE_TIME.
	 */
	private volatile boolean updatePending;
	
	private int audioDeviceID;
	
	private final static long MIN_UPDATE_TIME = 125; // minimum interval [ms] between visual updates
	
	/**
	 * Constructor.
	 * 
	 */
	public LocalEnvironment()
	{
		defaultDuration = "q";
		defaultAmplitude = "mf";
		userName = "default";
		clientNetwork = null;
		isServer = false;
		
		offsetTime = 0;
		elapsedTime = new long[NUM_SERVER_TIME];
		Arrays.fill(elapsedTime, 0);
		countServerTime = 0;
		
		performerColor = P5Color.COLORS[0];
		setOutChan(0);
		setPreviewChan(2);
		
		// The start value lies in the future, so any update in the first 125 ms takes the deferred
		// refresh path.
		lastUpdate = System.currentTimeMillis() + MIN_UPDATE_TIME;
		
		// Static lookup tables are filled here, so they exist once the singleton is created;
		// GlobalEnvironment's constructor also calls createTables.
		SchedExpr.initSchedTable();
		TimeExpr.initTimeTable();
		LolcMethod.initMethodTable();
		LolcCommand.initCommandTable();
		EventInterpreter.createTables();
	}
	
	/**
	 * The name is removed from both the value table and the symbol table, so later lookups find
	 * neither the stream nor its type.
	 */
	public void removeVariable(String varName) {
		LolcVariable.remove(varName);
		LolcEnv.getTable().remove(varName);
		LolcLog.info("Deleted variable " + varName);
	}
	
	public void removeAllVariables() {
		LolcVariable.getTable().clear();
		LolcEnv.getTable().clear();
		LolcLog.info("Deleted all variables");
	}
	
	public void updateVariable(MessageData data) {
		Stream stream;
		// Only the first sound path decides between a notation stream and a buffered audio stream;
		// an empty path list would throw at get(0).
		if (NotationUtils.isScoreFile(data.getSoundPaths().get(0))) {
				stream = new NotationStream(NotationFile.retrieveNotationSounds(data.getSoundPaths()),
						data.getPattern(), data.getVarName(),
						data.getStreamParents(), data.getStreamOp());
		} else {
				stream = BufferedStream.newBufferedStream(
						BufferedSound.retrieveBufferedSounds(data.getSoundPaths()),
						data.getPattern(), data.getVarName(), data.getStreamParents(),
						data.getStreamOp());
		}
		stream.setUserName(data.getUserID());
		LolcVariable.put(data.getVarName(), stream);
		// The symbol is added once; a later update to the same name replaces the stream but keeps
		// the existing type entry.
		if (LolcEnv.getSymbol(data.getVarName()) == null) {
			LolcEnv.putSymbol(data.getVarName(), LolcType.Type.STREAM);
		}
		
		// A one-sound pattern registers its only buffer with VariableColor; for example, sound
		// indices [2] select getSoundBufs()[2].
		if (stream.getPatternLength() == 1) {
			VariableColor.put(stream.getSoundBufs()[stream.getPattern().getSoundIndices()[0]]);
		}
		
		if (System.currentTimeMillis() > lastUpdate) {
			VisualWindow.getVisualWindow().update();
			lastUpdate = System.currentTimeMillis() + MIN_UPDATE_TIME;
		} else if (!updatePending) {
			// One refresh after the throttle interval, so the last variable of a burst is shown.
			updatePending = true;
			RealTimeSwing.invokeOnce("VarUpdate", MIN_UPDATE_TIME, null, new Runnable() {
				public void run() {
					updatePending = false;
					VisualWindow.getVisualWindow().update();
				}
			});
		}
		LolcLog.info("New stream created --->  " + data.getVarName());
	}
	
	public void createVariable(String varName, Stream stream) {
		// An existing name is never overwritten; in that case the method only logs an error.
		if (LolcVariable.get(varName) == null) {
			// A stream with a null or empty name takes varName, so the put and the message below
			// use it.
			if (stream.getVarName() == null || stream.getVarName().length() == 0) {
				stream.setVarName(varName);
			}
			
			if (stream.getPatternLength() == 1 && !isServer()) {
				VariableColor.put(stream.getSoundBufs()[
						stream.getPattern().getSoundIndices()[0]]);
			}
			
			/* if in the network mode, send out Message data */
			if (clientNetwork != null && clientNetwork.isConnected()) {
				clientNetwork.getOutQueue().push(new MessageData(getCode(), 
						MessageData.MsgType.ASSIGN, 
						LocalEnvironment.getLocalEnv().getUserName(),
						stream.getVarName(), stream.getPattern(), stream.getSoundPaths(),
						stream.getParents(), stream.getOp()));		
			} else {
				LolcVariable.put(stream.getVarName(), stream);
				if (!isServer) VisualWindow.getVisualWindow().getpListPane().addToList(
						stream);
				// The server's own assignments show as bars in the view's fixed style.
				else {
					final String info = getUserName() + ": " + getCode();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							ServerVisualFrame.getVisualFrame().addInfoBar(info, 40, FontLibrary.FontType.ASSIGN);
						}
					});
				}
				LolcLog.info("New stream created --->  " + 
						stream.getVarName());				
			}
		} else {
			LolcLog.err("Variable already exists. " +
			"Cannot overwrite existing stream.");
		}
	}
	
	public void requestServerTime() {
		if ((clientNetwork != null) && (clientNetwork.isConnected())) {
			// Records the send time in this round's slot; setOffsetTime turns it into half the
			// round trip. Nothing is recorded when there is no connection.
			elapsedTime[countServerTime] = System.currentTimeMillis();
			clientNetwork.getOutQueue().push(new MessageData(MessageData.MsgType.SERVER_TIME));
		}
	}
	
	public void setOffsetTime(String serverTime) {
	    // For example, a request sent at 1000 with the reply handled at 1040 leaves 20 in this
	    // slot.
	    elapsedTime[countServerTime] = (System.currentTimeMillis() - elapsedTime[countServerTime]) >> 1; // divide by 2 
	    // The average is taken only after all NUM_SERVER_TIME slots are filled; until then each
	    // reply sends the next request, so one requestServerTime starts a chain of ten round
	    // trips.
	    if (++countServerTime >= NUM_SERVER_TIME) {
	    	long avgServerTime = 0;
	    	for (int i=0; i < NUM_SERVER_TIME; i++) {
	    		avgServerTime += elapsedTime[i];
	    	}
	    	// The server time was read half a round trip ago. With an average of 20, server time
	    	// 5000 and local time 4900: offset = 5000 + 20 - 4900 = 120.
	    	offsetTime = Long.parseLong(serverTime) + (avgServerTime/NUM_SERVER_TIME)
	    		- System.currentTimeMillis();
	    	// Ends the chain with countServerTime at NUM_SERVER_TIME; setCountServerTime can reset
	    	// it before a new round.
	    	return;
	    }
	    requestServerTime();
	}

	public int getCountServerTime() {
		return countServerTime;
	}

	public void setCountServerTime(int countServerTime) {
		this.countServerTime = countServerTime;
	}

	public long getOffsetTime() {
		return offsetTime;
	}

	/**
	 * Sets the offset directly, skipping the averaging done in setOffsetTime(String).
	 */
	public void setOffsetTime(long offsetTime) {
		this.offsetTime = offsetTime;
	}

	public String getDefaultDuration() {
		return defaultDuration;
	}
	
	public void setDefaultDuration(String duration) {
	    defaultDuration = duration;
	}
	
	public String getDefaultAmplitude() {
		return defaultAmplitude;
	}
	
	public void setDefaultAmplitude(String amplitude) {
	    defaultAmplitude = amplitude;
	}

	public long getLocalAppStartTime() {
		return localAppStartTime;
	}

	public void setLocalAppStartTime(long localAppStartTime) {
		this.localAppStartTime = localAppStartTime;
	}
	
	/**
	 * Creates the singleton on the first call, which also runs the constructor's table setup.
	 */
	public static LocalEnvironment getLocalEnv() {
		if (localEnv == null) {
			localEnv = new LocalEnvironment();
		}
		return localEnv;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String name) {
		this.userName = name;
	}

	public ClientCoder getClientNetwork() {
		return clientNetwork;
	}

	public void setClientNetwork(ClientCoder coder) {
		clientNetwork = coder;
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public boolean isServer() {
		return isServer;
	}
	
	public void setServer(boolean server) {
		isServer = server;
	}
	
	public void setPerformerColor(String colors) {
		performerColor = colors;
	}
	
	public String getPerformerColor() {
		return performerColor;
	}
	
	public void setOutChan(int channel) {
		outChan = channel;
	}
	
	public int getOutChan() {
		return outChan;
	}

	public void setPreviewChan(int channel) {
		previewChan = channel;
	}
	
	public int getPreviewChan() {
		return previewChan;
	}
	
	public void setAudioDeviceID(int id) {
		audioDeviceID = id;
	}
	
	public int getAudioDeviceID() {
		return audioDeviceID;
	}
}
