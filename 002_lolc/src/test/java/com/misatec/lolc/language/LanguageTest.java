/*
 * Checks the client's language from source text to effect. eval parses and runs the statements,
 * and the tests then inspect the variables it creates (their types, patterns and pitch arrays)
 * along with the console and info window text each error case prints.
 */
package com.misatec.lolc.language;

import static com.misatec.lolc.LolcTestSupport.console;
import static com.misatec.lolc.LolcTestSupport.eval;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misatec.lolc.LolcTestSupport;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.event.util.PatternConversion;
import com.misatec.lolc.gui.client.InfoWindow;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.notation.NotationStream;
import com.misatec.lolc.sound.BufferedStream;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class LanguageTest {

	@Before
	public void setUp() throws Exception {
		LolcTestSupport.bootClient();
		LolcTestSupport.reset();
	}

	@Test
	public void assignsASoundFileAndAScore() {
		assertTrue(eval("kick : \"kick.wav\";"));
		// A .wav path yields a sound stream, and a .xml path yields a score stream.
		assertTrue(LolcVariable.get("kick") instanceof BufferedStream);
		assertEquals("kick.wav", LolcVariable.get("kick").getSoundPaths().get(0));
		eval("s : \"example.xml\";");
		assertTrue(LolcVariable.get("s") instanceof NotationStream);
	}

	@Test
	public void patternOnAVariableTakesDurationDynamicAndPitch() {
		eval("kick : \"kick.wav\"; k2 : kick[q.mf, e.p, e.ff.v, q];");
		Pattern p = LolcVariable.get("k2").getPattern();
		// A missing dynamic reads back as mf, and the pitch field of the third event does not show
		// in the text form.
		assertEquals("q.mf, e.p, e.ff, q.mf", PatternConversion.eval(p));
		// Events given no pitch carry -1.
		assertEquals(-1f, p.getPitch()[0], 0f);
		// Pitch is kept as a frequency ratio: 2^(7/12), about 1.498, is seven equal-tempered
		// semitones.
		assertEquals(Math.pow(2, 7 / 12.0), p.getPitch()[2], 1e-6);
	}

	@Test
	public void methodResultsAreAssigned() {
		eval("kick : \"kick.wav\"; a : kick[q, e]; b : kick[h];");
		// p shows that a parenthesised argument is taken as the bare variable.
		eval("r : reverse(a); t : rotate(a, 1); c : cat(a, b, a); x : replace(a, b, 0); p : rotate((a), 1);");
		assertEquals("e.mf, q.mf", PatternConversion.eval(LolcVariable.get("r").getPattern()));
		assertEquals("e.mf, q.mf", PatternConversion.eval(LolcVariable.get("t").getPattern()));
		assertEquals(5, LolcVariable.get("c").getPattern().size());
		assertEquals("h.mf, e.mf", PatternConversion.eval(LolcVariable.get("x").getPattern()));
		assertEquals("e.mf, q.mf", PatternConversion.eval(LolcVariable.get("p").getPattern()));
	}

	@Test
	public void showsAVariableAndChatsByComment() throws Exception {
		// A bare name used as a statement prints the variable with its pattern.
		eval("kick : \"kick.wav\"; a : kick[q.f, e]; a;");
		assertTrue(console().contains("a : q.f, e.mf"));
		eval("// hello all //");
		// The chat reaches the info window asynchronously, hence the wait. The spaces inside the
		// markers are kept.
		Thread.sleep(500);
		assertTrue(LolcTestSupport.text(InfoWindow.getInfoWindow()).contains(" hello all "));
	}

	@Test
	public void clearEmptiesTheConsole() throws Exception {
		eval("kick : \"kick.wav\";");
		assertTrue(console().contains("kick"));
		eval("clear;");
		assertEquals("", console());
	}

	@Test
	public void syntaxErrorRunsNothing() throws Exception {
		assertFalse(eval("kick : \"kick.wav\"; foo bar baz;"));
		// kick is not defined even though its statement came first, so the whole input is parsed
		// before any of it runs.
		assertNull(LolcVariable.get("kick"));
		assertTrue(console().contains("Error in line 1, column"));
	}

	@Test
	public void unknownWordAndUnknownVariableAreReported() throws Exception {
		eval("nosuchword;");
		assertTrue(console().contains("Does not understand identifier  nosuchword"));
		eval("zz : nothere[q];");
		assertTrue(console().contains("Cannot create variable ---> zz"));
		assertNull(LolcVariable.get("zz"));
		// Four dot-separated fields is one more than an event takes.
		eval("kick : \"kick.wav\"; w : kick[q.mf.i.x];");
		assertTrue(console().contains("There are too many arguments for one event"));
		assertNull(LolcVariable.get("w"));
		eval("y : kick[z];");
		assertNull(LolcVariable.get("y"));
	}

	@Test
	public void badFileNamesAreReported() throws Exception {
		eval("m : \"missing.wav\";");
		assertTrue(console().contains("missing.wav <No such sound file>"));
		eval("m : \"../kick.wav\";");
		assertTrue(console().contains("Path name contains illegal character."));
		// createTempFile leaves the file empty, and an empty file cannot be read as a score.
		File unreadable = File.createTempFile("unreadable", ".xml");
		eval("m : \"" + unreadable.getAbsolutePath() + "\";");
		assertTrue(console().contains(unreadable.getAbsolutePath() + " <Cannot read the score>"));
		assertNull(LolcVariable.get("m"));
	}

	@Test
	public void loopCountIsAnArithmeticExpression() {
		eval("kick : \"kick.wav\";");
		Stream before = LolcVariable.get("kick");
		assertNotNull(before);
		// The count after * is (1 + 2) - -1, which is 4 and needs unary minus to parse. kill stops
		// the loop so it does not outlive the test.
		assertTrue(eval("loop kick * (1 + 2) - -1 @ nextBeat; kill kick;"));
	}
}
