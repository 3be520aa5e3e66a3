/*
 * Tests the notation side of the language by evaluating source text with eval and reading the
 * scores back from the variables they were bound to. Every test starts from a booted client, a
 * reset state and a variable s loaded from an XML score of two four-note measures. The notes
 * helper flattens a score into per-measure pitch strings so that results can be compared as text.
 * The secondsShown helper polls the notation viewer's text to time how long a played score stays
 * on screen before the viewer returns to a tacet measure.
 */
package com.misatec.lolc.notation;

import static com.misatec.lolc.LolcTestSupport.console;
import static com.misatec.lolc.LolcTestSupport.eval;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.misatec.lolc.LolcTestSupport;
import com.misatec.lolc.gui.client.NotationViewer;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Track;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/**
 * Scores loaded, changed by the methods as the language calls them, and read back.
 */
public class NotationTest {

	@Before
	public void setUp() throws Exception {
		// The client is booted before reset, and s is bound last, so each test sees the same score
		// that loadsTheScore checks.
		LolcTestSupport.bootClient();
		LolcTestSupport.reset();
		eval("s : \"example.xml\";");
	}

	/** The pitches of each measure, rests and tied continuations left out: "60 62|64". */
	private static String notes(String var) {
		// Assumes the variable holds a NotationScore pattern, and reads only the first staff and
		// track of each measure.
		Score score = ((NotationScore) LolcVariable.get(var).getPattern()).getScore();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < score.size(); i++) {
			Track t = score.getMeasure(i).getStaff(0).getTrack(0);
			for (int j = 0; j < t.size(); j++) {
				Note n = t.getNote(j);
				// Skipping tied-in notes makes a note tied across a barline count once, where it
				// starts; a measure of only rests yields an empty segment such as "||".
				if (!n.getTiedIn() && !n.isRest()) {
					// A space is added only after a pitch of the same measure, so after "60 62|"
					// the next pitch 64 is appended bare, giving "60 62|64".
					b.append(b.length() == 0 || b.charAt(b.length() - 1) == '|' ? "" : " ")
							.append((int) n.getPitchData());
				}
			}
			// Every measure closes with '|', so an empty score gives "" and the string always ends
			// in a bar.
			b.append('|');
		}
		return b.toString();
	}

	@Test
	public void loadsTheScore() {
		assertEquals("60 62 64 65|67 65 64 62|", notes("s"));
	}

	@Test
	public void reverseAndMirrorByNoteAndMeasure() {
		// Going by the assertions, mirror appends a reversed copy. By note it reverses every
		// pitch, and by measure it reverses only the measure order, which the argument 1 matches
		// here.
		eval("rn : reverse(s); rm : reverse(s, measure); mn : mirror(s, note); mm : mirror(s, 1);");
		assertEquals("62 64 65 67|65 64 62 60|", notes("rn"));
		assertEquals("67 65 64 62|60 62 64 65|", notes("rm"));
		assertEquals("60 62 64 65|67 65 64 62|62 64 65 67|65 64 62 60|", notes("mn"));
		assertEquals("60 62 64 65|67 65 64 62|67 65 64 62|60 62 64 65|", notes("mm"));
	}

	@Test
	public void rotateShuffleTruncAndDrop() {
		eval("ro : rotate(s, 2); rm : rotate(s, 1, measure); sh : shuffle(s, measure);");
		eval("tn : trunc(s, 3); tm : trunc(s, 1, measure); dn : drop(s, 2, note); dm : drop(s, 1, measure);");
		// Rotating by two moves the pitches left: 60 62 64 65 67 65 64 62 becomes 64 65 67 65 64
		// 62 60 62, still four to a measure.
		assertEquals("64 65 67 65|64 62 60 62|", notes("ro"));
		assertEquals("67 65 64 62|60 62 64 65|", notes("rm"));
		// Shuffle order is random, so only the measure count is checked.
		assertEquals(2, ((NotationScore) LolcVariable.get("sh").getPattern()).getScore().size());
		// Truncating three notes keeps five of the eight, regrouped as four and one.
		assertEquals("60 62 64 65|67|", notes("tn"));
		assertEquals("60 62 64 65|", notes("tm"));
		assertEquals("64 65 67 65|64 62|", notes("dn"));
		assertEquals("67 65 64 62|", notes("dm"));
	}

	@Test
	public void hyperMeasuresAreFourMeasures() {
		eval("h : cat(s, s, s, s, s); dh : drop(h, 1, hyperMeasure); th : trunc(h, 2, hyperMeasure);");
		eval("rh : reverse(h, hyperMeasure);");
		// Ten measures group into hyper-measures of 4, 4 and 2. Dropping the first leaves 6, and
		// truncating the last two leaves 4.
		assertEquals(10, ((NotationScore) LolcVariable.get("h").getPattern()).getScore().size());
		assertEquals(6, ((NotationScore) LolcVariable.get("dh").getPattern()).getScore().size());
		assertEquals(4, ((NotationScore) LolcVariable.get("th").getPattern()).getScore().size());
		// Reversed, the partial group holding one copy of s comes first, followed by the start of
		// a full group.
		assertTrue(notes("rh").startsWith("60 62 64 65|67 65 64 62|60 62 64 65|"));
	}

	@Test
	public void differentiateAlternateAndReplace() {
		eval("df : differentiate(s); rn : reverse(s); al : alternate(s, rn, measure);");
		eval("rp : replace(s, rn, 2);");
		// Only the pitch order is compared: bars and runs of spaces are flattened, so measure
		// layout does not matter.
		assertEquals("60 62 64 65 67 65 64 62", notes("df").replace("|", " ").trim().replaceAll(" +", " "));
		// Measures of s and rn interleave as s1, rn1, s2, rn2.
		assertEquals("60 62 64 65|62 64 65 67|67 65 64 62|65 64 62 60|", notes("al"));
		assertEquals("62 64 65 67|65 64 62 60|", notes("rp"));
		assertEquals(1.0, ((NotationScore) LolcVariable.get("rp").getPattern()).getScore()
				.getMeasure(0).getStaff(0).getTrack(0).getNote(0).getDurationData(), 1e-9);
	}

	@Test(timeout = 20000)
	public void differentiateByHyperMeasureRefusesMoreNotesThanTheLastGroupHasSixteenths() throws Exception {
		// A 3/4 measure holds twelve sixteenths, fewer than these 24 notes of 0.125 each.
		StringBuilder xml = new StringBuilder("<score staves=\"1\"><measure numerator=\"3\" denominator=\"4\" tempo=\"120\"><staff><track>");
		for (int i = 0; i < 24; i++) {
			xml.append("<note duration=\"0.125\" pitch=\"60\" hold=\"0.125\" dynamic=\"5\" noteDur=\"5\" dots=\"0\"/>");
		}
		File file = File.createTempFile("thirtyseconds", ".xml");
		Files.write(file.toPath(), xml.append("</track></staff></measure></score>").toString().getBytes());
		eval("t : \"" + file.getAbsolutePath() + "\"; dt : differentiate(t, hyperMeasure);");
		assertTrue(console().contains("too many notes in hypermeasure"));
	}

	@Test
	public void catKeepsTheKindOfItsFirstStream() throws Exception {
		eval("kick : \"kick.wav\"; mix : cat(s, kick);");
		// The result keeps the notation type of its first argument, and the sound argument is
		// reported on the console.
		assertTrue(LolcVariable.get("mix") instanceof NotationStream);
		assertTrue(console().contains("cannot combine notation and sound in a stream"));
	}

	@Test
	public void infoPrintsEachNoteWithItsHold() throws Exception {
		eval("in : info(s);");
		String log = console();
		assertTrue(log.contains("Measure:1"));
		assertTrue(log.contains("DU: 1.0, H: 1.0"));
	}

	/** Runs the code; returns the seconds the viewer shows the score alone, then the tacet again. */
	private static double secondsShown(String code, String firstNote) throws Exception {
		// Timing starts when the viewer text first shows firstNote. It ends once the text has lost
		// it and holds a "]" again.
		NotationViewer viewer = NotationViewer.getNotationViewer();
		eval(code);
		while (!LolcTestSupport.text(viewer).contains(firstNote)) {
			Thread.sleep(20);
		}
		long shown = System.currentTimeMillis();
		// The viewer's text is set before the frame is first shown, so the frame may lag behind it.
		while (!viewer.isShowing() && System.currentTimeMillis() - shown < 1000) {
			Thread.sleep(20);
		}
		assertTrue(viewer.isShowing());
		// While the score is shown, the tacet measure "1r" must not appear.
		assertFalse(LolcTestSupport.text(viewer).contains("1r"));
		String now;
		// The stand-in replaces its text off the Swing thread, so a read may catch it empty.
		while ((now = LolcTestSupport.text(viewer)).contains(firstNote) || !now.contains("]")) {
			Thread.sleep(20);
		}
		assertTrue(now.contains("1 [4/4] 1r"));
		return (System.currentTimeMillis() - shown) / 1000.0;
	}

	@Test
	public void playShowsTheScoreForItsLengthAndLoopForItsCount() throws Exception {
		// Eight quarter notes at 0.5 s each give 4 s, and a count of two doubles that. The 0.3 s
		// tolerance covers the 20 ms polling.
		assertEquals(4.0, secondsShown("play s @ nextBeat;", "4:60 4:62 4:64 4:65"), 0.3);
		assertEquals(8.0, secondsShown("loop s * 2 @ nextBeat;", "4:60 4:62 4:64 4:65"), 0.3);
	}

	@Test
	public void measuresOfEighthsKeepTheirHalfBeats() throws Exception {
		eval("e : \"" + new File("src/test/resources/eighths.xml").getAbsolutePath() + "\";");
		// An event duration of 32 per beat gives 96 for three beats.
		assertEquals(3 * 32, LolcVariable.get("e").getPattern().getEvent(0).getDur()); // three beats
		// Three eighth-note beats at 0.5 s each give 1.5 s.
		assertEquals(1.5, secondsShown("play e @ nextBeat;", "1 [3/8] 8:72"), 0.3);
	}

	@Test
	public void aPatternOnAScoreFitsItsLength() {
		// The whole and half note span six quarter beats, so six of s's pitches are kept in order,
		// split into measures of four and two.
		eval("f : s[w.mf, h];");
		assertEquals("60 62 64 65|60 62|", notes("f"));
	}
}
