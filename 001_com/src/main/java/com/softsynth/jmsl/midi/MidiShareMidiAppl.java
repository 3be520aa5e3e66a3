/*
 * Bridges a JMSL MIDI I/O object to MidiShare as a MidiShare client application. Outgoing traffic
 * arrives as raw status bytes through sendMessage or sysex. Each message is split into type and
 * channel, then becomes a MidiShare event stamped with the output port. That event is sent at a
 * converted clock date, or at once when that date is -1. Incoming events reach ReceiveAlarm, which
 * picks a handler by event type; each handler rebuilds the standard status-and-data bytes and
 * passes them with the event date to the owning parent, after which the event is freed.
 */
package com.softsynth.jmsl.midi;

import com.softsynth.jmsl.JMSL;

import grame.midishare.Midi;
import grame.midishare.MidiAppl;
import grame.midishare.MidiException;

/**
 * Define an application that can send and receive MIDI with the MidiShare OS.
 */

class MidiShareMidiAppl extends MidiAppl {
    /**
     * Owner that converts JMSL times to MidiShare dates and receives every decoded incoming
     * message.
     */
    MidiIO_MidiShare parent;
    /**
     * Read by configureFilter during Open; changing it later has no effect on the filter unless
     * configureFilter runs again.
     */
    int inport;
    /**
     * Port stamped on every outgoing event built in this class.
     */
    int outport;

//=======================================================================
    public MidiShareMidiAppl(MidiIO_MidiShare parent, int inport, int outport) {
        super();
        this.parent = parent;
        this.inport = inport;
        this.outport = outport;
    }
//=======================================================================

    @Override
    public void Open(String name) throws MidiException {
        // If the base Open throws, configureFilter is skipped and the exception propagates to the
        // caller.
        super.Open(name);

        configureFilter();
    }

    void configureFilter() {

        // This first pass over all 256 ports closes every port while opening every event type; the
        // later steps then narrow this down.
        for (int i = 0; i < 256; i++) // Reject all ports
        {
            Midi.AcceptPort(filter, i, 0);

            // Interested in every kind of event
            Midi.AcceptType(filter, i, 1);
        }

        // All 16 channels stay open, so channel plays no part in what is received.
        for (int i = 0; i < 16; i++) // Accept all channels
        {
            Midi.AcceptChan(filter, i, 1);
        }

        // These two calls must follow the loops: they re-open only the chosen input port and close
        // type 15, overriding the blanket settings above.
        Midi.AcceptPort(filter, inport, 1); // Accept input port
        Midi.AcceptType(filter, 15, 0); // but reject active sensing
    }

    /**
     * Builds a type 0 event with three data fields and always schedules it with SendAt. Unlike the
     * other senders it has no immediate path, so a -1 date goes to SendAt unchanged.
     */
    void sendNoteAt(int tClk, int channel, int a, int b, int c) {
        int ev = Midi.NewEv(0);
        // A zero reference is treated as no event, so the message is dropped without error; every
        // sender here makes the same check.
        if (ev != 0) {
            Midi.SetChan(ev, channel);
            Midi.SetPort(ev, outport);
            Midi.SetField(ev, 0, a);
            Midi.SetField(ev, 1, b);
            Midi.SetField(ev, 2, c);

            Midi.SendAt(refnum, ev, tClk);
        }
    }

    void sendNoteOn(int tClk, int channel, int key, int velocity) {
        int ev = Midi.NewEv(1);
        if (ev != 0) {
            Midi.SetChan(ev, channel);
            Midi.SetPort(ev, outport);
            Midi.SetField(ev, 0, key);
            Midi.SetField(ev, 1, velocity);

            // -1 marks send-now; any other value is a MidiShare date for scheduled delivery, and
            // the later senders follow the same rule.
            if (tClk != -1) {
                Midi.SendAt(refnum, ev, tClk);
            } else {
                Midi.SendIm(refnum, ev);
            }
        }
    }

    void sendNoteOff(int tClk, int channel, int key, int velocity) {
        int ev = Midi.NewEv(2);
        if (ev != 0) {
            Midi.SetChan(ev, channel);
            Midi.SetPort(ev, outport);
            Midi.SetField(ev, 0, key);
            Midi.SetField(ev, 1, velocity);

            if (tClk != -1) {
                Midi.SendAt(refnum, ev, tClk);
            } else {
                Midi.SendIm(refnum, ev);
            }
        }
    }

    void sendPolyphonicAftertouch(int tClk, int channel, int key, int pressure) {
        int ev = Midi.NewEv(3);
        if (ev != 0) {
            Midi.SetChan(ev, channel);
            Midi.SetPort(ev, outport);
            Midi.SetField(ev, 0, key);
            Midi.SetField(ev, 1, pressure);

            if (tClk != -1) {
                Midi.SendAt(refnum, ev, tClk);
            } else {
                Midi.SendIm(refnum, ev);
            }
        }
    }

