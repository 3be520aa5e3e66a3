/*
 * JMSL instrument that plays a single sample file through one BufferedPlayerJS, using a
 * five-dimension data layout. The constructor sets the JSyn mixer and device and builds the
 * dimension space. buildFromAttributes must run before any play, on or off call, because those
 * calls use the player it creates. play turns one data row into an on at playTime and an off after
 * hold, and returns the start time of the next row.
 */
package com.misatec.lolc.sound.jsyn;

import com.softsynth.jmsl.DimensionNameSpaceAdapter;
import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.jsyn.JSynMixer;
import com.softsynth.jmsl.jsyn.JSynMusicDevice;
import com.softsynth.jmsl.util.AttributeBuildable;

public class CustomInstrumentAdapter extends InstrumentAdapter implements AttributeBuildable {

	BufferedPlayerJS circuit; // これが波形を発音する唯一のインスタンス
	private String soundPath;

	public CustomInstrumentAdapter(String soundPath) {
		this.soundPath = soundPath;

		// 親クラスのフィールドをセット
		setMixerClassName( JSynMixer.class.getName() ); // MixerContainerClassNameのセット

		setMusicDevice( JSynMusicDevice.instance() ); // 楽器が音を鳴らすデバイスをセットする

		// 自分が持つフィールド群をセット
		buildDimensionNameSpace();
	}

	/**
	* 楽器が受け取る引数は以下の通り
	 * <pre>
	 * dimension           ,min,max
	 * - 0 duration,-        0.0, 8.0     // 次の音までの時間
	 * - 1 previewChannel,-  0.0, 10.0    // 出力チャンネル
	 * - 2 amplitude,-       0.0  1.0     // 音の大きさ
	 * - 3 hold,-            0.0  8.0     // 音を鳴らし続ける時間
	 * - 4 frequency,-       0.0, 1500.0  // frequency
	 * </pre>
	 */
	private void buildDimensionNameSpace() {
		DimensionNameSpaceAdapter dns = new DimensionNameSpaceAdapter();
		dns.setDimensionName(0,"duration");
		dns.setLimits(0,0.0,8.0);
		dns.setDefault(0,1.0);
		dns.setDimensionName(1,"previewChannel");
		dns.setLimits(1,0.0,10.0);
		dns.setDefault(1,0.0);
		dns.setDimensionName(2,"amplitude");
		dns.setLimits(2,0.0,1.0);
		dns.setDefault(2,0.4);
		dns.setDimensionName(3,"hold");
		dns.setLimits(3,0.0,8.0);
		dns.setDefault(3,0.8);
		dns.setDimensionName(4,"frequency");
		dns.setLimits(4,0.0,1500.0);
		dns.setDefault(4,440.0);
		setDimensionNameSpace(dns);
	}

	public void buildFromAttributes() throws Exception { //唯一のインスタンスがnewされる
		circuit = new BufferedPlayerJS(soundPath);
	}

	// InstrumentAdapter をカスタマイズする必要があるのはここだけ,自分で特定のcircuitをon, offする
	public Object on(final double playTime, final double timeStretch, double[] dar) {
		// Only amplitude and channel are read here; the duration, hold and frequency dimensions do
		// not reach the player.
		double amplitude = dar[2];
		double previewOut = dar[1];
		// JMSL time is converted to the native clock's ticks and truncated to int for the JSyn
		// call.
		int iTime = (int) JMSL.clock.timeToNative(playTime);
		circuit.noteOn(iTime, amplitude, previewOut);
		return circuit;
	}

	// 音を止める
	public Object off(double playTime, double timeStretch, double[] dar) {
		int offtime = (int) JMSL.clock.timeToNative(playTime);
		circuit.noteOff(offtime);
		return circuit;
	}

	// holdの時間後にoffを呼び、durationから次の開始時刻を返す
	public double play(double playTime, double timeStretch, double[] dar) {
		double duration = dar[0];
		double hold = dar[3];
		// For example, playTime 10.0, hold 0.8, duration 0.5 and timeStretch 1.0 send the off at
		// 10.8 and return 10.5, so the next row starts before this row's off.
		double offTime = playTime + hold*timeStretch;
		on(playTime, timeStretch, dar);
		off(offTime, timeStretch, dar);
		return playTime + duration*timeStretch;
	}

}
