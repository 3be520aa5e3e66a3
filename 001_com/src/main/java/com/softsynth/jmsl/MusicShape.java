package com.softsynth.jmsl;

import java.util.Vector;

/**
 * A list of elements, each an array of doubles. Launched, it plays one element per repeat
 * through its instrument, each at the time the previous one returned.
 */
public class MusicShape extends MusicJob {
	private final Vector<double[]> elements = new Vector<double[]>();
	private final int dimension;
	private Instrument instrument;
	private int index;

	public MusicShape(int dimension) {
		this.dimension = dimension;
	}

	public MusicShape(DimensionNameSpace dns) {
		this(dns.getDimension());
	}

	public int getDimension() {
		return dimension;
	}

	public void setInstrument(Instrument instrument) {
		this.instrument = instrument;
	}

	public void add(double... element) {
		elements.add(element);
	}

	public int size() {
		return elements.size();
	}

	public double[] get(int i) {
		return elements.get(i);
	}

	/** Replaces each value of dimension dim by the sum of it and all before it. */
	public void integrate(int dim) {
		double sum = 0.0;
		for (double[] element : elements) {
			sum += element[dim];
			element[dim] = sum;
		}
	}

	public void launch(double time) {
		index = 0;
		repeats = elements.size();
		super.launch(time);
	}

	public double repeat(double playTime) throws InterruptedException {
		return instrument.play(playTime, 1.0, elements.get(index++));
	}
}
