package com.softsynth.jmsl;

/** Names the dimensions of the data an instrument plays. */
public interface DimensionNameSpace {
	int getDimension();
}
