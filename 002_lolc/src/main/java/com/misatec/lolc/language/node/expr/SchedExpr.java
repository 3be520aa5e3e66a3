/*
 * Scheduling nodes turn a stream reference, a beat time and a loop count into events for the sound
 * engine, and they pass each scheduled play on to network peers when a client connection is up.
 * Names map to scheduling kinds through a static table shared by every instance; initSchedTable
 * must fill it before any node is built or any name is looked up, or every lookup gives null.
 * PrimeExpr hands bare identifiers to eval(String), which acts only on killall. Full schedule
 * nodes go through eval(SchedExpr), which resolves the stream, beat time and loop count and then
 * either sends events or kills the stream.
 */
package com.misatec.lolc.language.node.expr;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.gui.client.visualization.VisualWindow;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.sound.SoundEngine;
import com.misatec.lolc.util.LolcLog;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Schedule identifiers for playing, preview, pause and stop
 * */
public class SchedExpr extends LolcExpr {
	/**
	 * Static and shared by all nodes; Hashtable rejects a null key, so looking up a null name
	 * throws instead of returning null.
	 */
	public static Hashtable<String, SchedType> schedTable = new Hashtable<String, SchedType>();
	private SchedType schedType;
	private Expr lolcExpr;
	private Expr timeExpr;
	private Expr numExpr;
	/**
	 * Loop count used when looping is asked for without an explicit count.
	 */
	private final static Integer MAX_LOOP = 100;
	/**
	 * Static, so the channel is shared across calls; schedulePlay overwrites it before each send.
	 */
	private static int outChan = 0;
	
	public static enum SchedType {
		PLAY,
		LOOP,
		PREVIEW,
		STOP,
		PAUSE,
		RESUME,
		KILLALL,
		KILL
	}
	
	public SchedExpr() {
		
	}
	
	/**
	 * The kind is resolved from the name at construction; an unknown name, or a table not yet
	 * filled, stores null, which eval later reports as an unknown method.
	 */
	public SchedExpr(String name, Expr lolcExpr, Expr time, Expr num) {
		this.exprType = ExprType.SCHED;
		this.metaType = MetaType.VALUE;
		this.schedType = SchedExpr.lookupSchedType(name);
		this.lolcExpr = lolcExpr;
		this.timeExpr = time;
		this.numExpr = num;
		this.next = null;
	}
	
	public static SchedType lookupSchedType(String name) {
		return schedTable.get(name);
	}
	
	public static void putSchedType(String name, SchedType schedType) {
		schedTable.put(name, schedType);
	}
	
	public static void initSchedTable() {
		SchedExpr.putSchedType("play", SchedType.PLAY);
		SchedExpr.putSchedType("loop", SchedType.LOOP);
		SchedExpr.putSchedType("preview", SchedType.PREVIEW);
		SchedExpr.putSchedType("stop", SchedType.STOP);
		SchedExpr.putSchedType("pause", SchedType.PAUSE);
		SchedExpr.putSchedType("resume", SchedType.RESUME);
		SchedExpr.putSchedType("killall", SchedType.KILLALL);
		SchedExpr.putSchedType("kill", SchedType.KILL);
	}

	/**
	 * Handles a scheduling word used as a bare identifier. Only killall acts here: it stops all
	 * sound, then clears the visual play list, and returns true so PrimeExpr stops looking. A
	 * failed kill message returns false before the list is cleared, and every other name also
	 * returns false, so PrimeExpr goes on to try it as a variable or command.
	 */
	public static boolean eval(String name) {
		SchedType scType;
		if  ((scType = SchedExpr.lookupSchedType(name)) != null) {
			switch (scType) {
			case KILLALL:
				try {
					SoundEngine.getSoundEngine().killAllSound();
				} catch (IOException e) {
					LolcLog.javaErr(e);
					LolcLog.err("Error sending kill message");
					return false;
				}
				
				VisualWindow.getVisualWindow().clearPlayList();
				
				return true;
				
			default:
				break;
			}

		}
		
		return false;
	}
	
	/**
	 * Route the scheduling call to corresponding functions
	 * */
	public static void eval(SchedExpr schedExpr) {
		//dispatch to appropriate scheduling methods
		if (schedExpr.getSchedType() != null) {
			// Stop, pause, resume and killall have no handler here and are reported like an
			// unknown kind; the three flags passed on select looping, the preview channel or
			// killing.
			switch (schedExpr.getSchedType()) {
			case PLAY:
				SchedExpr.schedulePlay(schedExpr, false, false, false);
				break;
			case LOOP:
				SchedExpr.schedulePlay(schedExpr, true, false, false);
				break;
			case PREVIEW:
				SchedExpr.schedulePlay(schedExpr, false, true, false);
				break;
			case KILL:
				SchedExpr.schedulePlay(schedExpr, false, false, true);
				break;
			default:
				LolcLog.err("No such scheduling method exists");
				break;
			}
		} else {
			LolcLog.err("No such scheduling method exists");
		}
	}

