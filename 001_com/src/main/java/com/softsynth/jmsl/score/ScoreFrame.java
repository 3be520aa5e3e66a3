/*
 * Stand-in for JMSL's score renderer, which is not rebuilt here: the frame lists each measure of
 * the current score (the last added that is still there), with its notes as text.
 */
package com.softsynth.jmsl.score;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ScoreFrame extends JFrame {
	private final Vector<Score> scores = new Vector<Score>();
	private final JTextArea text = new JTextArea();

	public ScoreFrame(String title) {
		super(title);
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		getContentPane().add(new JScrollPane(text));
	}

	public void addScore(Score score) {
		scores.add(score);
		update();
	}

	public void removeScore(Score score) {
		scores.remove(score);
		update();
	}

	/** Shows one line per measure, each note as value(dots) and pitch, r for a rest. */
	private void update() {
		StringBuilder b = new StringBuilder();
		if (!scores.isEmpty()) {
			Score score = scores.lastElement();
			for (int i = 0; i < score.size(); i++) {
				Measure m = score.getMeasure(i);
				b.append(i + 1).append(" [").append(m.getTimeSig().getNumerator()).append('/')
						.append(m.getTimeSig().getDenominator()).append("]");
				Track track = m.getStaff(0).getTrack(0);
				for (int n = 0; n < track.size(); n++) {
					Note note = track.getNote(n);
					b.append(' ').append(1 << note.getNoteDur())
							.append(".".repeat(note.getNumDots()))
							.append(note.getTiedIn() ? "~" : "")
							.append(note.isRest() ? "r" : ":" + (int) note.getPitchData());
				}
				b.append('\n');
			}
		}
		text.setText(b.toString());
	}
}
