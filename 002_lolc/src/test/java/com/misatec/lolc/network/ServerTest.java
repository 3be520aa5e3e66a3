/*
 * Starts the server in this JVM through LOLCServerApp and talks to it over loopback through Peer
 * connections. The tests check what it sends to a joining performer, how it relays assignments,
 * chat and schedules, what it refuses, and what its configuration window and menu do. Every test
 * shares the one server and its variables, so state left by one test is seen by the others.
 */
package com.misatec.lolc.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.misatec.lolc.LOLCServerApp;
import com.misatec.lolc.LolcTestSupport;
import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.gui.server.GlobalConfigPanel;
import com.misatec.lolc.gui.server.visualization.FontLibrary;
import com.misatec.lolc.gui.server.visualization.ServerVisualFrame;
import com.misatec.lolc.gui.util.P5Color;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.network.protocol.MessageData.MsgType;
import com.misatec.lolc.network.server.ServerNetwork;
import com.misatec.lolc.util.Constants;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server as LOLCServerApp starts it, with performers talking to it over loopback.
 */
public class ServerTest {
	/**
	 * Peers connect on the port the server listens on by default.
	 */
	private static final int PORT = ServerNetwork.getDefaultPortNum();

	@BeforeClass
	public static void startServer() throws Exception {
		new LOLCServerApp();
		// The server is treated as ready once its configuration frame exists.
		while (GlobalConfigPanel() == null) {
			Thread.sleep(50);
		}
	}

