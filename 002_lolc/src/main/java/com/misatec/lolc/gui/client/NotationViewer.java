/*
 * Shows one JMSL score at a time in a shared frame placed at 640,0, starting with the tacet score
 * loaded from SCORE_PATH.
 */
package com.misatec.lolc.gui.client;

import com.misatec.lolc.util.Constants;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreFrame;

import java.io.IOException;

public class NotationViewer extends ScoreFrame {

	private static NotationViewer instance;
	private static int WIDTH = 320;
	private static int HEIGHT = 240;
	private static int X = 640;
	private static int Y = 0;
	private Score lastScore = null;
	
	private NotationViewer() {
		super("Real-time Notation");
		setSize(WIDTH, HEIGHT);
		setLocation(X, Y);
		try {
			Score tacet = Score.load(Constants.SCORE_PATH + "tacet.xml");
			addScore(tacet);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the previously shown score, records and adds the new one, and shows the frame if it
	 * is hidden. The tacet score is never recorded in lastScore, so clearScore does not remove it.
	 */
	public void showScore (Score score) {
		clearScore();
		lastScore = score;
		addScore(score);
		if (!isShowing()) {
			setVisible(true);
		}
	}
	
	public static NotationViewer getNotationViewer () {
		if (instance != null) {
			return instance;
		} 

		instance = new NotationViewer ();
		return instance;
	}

	public void clearScore() {
		if (lastScore != null) {
			removeScore(lastScore);
		}
	}

}
