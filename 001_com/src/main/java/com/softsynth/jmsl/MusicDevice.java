package com.softsynth.jmsl;

import java.awt.Frame;

/** A device that instruments play on; edit shows its settings. */
public interface MusicDevice {
	void open();

	void close();

	boolean getEditEnabled();

	void setEditEnabled(boolean enabled);

	void edit(Frame frame);
}