    void sendControlChange(int tClk, int channel, int controller, int value) {
        int ev = Midi.NewEv(4);
        if (ev != 0) {
            Midi.SetChan(ev, channel);
            Midi.SetPort(ev, outport);
            Midi.SetField(ev, 0, controller);
            Midi.SetField(ev, 1, value);

            if (tClk != -1) {
                Midi.SendAt(refnum, ev, tClk);
            } else {
                Midi.SendIm(refnum, ev);
            }
        }
    }

    void sendProgramChange(int tClk, int channel, int program) {
        int ev = Midi.NewEv(5);
        if (ev != 0) {
            Midi.SetChan(ev, channel);
            Midi.SetPort(ev, outport);
            Midi.SetField(ev, 0, program);

            if (tClk != -1) {
                Midi.SendAt(refnum, ev, tClk);
            } else {
                Midi.SendIm(refnum, ev);
            }
        }
    }

    void sendChannelAftertouch(int tClk, int channel, int pressure) {
        int ev = Midi.NewEv(6);
        if (ev != 0) {
            Midi.SetChan(ev, channel);
            Midi.SetPort(ev, outport);
            Midi.SetField(ev, 0, pressure);

            if (tClk != -1) {
                Midi.SendAt(refnum, ev, tClk);
            } else {
                Midi.SendIm(refnum, ev);
            }
        }
    }

    /**
     * value1 and value2 land in fields 0 and 1 in the order given; handlePitchBend reads them back
     * as LSB then MSB.
     */
    void sendPitchBend(int tClk, int channel, int value1, int value2) {
        int ev = Midi.NewEv(7);
        if (ev != 0) {
            Midi.SetChan(ev, channel);
            Midi.SetPort(ev, outport);
            Midi.SetField(ev, 0, value1);
            Midi.SetField(ev, 1, value2);

            if (tClk != -1) {
                Midi.SendAt(refnum, ev, tClk);
            } else {
                Midi.SendIm(refnum, ev);
            }
        }
    }

    /**
     * Immediate form, which splits a raw status byte and sends with date -1. For example, status
     * 0x93 gives effective status 0x90 and channel 3, so sendNoteOn(-1, 3, value1, value2) sends
     * at once. Program change and channel aftertouch ignore value2, and statuses 0xF0 and above
     * fall to the default and are only logged.
     */
    public void sendMessage(int status, int value1, int value2) {
        int effectiveStatus = status & 0xF0;
        int channel = status & 0x0F;

        switch (effectiveStatus) {
            case 0x90:
                sendNoteOn(-1, channel, value1, value2);
                break;

            case 0x80:
                sendNoteOff(-1, channel, value1, value2);
                break;

            case 0xB0:
                sendControlChange(-1, channel, value1, value2);
                break;

            case 0xA0:
                sendPolyphonicAftertouch(-1, channel, value1, value2);
                break;

            case 0xC0:
                sendProgramChange(-1, channel, value1);
                break;

            case 0xD0:
                sendChannelAftertouch(-1, channel, value1);
                break;

            case 0xE0:
                sendPitchBend(-1, channel, value1, value2);
                break;

            default:
                JMSL.out.println("Midi status unsupported: " + status);
                break;
        }

    }

    /**
     * Timed form: the JMSL time is converted through the parent first, then the message is
     * dispatched as in the immediate form. If the conversion yields -1, the event still goes out
     * immediately.
     */
    public void sendMessage(double time, int status, int value1, int value2) {
        int tClk = parent.JMSLTimeToMidiTime(time);

        int effectiveStatus = status & 0xF0;
        int channel = status & 0x0F;

        switch (effectiveStatus) {
            case 0x90:
                sendNoteOn(tClk, channel, value1, value2);
                break;

            case 0x80:
                sendNoteOff(tClk, channel, value1, value2);
                break;

            case 0xB0:
                sendControlChange(tClk, channel, value1, value2);
                break;

            case 0xA0:
                sendPolyphonicAftertouch(tClk, channel, value1, value2);
                break;

            case 0xC0:
                sendProgramChange(tClk, channel, value1);
                break;

            case 0xD0:
                sendChannelAftertouch(tClk, channel, value1);
                break;

            case 0xE0:
                sendPitchBend(tClk, channel, value1, value2);
                break;

            default:
                JMSL.out.println("Midi status unsupported: " + status);
                break;
        }
    }

    /**
     * Sends a type 17 event whose fields are the buffer bytes in order, with only the output port
     * set and no channel. The clock date is computed only once an event has been obtained.
     */
    public void sysex(double time, byte sysexBuffer[]) {
        int ev = Midi.NewEv(17);
        if (ev != 0) {
            int tClk = parent.JMSLTimeToMidiTime(time);
            Midi.SetPort(ev, outport);
            for (int i = 0; i < sysexBuffer.length; i++) {
                Midi.AddField(ev, sysexBuffer[i]);
            }
            if (tClk != -1) {
                Midi.SendAt(refnum, ev, tClk);
            } else {
                Midi.SendIm(refnum, ev);
            }
        }
    }

