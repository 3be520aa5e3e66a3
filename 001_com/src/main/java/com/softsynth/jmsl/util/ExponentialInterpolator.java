package com.softsynth.jmsl.util;

/** Exponential interpolation between inputs and outputs.
* exponential equation in x: y = (exp(x)-1) * range + minY <br>
*
* Default value for k is 1.0, but this can be changed using the setSteepness(double k) method.
*
*<pre>
*Interpolator interp = new ExponentialInterpolator( minX, minY, maxX, maxY );
*double y = interp.interp( currentX );
*</pre>
*
* @see Interpolator
* @see ExponentialDecayInterpolator
*/

public class ExponentialInterpolator implements Interpolator
{
	private double span, scale, minX, minY;
	private double steepness=1.0;
	private double savedMinX, savedMinY, savedMaxX, savedMaxY;
	
	public ExponentialInterpolator(double minX, double minY, double maxX, double maxY)
	{
		this.setInterp(minX, minY, maxX, maxY);
	}

	/** Specify the range used to map inputs (x values) to outputs (y values)
	*/
	public void setInterp(double minX, double minY, double maxX, double maxY)
	{
		if(minX > maxX)        // swap if neccessary
		{
			double temp = minX;
			minX = maxX;
			maxX = temp;
		}
		if(minY > maxY)
		{
			double temp = minY;
			minY = maxY;
			maxY = temp;
		}
		span = maxX - minX;
		scale = (maxY-minY) / (Math.exp(steepness)-1);
		this.minX = minX;
		this.minY = minY;
		this.savedMinX = minX;
		this.savedMaxX = maxX;
		this.savedMinY = minY;
		this.savedMaxY = maxY;
	}
	void reset()
	{
		setInterp(savedMinX, savedMinY,savedMaxX,savedMaxY);
	}
	/** Get a probe value in the range minY to maxY.
	* If x lies between minX and maxX it will be within that range.
	*/
	public double interp(double x)
	{
		return (Math.exp((x-minX)/span * steepness ) - 1) * scale + minY;
	}

	public void setSteepness(double k){
		this.steepness = k;
		reset();
	}
	public static void main(String[] args){
		{
			ExponentialInterpolator interp = new ExponentialInterpolator( 0, 1, 1, 1000 );
			interp.setSteepness(2);
			System.out.println(""+interp.interp(1.0));
		}
	}
}
