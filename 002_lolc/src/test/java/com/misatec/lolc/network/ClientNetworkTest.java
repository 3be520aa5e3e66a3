/*
 * Runs the client against a real server in a child JVM, with a Peer standing in for a second
 * performer, and checks that joining, assignments, chat, scheduling and tempo changes travel both
 * ways. One server, one client connection and one peer are shared by the whole class, and the
 * tests run in name order because later ones build on earlier state. f_ toggles the connection, g_
 * kills the server, and h_ and i_ expect nothing serving the port.
 */
package com.misatec.lolc.network;

import static com.misatec.lolc.LolcTestSupport.console;
import static com.misatec.lolc.LolcTestSupport.eval;
import static com.misatec.lolc.LolcTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misatec.lolc.LolcTestSupport;
import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.gui.client.ClientNetworkPanel;
import com.misatec.lolc.gui.client.InfoWindow;
import com.misatec.lolc.gui.client.visualization.VisualWindow;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.network.protocol.MessageData;
import com.misatec.lolc.network.protocol.MessageData.MsgType;
import com.misatec.lolc.network.server.ServerNetwork;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * This client, started as a user starts it, joins a server started as LOLCServerApp in a process
 * of its own; a second performer talks to that server on the wire.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientNetworkTest {
	/**
	 * The server process and the client both use the default port.
	 */
	private static final int PORT = ServerNetwork.getDefaultPortNum();
	private static Process server;
	private static Peer peer;

	@BeforeClass
	public static void connect() throws Exception {
		// The child JVM gets this JVM's class path so it runs the same classes, and its output
		// goes to target/server.log.
		server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				"com.misatec.lolc.LOLCServerApp").redirectErrorStream(true)
				.redirectOutput(new File("target/server.log")).start();
		// Retries every 200 ms until the port accepts a connection. There is no limit, so a server
		// that never starts hangs the run.
		for (boolean up = false; !up; Thread.sleep(200)) {
			try {
				new Socket("localhost", PORT).close();
				up = true;
			} catch (Exception e) {
			}
		}
		// An open port does not mean the server is ready, so a further 2 s is given before anyone
		// joins.
		Thread.sleep(2000);
		LolcTestSupport.bootClient();
		peer = new Peer(PORT);
		// INIT introduces the peer with a name and a color, as a client does on joining.
		peer.send(new MessageData(MsgType.INIT, "peer", "Navy"));
		connectAs("localhost", "bob");
	}

	@AfterClass
	public static void stopServer() {
		// Kills the child server so it does not outlive the test JVM.
		server.destroy();
	}

	/** Fills the Network window and presses its connect or disconnect button. */
	private static void connectAs(final String address, final String name) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The first field takes the address and the second takes the user name.
				List<JTextField> fields = LolcTestSupport.components(ClientNetworkPanel.getNetPanel(), JTextField.class);
				fields.get(0).setText(address);
				fields.get(1).setText(name);
				ClientNetworkPanel panel = ClientNetworkPanel.getNetPanel();
				// The button reads connect while offline and disconnect while joined, so the same
				// call joins or leaves; f_ relies on this.
				JButton connect = (JButton) LolcTestSupport.button(panel, "connect");
				(connect != null ? connect : LolcTestSupport.button(panel, "disconnect")).doClick();
			}
		});
	}

	private static void awaitVariable(String name, boolean present) throws Exception {
		// Makes up to 50 checks 100 ms apart, about 5 s. It returns either way, so callers assert
		// afterwards.
		for (int i = 0; i < 50 && (LolcVariable.get(name) != null) != present; i++) {
			Thread.sleep(100);
		}
	}

	/** The names the Pattern Library lists, once its queued refreshes are done. */
	@Test
	public void a_joiningLoadsTheServersVariablesAndBeatGrid() throws Exception {
		awaitVariable("beat", true);
		assertNotNull(LolcVariable.get("kick"));
		assertEquals("LolcServer", LolcVariable.get("beat").getUserName());
		// These are the four variables the server starts with, as the library lists them.
		assertEquals("[beat, hat, kick, snare]", rows());
		// The start time the server broadcasts must be the one the client adopted; d_ counts the
		// beat grid from it.
		assertEquals(peer.await(MsgType.GLOBAL).getGlobalEnv().getServerAppStartTime(),
				GlobalEnvironment.getGlobalEnv().getServerAppStartTime());
	}

	@Test
	public void b_anAssignmentReachesBothPerformersThroughTheServer() throws Exception {
		eval("n1 : snare[q, q.ff];");
		MessageData assign;
		do {
			// The peer also receives the server's startup assignments, so ASSIGN messages for
			// other names are skipped.
			assign = peer.await(MsgType.ASSIGN);
		} while (!"n1".equals(assign.getVarName()));
		awaitVariable("n1", true);
		assertEquals("bob", LolcVariable.get("n1").getUserName());
		eval("n1 : snare[h];");
		// The name is taken, so a second assignment is refused with this message.
		assertTrue(console().contains("Variable already exists"));
		eval("nope : \"nothere.wav\";");
		// A missing sound file must not be broadcast, and 1 s without an ASSIGN is taken to mean
		// none was sent.
		assertNull(peer.await(MsgType.ASSIGN, 1000));
	}

	@Test
	public void c_chatFromCodeAndFromTheInfoWindowReachesBoth() throws Exception {
		eval("// hi all //");
		// Only the text between the markers is sent, spaces included.
		assertEquals(" hi all ", peer.await(MsgType.CHAT).getCode());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				LolcTestSupport.components(InfoWindow.getInfoWindow(), JTextField.class).get(0).setText("typed");
				LolcTestSupport.button(InfoWindow.getInfoWindow(), "post").doClick();
			}
		});
		assertEquals("typed", peer.await(MsgType.CHAT).getCode());
		Thread.sleep(500);
		String info = LolcTestSupport.text(InfoWindow.getInfoWindow());
		assertTrue(info.contains("bob : ") && info.contains(" hi all ") && info.contains("typed"));
	}

	@Test
	public void d_aPlayReachesTheOtherPerformerOnTheBeatGrid() throws Exception {
		eval("play kick @ nextBeat;");
		MessageData sched = peer.await(MsgType.SCHED);
		long start = GlobalEnvironment.getGlobalEnv().getServerAppStartTime();
		// The scheduled time must fall on a 500 ms grid counted from the server's start time.
		assertEquals(0, (sched.getScheduledTime() - start) % 500);
		// The next beat must lie within a second of now.
		assertTrue(Math.abs(sched.getScheduledTime() - System.currentTimeMillis()) < 1000);
	}

	@Test
	public void e_theServersTempoReachesTheClient() throws Exception {
		GlobalEnvironment env = new GlobalEnvironment();
		env.setTempo(90);
		// Sent by the peer, the tempo must pass through the server to the client; up to 5 s is
		// allowed for it to arrive.
		peer.send(new MessageData(env));
		for (int i = 0; i < 50 && GlobalEnvironment.getGlobalEnv().getTempo() != 90; i++) {
			Thread.sleep(100);
		}
		assertEquals(90, GlobalEnvironment.getGlobalEnv().getTempo());
	}

	@Test
	public void f_disconnectClearsTheVariables() throws Exception {
		// The client is joined at this point, so this call disconnects.
		connectAs("localhost", "bob");
		assertNull(LolcVariable.get("kick"));
		assertEquals("[]", rows());
		// The second call joins again, and the server's variables are sent anew.
		connectAs("localhost", "bob");
		awaitVariable("kick", true);
		assertNotNull(LolcVariable.get("kick"));
	}

	@Test
	public void g_theServersExitClearsTheVariables() throws Exception {
		server.destroy();
		server.waitFor();
		// The client must notice the closed connection and clear its variables; up to 5 s is
		// allowed.
		awaitVariable("kick", false);
		assertNull(LolcVariable.get("kick"));
	}

	@Test
	public void h_aWrongAddressIsReported() throws Exception {
		// A misspelt host name is reported as an invalid address.
		connectAs("localhst", "bob");
		assertTrue(console().contains("Invalid ip address"));
		connectAs("localhost", "bob");
		// The server was killed in g_, so nothing listens on the port.
		assertTrue(console().contains("Cannot connect to the server localhost"));
	}

	@Test(timeout = 20000)
	public void i_aServerThatDoesNotAnswerTheClockSyncIsGivenUp() throws Exception {
		// This socket holds the port but never accepts or writes, so the client's connection goes
		// through and then hears nothing.
		ServerSocket silent = new ServerSocket(PORT);
		connectAs("localhost", "bob");
		assertTrue(console().contains("The server does not answer the clock sync"));
		// After giving up, the panel offers connect again.
		assertNotNull(LolcTestSupport.button(ClientNetworkPanel.getNetPanel(), "connect"));
		silent.close();
	}
}
