/*
 * Closes the sample mapper edit window in a fixed order. It copies the panel's name to the
 * instrument and has the panel rebuild it, then ends the panel and disposes the frame. The edit
 * listeners are told last, so they see the rebuilt instrument.
 */
package com.softsynth.jmsl.jsyn2;

class SamplePlayingInstrumentWindowAdapter extends java.awt.event.WindowAdapter
{
	SamplePlayingInstrument ins;
	java.awt.Frame editFrame;
	SampleInstrumentMapperPanel sampleInsMapperPanel;

	SamplePlayingInstrumentWindowAdapter(SamplePlayingInstrument ins, java.awt.Frame windowFrame, SampleInstrumentMapperPanel sampleInsMapperPanel)
	{
		this.ins = ins;
		this.editFrame = windowFrame;
		this.sampleInsMapperPanel=sampleInsMapperPanel;
	}

	public void windowClosing(java.awt.event.WindowEvent ev)
	{
		String txt = sampleInsMapperPanel.getInsName();
		ins.setName( txt );
		sampleInsMapperPanel.handleBuildInstrument();

		sampleInsMapperPanel.term();
		editFrame.dispose();
		ins.notifyEditListeners();
	}
}