    /**
     * Each handler copies what it needs out of the event before returning, because ReceiveAlarm
     * frees the event right afterwards. The MidiShare date goes to the parent unconverted. For
     * example, a note on with channel 2, key 60 and velocity 100 yields {0x92, 60, 100}.
     */
    void handleNoteOn(int evRef) {
        byte buffer[] = new byte[3];
        int time = Midi.GetDate(evRef);
        int channel = Midi.GetChan(evRef);
        int key = Midi.GetField(evRef, 0);
        int velocity = Midi.GetField(evRef, 1);

        buffer[0] = (byte) (0x90 | channel);
        buffer[1] = (byte) key;
        buffer[2] = (byte) velocity;

        parent.dispatch(time, buffer);
    }

    void handleNoteOff(int evRef) {
        byte buffer[] = new byte[3];
        int time = Midi.GetDate(evRef);
        int channel = Midi.GetChan(evRef);
        int key = Midi.GetField(evRef, 0);
        int velocity = Midi.GetField(evRef, 1);

        buffer[0] = (byte) (0x80 | channel);
        buffer[1] = (byte) key;
        buffer[2] = (byte) velocity;

        parent.dispatch(time, buffer);
    }

    void handlePolyphonicAftertouch(int evRef) {
        byte buffer[] = new byte[3];
        int time = Midi.GetDate(evRef);
        int channel = Midi.GetChan(evRef);
        int key = Midi.GetField(evRef, 0);
        int pressure = Midi.GetField(evRef, 1);

        buffer[0] = (byte) (0xA0 | channel);
        buffer[1] = (byte) key;
        buffer[2] = (byte) pressure;

        parent.dispatch(time, buffer);
    }

    void handleControlChange(int evRef) {
        byte buffer[] = new byte[3];
        int time = Midi.GetDate(evRef);
        int channel = Midi.GetChan(evRef);
        int controller = Midi.GetField(evRef, 0);
        int value = Midi.GetField(evRef, 1);

        buffer[0] = (byte) (0xB0 | channel);
        buffer[1] = (byte) controller;
        buffer[2] = (byte) value;

        parent.dispatch(time, buffer);
    }

    /**
     * Two-byte messages are padded with a zero third byte, so the parent always receives three
     * bytes.
     */
    void handleProgramChange(int evRef) {
        byte buffer[] = new byte[3];
        int time = Midi.GetDate(evRef);
        int channel = Midi.GetChan(evRef);
        int program = Midi.GetField(evRef, 0);

        buffer[0] = (byte) (0xC0 | channel);
        buffer[1] = (byte) program;
        buffer[2] = 0;

        parent.dispatch(time, buffer);
    }

    void handleChannelAftertouch(int evRef) {
        byte buffer[] = new byte[3];
        int time = Midi.GetDate(evRef);
        int channel = Midi.GetChan(evRef);
        int pressure = Midi.GetField(evRef, 0);

        buffer[0] = (byte) (0xD0 | channel);
        buffer[1] = (byte) pressure;
        buffer[2] = 0;

        parent.dispatch(time, buffer);
    }

    void handlePitchBend(int evRef) {
        byte buffer[] = new byte[3];
        int time = Midi.GetDate(evRef);
        int channel = Midi.GetChan(evRef);
        int lsb = Midi.GetField(evRef, 0);
        int msb = Midi.GetField(evRef, 1);

        buffer[0] = (byte) (0xE0 | channel);
        buffer[1] = (byte) lsb;
        buffer[2] = (byte) msb;

        parent.dispatch(time, buffer);
    }

    /**
     * The buffer is sized from the field count, so an event with no fields yields an empty array.
     * Each field is narrowed to a byte and the whole run goes to dispatchSysEx.
     */
    void handleSysEx(int evRef) {
        int time = Midi.GetDate(evRef);
        int numFields = Midi.CountFields(evRef);
        int i;
        byte buffer[] = new byte[numFields];
        for (i = 0; i < numFields; i++) {
            buffer[i] = (byte) Midi.GetField(evRef, i);
        }

        parent.dispatchSysEx(time, buffer);
    }

    /**
     * Callback for each event that passes the filter. Types 1 to 7 and 17 mirror the types the
     * senders create, types 0 and 15 are only logged, and any other type is ignored.
     */
    public void ReceiveAlarm(int evRef) {

        switch (Midi.GetType(evRef)) {
            case 0:
                JMSL.out.println("MidiShare ReceiveAlarm(), Type Note ");
                break;
            case 1:
                handleNoteOn(evRef);
                break;
            case 2:
                handleNoteOff(evRef);
                break;
            case 3:
                handlePolyphonicAftertouch(evRef);
                break;
            case 4:
                handleControlChange(evRef);
                break;
            case 5:
                handleProgramChange(evRef);
                break;
            case 6:
                handleChannelAftertouch(evRef);
                break;
            case 7:
                handlePitchBend(evRef);
                break;
            case 15:
                System.out.println("Active sensing");
                break;
            case 17:
                handleSysEx(evRef);
                break;
            default:
                break;
        }
        // Runs after every branch, unknown types included, so each received event is freed here
        // and no handler may keep evRef.
        Midi.FreeEv(evRef);
    }
}