	private static void schedulePlay(SchedExpr schedExpr,
			boolean isLooped, boolean isPreview, boolean kill) {
		// Killing needs only the stream; beat time and loop count are evaluated just on the
		// sending path.
		Stream stream = SchedExpr.getStream(schedExpr);
		if (stream != null) {
			if (!kill) {
				
			Integer beatTime = SchedExpr.getBeatTime(schedExpr);
			Integer numLoop = SchedExpr.getLoopTime(schedExpr, isLooped);
			
			// If the beat time or loop count comes back null, nothing is sent, nothing is logged
			// as scheduled and peers get no message.
			if (stream != null && beatTime != null && numLoop != null) {
				try {
					if (isPreview) {
						// Preview plays go to the preview channel, and all other plays go to the
						// normal output channel.
						outChan = LocalEnvironment.getLocalEnv().getPreviewChan();
					} else {
						outChan = LocalEnvironment.getLocalEnv().getOutChan();
					}
					stream.sendEvent(numLoop, beatTime, outChan, kill);
				} catch (IOException e) {
					LolcLog.javaErr(e);
				}
				LolcLog.info("Schedule to play " + stream.getVarName());
				//send to connected network peers
				if (LocalEnvironment.getLocalEnv().getClientNetwork() != null
						&& LocalEnvironment.getLocalEnv().getClientNetwork().isConnected()) {
					// Peers get the absolute trigger time in server time: the beat clock trigger
					// time for beatTime.
					LocalEnvironment.getLocalEnv().getClientNetwork().
					getOutQueue().push(new MessageData(
							LocalEnvironment.getLocalEnv().getCode(),
							MessageData.MsgType.SCHED,
							LocalEnvironment.getLocalEnv().getUserName(),
							stream.getVarName(),
							stream.getPattern(),
							stream.getSoundPaths(),
							GlobalEnvironment.getGlobalEnv().getBeatClock()
							.getEventTrigTime(beatTime),
							numLoop));
				}
				}
			} else {
				try {
					// Kill path: the stream is stopped through sendKill and no message is pushed
					// to peers.
					stream.sendKill();
				} catch (IOException e) {
					LolcLog.javaErr(e);
				}
				
			}
		} else {
			LolcLog.err("Invalid schedule expression");
		}
	}

	/**
	 * Three shapes are accepted: an inline parameter that is evaluated into a stream, an
	 * assignment whose evaluation yields the variable name to look up, or an expression wrapping a
	 * primary identifier that names a stored stream. Whatever LolcVariable.get returns is passed
	 * back, and schedulePlay reports a null result as invalid.
	 */
	private static Stream getStream(SchedExpr schedExpr) {
		//check if parameter, if is, then it's an inline stream
		Stream stream;
		if (schedExpr.getLolcExpr() instanceof Parameter) {
			stream = Parameter.eval((Parameter) schedExpr.getLolcExpr());
		//check if variable, is a already initialized stream
		} else if (schedExpr.getLolcExpr() instanceof AssignExpr) {
			String var = AssignExpr.eval((AssignExpr) schedExpr.getLolcExpr());
			stream = LolcVariable.get(var);
		//check if expr
		} else if (schedExpr.getLolcExpr() instanceof LolcExpr) {
			PrimeExpr primeExpr = SchedExpr.getPrimeExpr(
					(LolcExpr) schedExpr.getLolcExpr());
			if (primeExpr == null) {
				return null;
			}
			if (primeExpr.getExprPrimeType() == PrimeExpr.ExprPrimType.IDENTIFIER) {
				stream = LolcVariable.get(primeExpr.getID().getName());
			} else {
				LolcLog.err("Invalid schedule expression");
				return null;
			}
		} else {
			LolcLog.err("Invalid schedule expression");
			return null;
		}
		return stream;
	}

	private static Integer getBeatTime(SchedExpr schedExpr) {
		// The time expression is cast to TimeExpr, so a node of any other type here throws
		// ClassCastException.
		return TimeExpr.eval((TimeExpr) schedExpr.getTimeExpr());
	}
	
	private static Integer getLoopTime(SchedExpr schedExpr, boolean isLooped) {
		// Plays that are not looped run once. When looping, a count of 3.7 gives 3, no count gives
		// 100, and a count of 0.4 gives 0, which only draws a warning and is still returned.
		Integer numLoop = 1;
		if (isLooped) {
			if (schedExpr.getNumExpr() != null) {
				// The count expression must be an AddExpr; its value is truncated to an int. A count
				// that is not a number has been reported and gives null.
				Float count = AddExpr.eval((AddExpr) schedExpr.getNumExpr());
				if (count == null) {
					return null;
				}
				numLoop = count.intValue();
				if (numLoop.intValue() < 1) {
					LolcLog.warn("Number of loop must be greater than 0.");
				}
			} else {
				numLoop = SchedExpr.MAX_LOOP;
			}
		}
		return numLoop;
	}

	private static PrimeExpr getPrimeExpr(LolcExpr lolcExpr) {
		// Only the directly wrapped node is checked; anything other than a PrimeExpr is reported
		// and gives null.
		if (lolcExpr.getExpr() instanceof PrimeExpr) {
			return (PrimeExpr) lolcExpr.getExpr();
		} else {
			LolcLog.err("Invalid schedule expression");
			return null;
		}
	}

	public SchedType getSchedType() {
		return schedType;
	}

	public void setSchedType(SchedType name) {
		this.schedType = name;
	}

	public Expr getNumExpr() {
		return numExpr;
	}

	public void setNumExpr(Expr num) {
		this.numExpr = num;
	}

	public Expr getTimeExpr() {
		return timeExpr;
	}

	public void setTimeExpr(Expr time) {
		this.timeExpr = time;
	}

	public Expr getLolcExpr() {
		return lolcExpr;
	}

	public void setLolcExpr(Expr param) {
		this.lolcExpr = param;
	}
}
