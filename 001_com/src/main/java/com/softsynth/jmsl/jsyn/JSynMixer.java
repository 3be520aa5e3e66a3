package com.softsynth.jmsl.jsyn;

import com.softsynth.jmsl.Mixer;

/** The mixer of JSyn instruments, named by InstrumentAdapter.setMixerClassName. */
public class JSynMixer implements Mixer {
}