	/**
	 * Finds the server's configuration frame among the open frames, returning null until it is
	 * built.
	 */
	private static GlobalConfigPanel GlobalConfigPanel() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof GlobalConfigPanel) {
				return (GlobalConfigPanel) f;
			}
		}
		return null;
	}

	private static MessageData assign(String user, String var, String sound) {
		// Builds an ASSIGN message for a single event with the given sound path, in the form a
		// client sends.
		return new MessageData(var + " : ...", MsgType.ASSIGN, user, var,
				new Pattern(new Event[] { new Event(32, 0.1f, 1f) }),
				new LinkedList<String>(Arrays.asList(sound)), null, null);
	}

	private static Set<String> assigned(Peer peer) throws Exception {
		Set<String> names = new HashSet<String>();
		// Collects names until no ASSIGN arrives for 1 s, so the set holds everything sent in one
		// burst.
		for (MessageData m; (m = peer.await(MsgType.ASSIGN, 1000)) != null;) {
			names.add(m.getVarName());
		}
		return names;
	}

	private static void clickMenu(final String label) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JFrame panel = GlobalConfigPanel();
				for (int i = 0; i < panel.getJMenuBar().getMenu(0).getItemCount(); i++) {
					JMenuItem item = panel.getJMenuBar().getMenu(0).getItem(i);
					// getItem gives null for separators, hence the check.
					if (item != null && item.getText().equals(label)) {
						item.doClick();
					}
				}
			}
		});
	}

	@Test
	public void startupVariablesAreLoadedAndSentToAJoiningPerformer() throws Exception {
		assertNotNull(LolcVariable.get("beat"));
		Peer peer = new Peer(PORT);
		peer.send(new MessageData(MsgType.INIT, "ann", "Red"));
		// The startup variables go to a performer right after its INIT.
		assertTrue(assigned(peer).containsAll(Arrays.asList("kick", "snare", "hat", "beat")));
		assertArrayEquals(P5Color.RED, ServerVisualFrame.getVisualFrame().getPerformerStyle("ann").getBgColor());
		// After QUIT the server switches this performer's style to another color, and 300 ms is
		// given for that.
		peer.send(new MessageData(MsgType.QUIT, "ann"));
		Thread.sleep(300);
		assertArrayEquals(P5Color.MIDNIGHT_GREEN, ServerVisualFrame.getVisualFrame().getPerformerStyle("ann").getBgColor());
	}

	@Test
	public void whiteIsDrawnWhite() throws Exception {
		Peer peer = new Peer(PORT);
		peer.send(new MessageData(MsgType.INIT, "wim", "White"));
		Thread.sleep(300);
		assertArrayEquals(new int[] { 255, 255, 255 }, ServerVisualFrame.getVisualFrame().getPerformerStyle("wim").getBgColor());
	}

	@Test
	public void assignmentsChatsAndSchedulesReachEveryPerformer() throws Exception {
		Peer a = new Peer(PORT);
		Peer b = new Peer(PORT);
		a.send(assign("ann", "p1", "kick.wav"));
		assertEquals("p1", a.await(MsgType.ASSIGN).getVarName());
		// The sender gets its own assignment back, as does the other performer.
		assertEquals("p1", b.await(MsgType.ASSIGN).getVarName());
		assertNotNull(LolcVariable.get("p1"));
		a.send(new MessageData("hello", "ann"));
		assertEquals("hello", b.await(MsgType.CHAT).getCode());
		// The sender receives its own chat as well.
		assertEquals("hello", a.await(MsgType.CHAT).getCode());
		a.send(new MessageData("play p1 @ nextBeat;", MsgType.SCHED, "ann", "p1", null, null, 12345L, 1));
		// The scheduled time is relayed unchanged.
		assertEquals(12345L, b.await(MsgType.SCHED).getScheduledTime());
	}

	@Test
	public void takenNamesAndMissingSoundsAreRefused() throws Exception {
		Peer a = new Peer(PORT);
		a.send(assign("ann", "kick", "kick.wav"));
		// kick is a startup variable, so the name is taken.
		assertNotNull(a.await(MsgType.VAR_EXISTS));
		a.send(assign("ann", "nope", "nothere.wav"));
		assertNotNull(a.await(MsgType.SOUND_NOT_EXIST));
		// A path containing .. is refused the same way as a missing sound.
		a.send(assign("ann", "esc", "../code/startup.lolc"));
		assertNotNull(a.await(MsgType.SOUND_NOT_EXIST));
	}

	@Test
	public void sendBroadcastsTheTempoAndMeterAndRefusesBadInput() throws Exception {
		Peer a = new Peer(PORT);
		// The fields are tempo, beats per measure and beat unit, in that order, as the later
		// assertions read them back.
		setFields("90", "3", "e");
		assertEquals(90, a.await(MsgType.GLOBAL).getGlobalEnv().getTempo());
		// The tempo is valid here, but the other two values are not.
		setFields("100", "x", "z");
		MessageData global = a.await(MsgType.GLOBAL);
		assertEquals(100, global.getGlobalEnv().getTempo());
		// The rejected values leave the last good ones, 3 and e, in place.
		assertEquals(3, global.getGlobalEnv().getBeatPerMeasure());
		assertEquals("e", global.getGlobalEnv().getBeatUnit());
		// Sets 120, 4 and q again, so later tests on the shared server see these values.
		setFields("120", "4", "q");
	}

	private static void setFields(final String... values) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				int i = 0;
				for (JTextField field : LolcTestSupport.components(GlobalConfigPanel(), JTextField.class)) {
					// Values are assigned in field order, so the panel must have no more text
					// fields than values given.
					field.setText(values[i++]);
				}
				LolcTestSupport.button(GlobalConfigPanel(), "Send").doClick();
			}
		});
	}

	@Test
	public void reloadResendsTheStartupVariables() throws Exception {
		Peer a = new Peer(PORT);
		clickMenu("Reload all variables...");
		// Reload first tells performers to drop every variable, then sends the startup set again.
		assertNotNull(a.await(MsgType.DELETE_ALL));
		// Exactly the four startup names come back, so variables added at run time are not resent.
		assertEquals(new HashSet<String>(Arrays.asList("kick", "snare", "hat", "beat")), assigned(a));
	}

	@Test
	public void dumpActionsWritesTheLogEachTimeItIsTurnedOn() throws Exception {
		// Old logs are removed so that the names of the files this test writes are predictable.
		for (File f : new File(Constants.STASH_PATH).listFiles()) {
			if (f.getName().startsWith(Constants.LOG_FILE_NAME)) {
				f.delete();
			}
		}
		Peer a = new Peer(PORT);
		for (String chat : new String[] { "first", "second" }) {
			// Each pass turns dumping on, sends one chat, waits for it to be relayed and turns
			// dumping off.
			clickMenu("Dump actions to file...");
			a.send(new MessageData(chat, "ann"));
			a.await(MsgType.CHAT);
			clickMenu("Dump actions to file...");
		}
		String second = new String(Files.readAllBytes(new File(Constants.STASH_PATH + Constants.LOG_FILE_NAME + "_2").toPath()));
		// Each line names the performer between dashes, then gives the text after two tabs.
		assertTrue(second.contains("---- ann ----\t\tsecond"));
	}

	@Test
	public void infoBarsAreDroppedWhenTheStackIsFull() throws Exception {
		for (int i = 0; i < 100; i++) {
			// 100 bars is more than the stack keeps.
			ServerVisualFrame.getVisualFrame().addInfoBar("bar " + i, 40, FontLibrary.FontType.ASSIGN);
		}
		// Gives the bars time to be added and dropped.
		Thread.sleep(1000);
		try {
			// Index 60 must not exist, so at most 60 bars remain.
			ServerVisualFrame.getVisualFrame().removeInfoBar(60);
			assertTrue("the stack still holds 61 bars", false);
		} catch (IndexOutOfBoundsException e) {
			// The exception must be exactly this class, not a subclass.
			assertSame(IndexOutOfBoundsException.class, e.getClass());
		}
	}
}
