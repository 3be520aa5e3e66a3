package com.misatec.lolc.notation;

import com.misatec.lolc.event.Sound;
import com.misatec.lolc.util.Constants;
import com.softsynth.jmsl.score.Score;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

public class NotationFile extends Sound {
	protected String soundPath;
	protected boolean soundExists;
	private int thisBufNum;
	private Score score;
	
	
	public NotationFile(String s) {
		soundPath = s;
		// getPathName reads soundPath, so the first assignment is needed. A relative "a/b.xml"
		// becomes SCORE_PATH + "b.xml"; an absolute path is kept.
		if (!new File(s).isAbsolute()) soundPath = Constants.SCORE_PATH + getPathName();
		
		// buffer number derived from the sum of the path's characters
		thisBufNum = 0;
		// Sums the full path, so a file gets one number however its path was given. Different
		// paths can give the same number.
		for(int i=0; i<soundPath.length(); i++) {
			thisBufNum += soundPath.charAt(i);
		}
		soundExists = true;
		
		// If loading fails, score stays null and soundExists reports false.
		try {
			score = Score.load(soundPath);
		} catch (IOException e) {
			soundExists = false;
			e.printStackTrace();
		}	
	}
	
	@Override
	public String getPathName() {
		if(soundPath.contains("/")) return soundPath.substring(soundPath.lastIndexOf("/")+1,soundPath.length());
		else return soundPath;
	}

	public boolean soundExists() {
		return soundExists;
		
	}
	public static LinkedList<NotationFile> retrieveNotationSounds(LinkedList<String> s) {
		 LinkedList<NotationFile> files = new  LinkedList<NotationFile>();
		 for(int i=0; i<s.size(); i++) {
			 files.add(new NotationFile(s.get(i)));
		 }
		 return files;
		}
	
	@Override
	public int getBufNum() {
		return thisBufNum;
	}
	
	public Score getScore() {
		return score;
	}
}
