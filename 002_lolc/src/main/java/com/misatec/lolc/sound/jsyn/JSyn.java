/*
 * SoundEngine backed by JSyn and JMSL that starts and stops the synth, reports audio devices and
 * stops all streams. When no ClientGUI app is launched, bootServer just starts the synth.
 * Otherwise it restarts the synth on the chosen device, installs a SynthClock and records the
 * offset between system time and JMSL time that BufferedStreamJS uses to schedule shapes. A
 * background thread then measures that offset again after a delay.
 */
package com.misatec.lolc.sound.jsyn;

import com.misatec.lolc.environment.LocalEnvironment;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.gui.client.ClientGUI;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.sound.SoundEngine;
import com.misatec.lolc.util.Constants;
import com.misatec.lolc.util.ErrorMessage;
import com.misatec.lolc.util.LolcLog;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.jsyn.SynthClock;
import com.softsynth.jsyn.AudioDevice;
import com.softsynth.jsyn.Synth;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/*******************************************************
 * jSynで音を生成するクラス
 *******************************************************/
public class JSyn extends SoundEngine {
	
	JMSLMixerContainer mixer;
	/**
	 * System-clock milliseconds at which JMSL real time was zero; it stays 0.0 if only the non-app
	 * branch of bootServer ran.
	 */
	double jsynStartTimeInSysMs;
	private int audioDeviceID;

	/** jSynを起動する */
	@Override
	public void bootServer() throws IOException {

		// The device comes from LocalEnvironment, and the output count is that device's maximum
		// number of output channels.
		int devID = LocalEnvironment.getLocalEnv().getAudioDeviceID();
		int inputID = getAudioInputID();
		int maxOutputs = getMaxOuts(devID);

		if (!ClientGUI.isAppLaunched()) {
			/* アプリからの起動でなければ初期化だけしてjSynサーバを起動（TESTからの呼び出し用）*/
			Synth.initialize();
			Synth.start(0);
		}
		else {
			// Stops any engine already started before initializing and starting again.
			quitServer();
			
			Synth.initialize();
			// 44.1 kHz, the default input device with 1 input channel, and every output channel of
			// the chosen device.
			Synth.start(0, 44100.0, inputID,
					1, devID, maxOutputs);

			JMSL.clock = new SynthClock();
			JMSL.clock.setAdvance(1.0); // 1秒先の時刻でシンセ命令を発生させる
			// System time minus JMSL real time in ms; for example, system time 1,000,000 ms with
			// real time 2.0 s gives 998,000.
			jsynStartTimeInSysMs = System.currentTimeMillis() - JMSL.realTime() * 1000.0;
			
			new ClientGUI();
			
			Thread t = new Thread() {
				@Override
				public void run() {
					// 起動から15秒後にリアルタイムとクロックの差を再計算する.
					try {
						// If the sleep is interrupted, the exception is ignored and the offset is
						// still recomputed.
						Thread.sleep(Constants.SLEEP_TIME);
					} catch (InterruptedException e) {
					}
					
					jsynStartTimeInSysMs = System.currentTimeMillis() - JMSL.realTime() * 1000.0; // (時間の単位は[ms])
				}
			};
			t.start();
		}
	}
	
	public double getJSynStartTimeInSysMs() {
		return jsynStartTimeInSysMs;
	}

	@Override
	public boolean isBooting() {
		return false;
	}

	@Override
	public boolean isNotNull() {
		return true;
	}

	@Override
	public boolean isRunning() {
		// The status methods return constants, so setAudioDeviceID always sees a running engine
		// and quits it before booting again.
		return true;
	}

	@Override
	public void killAllSound() throws IOException {
		// Sends a kill to each Stream in the LolcVariable table; an IOException from one stream
		// ends the loop and propagates.
		Hashtable<String, Stream> table = LolcVariable.getTable();
		Enumeration<Stream> allStreams = table.elements();
		while(allStreams.hasMoreElements()) {
			Stream stream = allStreams.nextElement();
			stream.sendKill();
		}
	}

	/** jSynを終了する. */
	@Override
	public void quitServer() {
		// Any exception from stopping is swallowed, so calling this before the engine has started
		// does not throw from here.
		try {
			Synth.stopEngine();
		} catch (Exception e) {
		}
	}

	public JMSLMixerContainer getMixer() {
		return mixer;
	}

	@Override
	public void setAudioDeviceID(int audioDeviceID) {
		// The ID is stored on this instance and on the fresh instance created below, which is the
		// one booted. bootServer reads the device from LocalEnvironment, not from this field.
		this.audioDeviceID = audioDeviceID;

		// Clearing the shared field makes getSoundEngine build a new JSyn, so the rest of this
		// method works on that new instance, not on this one.
		SoundEngine.soundEngine = null;
		
		try {
			((JSyn) SoundEngine.getSoundEngine()).audioDeviceID = audioDeviceID;
			if(getSoundEngine().isBooting() || getSoundEngine().isRunning()) {
				getSoundEngine().quitServer();
			}
			getSoundEngine().bootServer();
		} catch (IOException e) {
			e.printStackTrace();
			// A boot failure is printed and logged but not rethrown.
			LolcLog.err(ErrorMessage.JSYN_BOOT_ERROR);
		}
	}

	@Override
	public int getAudioDeviceNum() {
		return AudioDevice.getNumDevices();
	}

	@Override
	public String getAudioDeviceName(int audioDeviceNum) {
		return AudioDevice.getName(audioDeviceNum);
	}

	@Override
	public int getAudioDeviceID() {
		return audioDeviceID;
	}

	@Override
	public int getMaxOuts(int audioOutID) {
		return AudioDevice.getMaxOutputChannels(audioOutID);
	}

	@Override
	public int getAudioInputID() {
		return AudioDevice.getDefaultInputDeviceID();
	}

}
