/*
 * Recognizes score files by suffix, and rebuilds a score by flattening its notes into a MusicShape
 * and transcribing that shape into a fresh Score. retranscribeScore fills the shared static
 * Score.copyBuffer. copyBufferToMusicShape turns the buffer's notes and chord intervals into
 * performance-data rows. transcribeMusicShape takes tempo and time signature from
 * GlobalEnvironment, runs the Transcriber and trims trailing rest-only measures. Because the copy
 * buffer is static, each call overwrites its contents.
 */
package com.misatec.lolc.notation.util;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.CopyBuffer;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Track;
import com.softsynth.jmsl.score.transcribe.BeatDivisionSchemeList;
import com.softsynth.jmsl.score.transcribe.ElementMissedException;
import com.softsynth.jmsl.score.transcribe.SearchPathListExpansionException;
import com.softsynth.jmsl.score.transcribe.Transcriber;
import com.softsynth.jmsl.util.TimeSignature;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class NotationUtils {
	
	/**
	 *  楽譜のファイル形式か判定
	 */
	public static boolean isScoreFile(String f) {
		// The test is on the bare suffix with no dot, so "score.xml" and "dataxml" both pass while
		// "score.Xml" does not.
		if (!(f.endsWith("xml") || f.endsWith("XML")))
			return false;
		return true;
	}

	/**
	 *  楽譜のファイル形式か判定
	 */
	public static boolean isScoreFile(File f) {
		return isScoreFile(f.getName());
	}
	
	/**
	 *  楽譜を再トランスクライブする
	 */
	public static Score retranscribeScore(Score score) {
		// コピーバッファ作成.
		score.selectAll();
		// Writes into the static Score.copyBuffer shared by every Score, replacing what it held;
		// the selection made just above stays set on the source score.
		score.copy(Score.copyBuffer); // レストが含まれてしまう
			
		// トランスクライブ.
		MusicShape aShape = copyBufferToMusicShape(Score.copyBuffer);
		// The result is a new Score with the same staff count as the source.
		Score aScore = new Score(score.getNumStaves());
		transcribeMusicShape(aScore, aShape);
		
		return aScore;
	}
	
	/**
	 *  CopyBufferに入っている楽譜をMusicShapeに変換.
	 */
	@SuppressWarnings("unchecked") // MusicShape
	private static MusicShape copyBufferToMusicShape(CopyBuffer copyBuffer) {
		// Stays null if the buffer yields no notes, and then null is returned; the dimension name
		// space comes from the first note seen.
		MusicShape aShape = null;

		Enumeration<Note> e = copyBuffer.elements();

		while (e.hasMoreElements()) {
			Note note = e.nextElement();

			if (aShape == null)
				aShape = new MusicShape(note.getDimensionNameSpace());

			// Interval notes are skipped at this level because they are reached through their
			// chord's getIntervals list below.
			if (!note.isInterval()) {
				// For a chord, its selected intervals are added as rows before the row of the
				// chord's own base note.
				if (note.isChord()) {// Play Chord
					Enumeration<Note> intervals;
					intervals = note.getIntervals().elements();
					while (intervals.hasMoreElements()) {
						Note interval = intervals.nextElement();
						if (interval.getSelected()) {
							double[] data = interval.getPerformanceDataCopy();
							if (interval.getTiedIn()) {

								data[1] = 0.0;// tie for duration
								data[2] = 0.0;// tie for pressure
							}
							aShape.add(data);
						}
					}
				}

				double[] data = note.getPerformanceDataCopy();

				// A tied-in note still gets its own row, but with elements 1 and 2 set to 0.0;
				// both branches add the row.
				if (note.getTiedIn()) {

					data[1] = 0.0;// tie for duration
					data[2] = 0.0;// tie for pressure
					aShape.add(data);
				} else {
					aShape.add(data);
				}
			}
		}
		
		return aShape;
	}
	
	/**
	 *  音楽形状をトランスクライブ.
	 */
	@SuppressWarnings("unchecked") // MusicShape
	private static void transcribeMusicShape(Score score, MusicShape musicShape) {
		// Resets the transcriber's beat-division schemes to the library default before each
		// transcription.
		BeatDivisionSchemeList.defaultSetup();

		// transcribe
		Transcriber transcriber = new Transcriber();
		transcriber.setScore(score);
		score.setCurrentMeasureNumber(0);
		score.setCurrentStaffNumber(0);

		// Every measure already in the new score gets the global tempo, so the source score's
		// tempo is not carried over.
		int bpm = GlobalEnvironment.getGlobalEnv().getTempo(); // 楽譜データのテンポとして Global Environment のテンポの値を利用する
		for (int i = 0; i < score.size(); i++) { // 各小節にテンポ設定を入れなおす
			Measure m = score.getMeasure(i);
			m.setTempo(bpm, true);
		}
		transcriber.setSourceMusicShape(musicShape);
		// A single time signature of getBeatPerMeasure() over quarter notes covers the whole
		// result; for example, 3 gives 3/4.
		Vector<TimeSignature> timesigs = new Vector<TimeSignature>(1);
		timesigs.add(new TimeSignature(GlobalEnvironment.getGlobalEnv()
				.getBeatPerMeasure(), 4));
		transcriber.setTimeSignatures(timesigs);

		// The shape was already handed to the transcriber, so this appended row and the
		// integration below act on the same object the transcriber reads.
		musicShape.add(new double[] { 1.0, 0.0, 0.0, 1.0 }); // 短い音譜を書き込んで書き込み領域を作成

		// Accumulates dimension 0 into running sums; this happens after the padding row is
		// appended, so that row is included.
		musicShape.integrate(0);
		
		try {
			// After transcription, trailing measures whose first track holds only rests are
			// deleted from the end until one with a non-rest note is found.
			transcriber.transcribe();
			
			/* 空の小節は削除 */
			while(isEmptyMeasure(score.getMeasure(score.size()-1) ) ) {
				score.getScoreCollection().deleteMeasure( score.getMeasure(score.size()-1) );
			}
		} catch (SearchPathListExpansionException e) {
			// Both transcription failures are only printed, so the caller still receives the score
			// in whatever state the transcriber left it.
			e.printStackTrace();
		} catch (ElementMissedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *  空の小節か判定.
	 */
	private static boolean isEmptyMeasure(Measure measure) {
		// Only staff 0, track 0 is inspected, so notes on other staves or tracks do not count, and
		// a track with no notes counts as empty.
		Track t = measure.getStaff(0).getTrack(0);
		for(int i = 0; i < t.size(); i++) {
			if(!t.getNote(i).isRest())
				return false;
		}
		
		return true;
	}

}
