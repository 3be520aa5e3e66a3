package com.misatec.lolc.sound.jsyn;

import com.misatec.lolc.sound.BufferedSound;
import com.misatec.lolc.util.Constants;
import com.softsynth.jmsl.InstrumentAdapter;

import java.io.File;

/*******************************************************
 * jSynを使って発音するクラス.
 *******************************************************/
public class BufferedSoundJS extends BufferedSound {

	private int thisBufNum;
	private CustomInstrumentAdapter instrument;

	/*****************************************************
	 * LolcからSoundElementを使ってインスタンス化する場合.
	 */

	public BufferedSoundJS(String soundPath) {
		super();
		
		// The full path must be in place before initInstrument, which builds from this.soundPath.
		// A relative path is prefixed with SOUND_PATH; an absolute path is kept.
		this.soundPath = soundPath;
		if (!new File(soundPath).isAbsolute()) this.soundPath = Constants.SOUND_PATH + getPathName();

		initInstrument();
		
		// temporary
		thisBufNum = 0;
		// Sums the prefixed field, so a file gets one number however its path was given.
		for(int i = 0; i < this.soundPath.length(); i++) {
			thisBufNum += this.soundPath.charAt(i); // パス文字列の文字コードの和
		}
		
		// Set to true even if initInstrument printed an error.
		soundExists = true;
	}
	
	@Override
	public int getBufNum() {
		return thisBufNum;
	}

	public InstrumentAdapter getInstrument() {
		return instrument;
	}

	// private methods

	private void initInstrument() {
		try {

			// create sounds(samples) and assign them to instrument
			instrument = new CustomInstrumentAdapter(soundPath);

			// 発音部分(BufferedPlayerJS)を構築します
			instrument.buildFromAttributes();

		} catch (Exception e) {
			System.out.println("InsToot09.initMusicDeviceAndInstrument() error: "
					+ e);
			e.printStackTrace();
		}
	}
	
	@Override
	public double getDuration() {
		// Fixed at one second. BufferedStreamJS uses it as the hold time.
		return 1.0;
	}

}
