package com.softsynth.jmsl;

/** Holds the mixer that instruments play into. */
public interface JMSLMixerContainer {
}
