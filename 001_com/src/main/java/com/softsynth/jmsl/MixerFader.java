/*
 * Stores values only: each setter overwrites one field and each getter returns it, with no checks,
 * copying or notifications.
 */
package com.softsynth.jmsl;

/**
	Holds the state of one mixer fader: its mixer, instrument, pan/amp pair,
	fader index, mute and solo.

	@see com.softsynth.jmsl.Mixer
	@see com.softsynth.jmsl.PanAmpPair
*/


public class MixerFader
{
	private Mixer mixer;
	private PanAmpPair panAmpPair;
	/**
	 * Stays 0 until setAssociatedFaderIndex is called, and any int is stored as given, with no
	 * range check.
	 */
	private int associatedFaderIndex;
	private Instrument instrument;
	/**
	 * Mute and solo both start false and are independent, so both can be true at once.
	 */
	private boolean mute;
	private boolean solo;

	/**
	 * Empty entry point; running this class does nothing.
	 */
	public static void main( String [] args ) {
	}
	public int getAssociatedFaderIndex() {
		return associatedFaderIndex;
	}
	public Instrument getInstrument() {
		return instrument;
	}
	public Mixer getMixer() {
		return mixer;
	}
	public PanAmpPair getPanAmpPair() {
		return panAmpPair;
	}
	public void setAssociatedFaderIndex(int associatedFaderIndex) {
		this.associatedFaderIndex = associatedFaderIndex;
	}
	public void setInstrument(Instrument instrument) {
		this.instrument = instrument;
	}
	public void setMixer(Mixer mixer) {
		this.mixer = mixer;
	}
	public void setPanAmpPair(PanAmpPair panAmpPair) {
		this.panAmpPair = panAmpPair;
	}
	public boolean isMute() {
		return this.mute;
	}
	public void setMute( boolean test) {
		this.mute = test;
	}
	public boolean isSolo() {
		return this.solo;
	}
	public void setSolo( boolean test) {
		this.solo = test;
	}
}
