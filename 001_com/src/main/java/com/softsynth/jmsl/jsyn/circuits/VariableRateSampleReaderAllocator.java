/*
 * Creates VariableRateSampleReader voices on the shared context for a bussed voice allocator,
 * adding each voice to the allocator's mix as it is made. main starts the engine, asks an
 * eight-voice allocator for a voice, and prints whether one came back.
 */
package com.softsynth.jmsl.jsyn.circuits;

import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.util.BussedVoiceAllocator;

/**
 * Dynamic allocator for VariableRateSampleReader.
 * 
 */
public class VariableRateSampleReaderAllocator extends BussedVoiceAllocator {
  public VariableRateSampleReaderAllocator(int maxVoices) {
    super(maxVoices);
  }

  public SynthCircuit makeVoice() throws SynthException {
    VariableRateSampleReader myCircuit = new VariableRateSampleReader();
    return addVoiceToMix(myCircuit); // AutoConnects to mix.
  }

  public static void main(String[] args) {
    Synth.startEngine(0);
    VariableRateSampleReaderAllocator myAllocator = new VariableRateSampleReaderAllocator(8);
    // The second argument is ten seconds later in ticks; at a tick rate of 1000 it would be the
    // current tick plus 10000.
    SynthCircuit circuit = myAllocator.steal(Synth.getTickCount(),
        Synth.getTickCount() + (10 * (int) Synth.getTickRate()));
    if (circuit == null)
      System.out.println("NULL");
    else
      System.out.println("OK");
    Synth.stopEngine();
  }
}
