package com.softsynth.jmsl.util;

/** Generate a decaying exponential.
* exponential equation in x: y = amplitude * 1 / e^(x*k) + baseline <br>
* Default value for k is 32, but this can be changed using the setSteepness(double k) method
*<pre>
*Interpolator interp = new ExponentialDecayInterpolator( minX, amplitude, maxX, baseline );
*double y = interp.interp( currentX );
*</pre>
* @see Interpolator
*/

public class ExponentialDecayInterpolator implements Interpolator
{
	private double span, amplitude, minX, baseline;
	private double steepness=32;
	private double savedMinX, savedAmplitude, savedMaxX, savedBaseline;
	
	public ExponentialDecayInterpolator(double minX, double amplitude, double maxX, double baseline)
	{
		this.setInterp(minX, amplitude, maxX, baseline);
	}

	/** Specify the range used to map inputs (x values) to outputs (y values)
	*/
	public void setInterp(double minX, double amplitude, double maxX, double baseline)
	{
		if(minX > maxX)        // swap if neccessary
		{
			double temp = minX;
			minX = maxX;
			maxX = temp;
		}
		if(amplitude < baseline)
		{
			double temp = amplitude;
			amplitude = baseline;
			baseline = temp;
		}
		span = maxX - minX;
		this.amplitude = amplitude;
		this.minX = minX;
		this.baseline = baseline;
		this.savedMinX = minX;
		this.savedMaxX = maxX;
		this.savedAmplitude = amplitude;
		this.savedBaseline = baseline;
	}
	void reset()
	{
		setInterp(savedMinX, savedAmplitude,savedMaxX,savedBaseline);
	}
	/** Get the value decayed from amplitude + baseline towards baseline at x.
	*/
	public double interp(double x)
	{
		return 1.0/Math.exp((x-minX)/span * steepness) * amplitude + baseline;
	}

	public void setSteepness(double k){
		this.steepness = k;
		reset();
	}
}
