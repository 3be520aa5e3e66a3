package com.softsynth.jmsl;

/** An instrument whose play turns a note on and off again after its hold time. */
public class InstrumentAdapter implements Instrument {
	private String mixerClassName;
	private MusicDevice musicDevice;
	private DimensionNameSpace dimensionNameSpace;

	public void setMixerClassName(String name) {
		mixerClassName = name;
	}

	public String getMixerClassName() {
		return mixerClassName;
	}

	public void setMusicDevice(MusicDevice device) {
		musicDevice = device;
	}

	public MusicDevice getMusicDevice() {
		return musicDevice;
	}

	public void setDimensionNameSpace(DimensionNameSpace dns) {
		dimensionNameSpace = dns;
	}

	public DimensionNameSpace getDimensionNameSpace() {
		return dimensionNameSpace;
	}

	public Object on(double playTime, double timeStretch, double[] data) {
		return null;
	}

	public Object off(double playTime, double timeStretch, double[] data) {
		return null;
	}

	/** data[0] is the duration to the next note, data[3] the hold. */
	public double play(double playTime, double timeStretch, double[] data) {
		on(playTime, timeStretch, data);
		off(playTime + data[3] * timeStretch, timeStretch, data);
		return playTime + data[0] * timeStretch;
	}
}
