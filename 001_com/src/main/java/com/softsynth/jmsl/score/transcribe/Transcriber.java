package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.util.TimeSignature;

import java.util.Vector;

/**
 * Writes a MusicShape into a score as notes, from the score's current measure on. Each element is
 * {time, pitch, dynamic, hold}, its dimension 0 integrated to the element's end time in beats;
 * pitch 0 is a rest. A note that crosses a bar line or has no single written value is split into
 * tied notes.
 */
public class Transcriber {
	private static final double SHORTEST = 4.0 / 128;
	private Score score;
	private MusicShape shape;
	private Vector<TimeSignature> timeSignatures;

	public void setScore(Score score) {
		this.score = score;
	}

	public void setSourceMusicShape(MusicShape shape) {
		this.shape = shape;
	}

	public void setTimeSignatures(Vector<TimeSignature> timeSignatures) {
		this.timeSignatures = timeSignatures;
	}

	public void transcribe() throws SearchPathListExpansionException, ElementMissedException {
		if (shape == null || score == null) {
			throw new ElementMissedException("no score or music shape to transcribe");
		}
		int measureNumber = score.getCurrentMeasureNumber();
		Measure measure = measureAt(measureNumber);
		double room = measure.getTimeSig().getTotalTime();
		double start = 0.0;
		for (int i = 0; i < shape.size(); i++) {
			double[] data = shape.get(i);
			double dur = data[0] - start;
			start = data[0];
			boolean first = true;
			while (dur >= SHORTEST) {
				if (room < SHORTEST) {
					measure = measureAt(++measureNumber);
					room = measure.getTimeSig().getTotalTime();
				}
				double value = 4.0;
				while (value > Math.min(dur, room) + 1e-9 && value > SHORTEST) {
					value /= 2;
				}
				Note note = new Note(value, data[1], (int) data[2], data.length > 3 ? data[3] : value);
				note.setTiedIn(!first && data[1] != 0.0);
				dur -= value;
				room -= value;
				note.setTiedOut(dur >= SHORTEST && data[1] != 0.0);
				measure.getStaff(0).getTrack(0).add(note);
				first = false;
			}
		}
	}

	/** The measure at index i, added with the time signature that falls to it if missing. */
	private Measure measureAt(int i) {
		while (score.size() <= i) {
			TimeSignature sig = timeSignatures.get(Math.min(score.size(), timeSignatures.size() - 1));
			score.addMeasure().setTimeSig(sig);
		}
		return score.getMeasure(i);
	}
}
