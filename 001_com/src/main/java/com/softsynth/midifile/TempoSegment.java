package com.softsynth.midifile;

// A stretch of a MIDI file played at one tempo, starting at a given tick.
class TempoSegment {

    public int ticks;
    public int microsPerBeat;
    double startSeconds;
    double secondsPerTick;
    final MIDIFileImage image;

    public TempoSegment(MIDIFileImage _mi, final int tick_, final double start_, final int uspb_,
                        final int tpqn) {
        image = _mi;
        ticks = tick_;
        microsPerBeat = uspb_;
        startSeconds = start_;
        secondsPerTick = (double) microsPerBeat / (1.E06 * tpqn);
    }

    public double ticksToSeconds(final int tick_) {
        return startSeconds + (tick_ - ticks) * secondsPerTick;
    }
}
