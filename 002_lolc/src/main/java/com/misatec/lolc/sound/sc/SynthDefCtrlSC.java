/*
 * Pairs a SynthDef with the Control that holds its named parameters, so that graph builders and
 * senders can look up control channels by name.
 */
package com.misatec.lolc.sound.sc;

import de.sciss.jcollider.Control;
import de.sciss.jcollider.SynthDef;
import de.sciss.jcollider.UGenChannel;

public class SynthDefCtrlSC
{
	private SynthDef synthDef;
	private Control control;
	
	public SynthDefCtrlSC(){
		
	}

	public SynthDef getSynthDef()
	{
		return synthDef;
	}

	public void setSynthDef(SynthDef synthDef)
	{
		this.synthDef = synthDef;
	}
	
	public Control getControl()
	{
		return control;
	}

	public void setControl(Control control)
	{
		this.control = control;
	}

	public UGenChannel getChannel( String name ){
		// Needs setControl first, because control is null until then.
		return control.getChannel( name );
	}
}
