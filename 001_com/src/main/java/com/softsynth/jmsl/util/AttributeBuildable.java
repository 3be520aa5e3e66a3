package com.softsynth.jmsl.util;

/** Builds its working parts once its attributes are set. */
public interface AttributeBuildable {
	void buildFromAttributes() throws Exception;
}
