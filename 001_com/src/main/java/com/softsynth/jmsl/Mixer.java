/*
 * Declares no methods; JSynMixer implements it.
 */
package com.softsynth.jmsl;

public interface Mixer {
}
