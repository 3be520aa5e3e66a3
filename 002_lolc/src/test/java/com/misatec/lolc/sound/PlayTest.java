package com.misatec.lolc.sound;

import static com.misatec.lolc.LolcTestSupport.eval;
import static com.misatec.lolc.LolcTestSupport.queued;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.misatec.lolc.LolcTestSupport;
import com.misatec.lolc.gui.client.textEdit.action.KillAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Sound patterns played through the JSyn stand-in, which prints each queued sample.
 */
public class PlayTest {
	/** Ticks of a quarter note at 120 bpm: 0.5 s of 44100 / 64 ticks a second. */
	private static final double QUARTER = 0.5 * 44100 / 64;

	@Before
	public void setUp() throws Exception {
		LolcTestSupport.bootClient();
		LolcTestSupport.reset();
		eval("kick : \"kick.wav\"; k2 : kick[q.mf, e.p, e.ff];");
	}

	private static int tick(String line) {
		// Keeps only the digits after "tick=", so "JSyn queue tick=1234 frames=5512 ..." yields
		// 1234. A line without that field throws NumberFormatException.
		return Integer.parseInt(line.replaceAll(".*tick=(\\d+).*", "$1"));
	}

	@Test
	public void playQueuesEachEventAtItsTimeOnTheMainChannel() throws Exception {
		eval("play k2 @ nextBeat;");
		Thread.sleep(2000);
		List<String> lines = queued();
		assertEquals(3, lines.size());
		// The kick sample is recognised by its 5512 frames, and out=0,1 marks the main channel
		// pair.
		assertTrue(lines.get(0).matches("JSyn queue tick=\\d+ frames=5512 amp=0\\.177.* out=0,1"));
		assertTrue(lines.get(1).contains("amp=0.0562"));
		// A quarter note is about 344.5 ticks and the following eighth about 172.3, each checked
		// within 2 ticks.
		assertEquals(QUARTER, tick(lines.get(1)) - tick(lines.get(0)), 2);
		assertEquals(QUARTER / 2, tick(lines.get(2)) - tick(lines.get(1)), 2);
	}

	@Test
	public void aGroupMethodPairsTheMembersOfBothGroups() throws Exception {
		eval("snare : \"snare.wav\"; play alternate(|kick[q, e], snare[h]|, |kick[s], snare[q]|) @ nextBeat;");
		Thread.sleep(2500);
		List<String> kick = new ArrayList<String>();
		List<String> snare = new ArrayList<String>();
		for (String line : queued()) {
			(line.contains("frames=5512") ? kick : snare).add(line);
		}
		assertEquals(3, kick.size());
		assertEquals(QUARTER, tick(kick.get(1)) - tick(kick.get(0)), 2);
		// Alternation plays q from the first kick pattern, then s from the second, so the second
		// gap is a sixteenth.
		assertEquals(QUARTER / 4, tick(kick.get(2)) - tick(kick.get(1)), 2);
		assertEquals(2, snare.size());
		assertEquals(QUARTER * 2, tick(snare.get(1)) - tick(snare.get(0)), 2);
	}

	@Test
	public void loopRepeatsThePatternItsCount() throws Exception {
		eval("loop k2 * 2 @ nextBeat;");
		Thread.sleep(3000);
		assertEquals(6, queued().size());
	}

	@Test
	public void previewPlaysOnThePreviewChannel() throws Exception {
		eval("preview k2 @ nextBeat;");
		Thread.sleep(2000);
		assertEquals(3, queued().size());
		// Preview routes only to output 2.
		assertTrue(queued().get(0).endsWith("out=2"));
	}

	@Test
	public void killStopsALoop() throws Exception {
		eval("loop k2 @ nextBeat;");
		Thread.sleep(2500);
		eval("kill k2;");
		// The count is read right after kill, and no new lines may follow.
		int played = queued().size();
		Thread.sleep(2000);
		assertTrue(played > 0);
		assertEquals(played, queued().size());
	}

	@Test
	public void killAllAndTheKillMenuStopEverything() throws Exception {
		eval("loop k2 @ nextBeat; loop kick @ nextBeat;");
		Thread.sleep(2500);
		eval("killall;");
		int played = queued().size();
		Thread.sleep(1500);
		assertEquals(played, queued().size());
		eval("loop k2 @ nextBeat;");
		Thread.sleep(2500);
		// The kill menu action must stop a loop just as killall does.
		new KillAction().doClick();
		played = queued().size();
		Thread.sleep(1500);
		assertEquals(played, queued().size());
	}
}
