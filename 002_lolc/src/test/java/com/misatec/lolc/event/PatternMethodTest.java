/*
 * Exercises the pattern methods of the language end to end. Each test evaluates source text
 * through LolcTestSupport.eval, then reads the assigned variables back from LolcVariable and
 * compares their pattern text, per-event sound indices or durations. Every test starts from the
 * state built in setUp: two sound variables, the pattern a with three events and the pattern b
 * with two, so each expected string is derived from those.
 */
package com.misatec.lolc.event;

import static com.misatec.lolc.LolcTestSupport.console;
import static com.misatec.lolc.LolcTestSupport.eval;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misatec.lolc.LolcTestSupport;
import com.misatec.lolc.event.util.PatternConstants;
import com.misatec.lolc.event.util.PatternConversion;
import com.misatec.lolc.language.symbol.LolcVariable;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The pattern methods on sound streams, as the language calls them.
 */
public class PatternMethodTest {

	@Before
	public void setUp() throws Exception {
		LolcTestSupport.bootClient();
		LolcTestSupport.reset();
		// a is q, e, s and b is h, q, both with no dynamic given, which is why every expected
		// event ends in mf.
		eval("kick : \"kick.wav\"; snare : \"snare.wav\"; a : kick[q, e, s]; b : snare[h, q];");
	}

	/**
	 * Text form of the variable's pattern, the form the expected strings use.
	 */
	private static String pat(String var) {
		return PatternConversion.eval(LolcVariable.get(var).getPattern());
	}

	/**
	 * For each event, its index into the variable's sound list.
	 */
	private static int[] sounds(String var) {
		return LolcVariable.get(var).getPattern().getSoundIndices();
	}

	@Test
	public void orderMethods() {
		eval("r : reverse(a); m : mirror(a); t : rotate(a, 1); u : rotate(a, 5);");
		assertEquals("s.mf, e.mf, q.mf", pat("r"));
		assertEquals("q.mf, e.mf, s.mf, e.mf, q.mf", pat("m"));
		assertEquals("e.mf, s.mf, q.mf", pat("t"));
		// Rotating three events by 5 is expected to equal rotating them by 2, since 5 mod 3 is 2.
		assertEquals("s.mf, q.mf, e.mf", pat("u"));
		// a itself must be unchanged, so the methods build new patterns.
		assertEquals("q.mf, e.mf, s.mf", pat("a"));
	}

	@Test
	public void shuffleKeepsTheEvents() {
		eval("sh : shuffle(a); sc : scramble(a, b);");
		int[] d = LolcVariable.get("sh").getPattern().getDur();
		// Sorting removes the order that shuffle changes, so this checks only that the three
		// durations of a survive.
		Arrays.sort(d);
		assertArrayEquals(new int[] { 8, 16, 32 }, d);
		// scramble keeps every event of both inputs, 3 plus 2.
		assertEquals(5, LolcVariable.get("sc").getPattern().size());
	}

	@Test
	public void truncAndDropCutTheEnds() throws Exception {
		eval("t : trunc(a, 1); d : drop(a, 1); t3 : trunc(a, 3);");
		assertEquals("q.mf, e.mf", pat("t"));
		assertEquals("e.mf, s.mf", pat("d"));
		// Three is past the last index trunc accepts, so the result is the untouched pattern and
		// the bound message is logged.
		assertEquals(pat("a"), pat("t3"));
		assertTrue(console().contains("Index is out of bound"));
	}

	@Test
	public void invertKeepsEachSoundAndWarpReversesTheRhythm() {
		eval("c : cat(a, b); i : invert(c); loud : kick[q.f, e.p, s]; w : warp(loud);");
		assertArrayEquals(new int[] { 0, 0, 0, 1, 1 }, sounds("i"));
		assertTrue(pat("i").startsWith("hq.p, hqe.p, hqes.p"));
		// The durations come out reversed while the dynamics f, p and mf stay at their positions.
		assertEquals("s.f, e.p, q.mf", pat("w"));
	}

	@Test
	public void differentiateDrawsNewValuesAndInfoKeepsThePattern() {
		eval("df : differentiate(a); in : info(a);");
		for (int dur : LolcVariable.get("df").getPattern().getDur()) {
			// Membership is checked against the array's printed text, so a duration passes when
			// its digits appear anywhere in it.
			assertTrue(Arrays.toString(PatternConstants.NOTES).contains(String.valueOf(dur)));
		}
		assertEquals(pat("a"), pat("in"));
	}

	@Test
	public void combiningMethodsKeepEachSound() {
		eval("c : cat(a, b, a); al : alternate(a, b);");
		assertEquals(8, LolcVariable.get("c").getPattern().size());
		// Each argument gets its own sound index, even when the same stream a is passed twice.
		assertArrayEquals(new int[] { 0, 0, 0, 1, 1, 2, 2, 2 }, sounds("c"));
		assertEquals("q.mf, h.mf, e.mf, q.mf, s.mf", pat("al"));
		// Once b runs out, the last event of a follows on its own.
		assertArrayEquals(new int[] { 0, 1, 0, 1, 0 }, sounds("al"));
	}

	@Test
	public void appendedSoundsFollowEverySoundOfTheFirstStream() {
		eval("hat : \"hat.wav\"; c : cat(a, b); t : trunc(c, 2); th : cat(t, hat);");
		assertEquals(3, LolcVariable.get("th").getSounds().size());
		// Index 3 is the hat event. It gets index 2 because t still lists both sounds of c, even
		// though trunc left only kick events.
		assertEquals(2, sounds("th")[3]);
	}

	@Test
	public void replaceAndDifferencePairEvents() {
		eval("x : replace(a, b, 0); y : replace(b, a, 4); loud : kick[h.ff]; df : difference(a, loud);");
		assertEquals("h.mf, q.mf, s.mf", pat("x"));
		// y keeps the two-event length of b and holds the first two events of a.
		assertEquals("q.mf, e.mf", pat("y"));
		assertEquals("q.pp, e.mf, s.mf", pat("df"));
	}

	@Test
	public void wrongArgumentsAndUnknownMethodsCreateNothing() throws Exception {
		// These are a missing count, an extra argument, a single argument to cat, an unknown name
		// and a number where none is taken.
		eval("r1 : rotate(a); r2 : reverse(a, b); r3 : cat(a); r4 : nosuch(a); r5 : reverse(a, 1);");
		for (String v : new String[] { "r1", "r2", "r3", "r4", "r5" }) {
			assertNull(LolcVariable.get(v));
		}
		String log = console();
		assertTrue(log.contains("Invalid number of argument"));
		assertTrue(log.contains("No such method exists"));
	}
}
