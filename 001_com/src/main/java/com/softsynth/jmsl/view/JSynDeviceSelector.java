/*
 * Builds a dropdown of audio devices that have at least one channel in the chosen direction, and
 * remembers which device index each shown label stands for. The constructor queries device count,
 * names and channel counts while a temporary SynthContext is initialized, then terminates it.
 * getSelectedDeviceID turns the selected label back into a device index through the hash table.
 * The PVChoice methods forward to the wrapped choice, except setMaximumRowCount, which does
 * nothing.
 */
package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVChoice;
import com.lorvolix.portview.PVFrame;
import com.lorvolix.portview.swing.ViewFactorySwing;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jsyn.AudioDevice;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

/* Provides a ViewAdapter panel component to select
an OS audio device */
public class JSynDeviceSelector implements PVChoice {

  /**
   * Any mode value other than INPUT_MODE is treated as output by getMaxChannels.
   */
  public static final int INPUT_MODE = 0;
  public static final int OUTPUT_MODE = 1;

  private String text;
  private PVChoice deviceNameChoice;
  /**
   * Keys are the shown labels, so two devices with the same name and channel count share one key
   * and the later index replaces the earlier one.
   */
  private Hashtable nameToIndexHash;
  private int mode;

  public JSynDeviceSelector(String s, int m) {
    this.text = s;
    this.mode = m;

    deviceNameChoice = JMSL.getViewFactory().createChoice();
    nameToIndexHash = new Hashtable();

    // All device queries below run between initialize and terminate of this context.
    SynthContext tempContext = new SynthContext();
    tempContext.initialize();
    int numDevices = AudioDevice.getNumDevices();
    for (int ii = 0; ii < numDevices; ii++) {
      // add device if and only if it has at least 1 channel for this mode
      int nch = getMaxChannels(ii);
      if (nch > 0) {
        // For example, a device named Speakers with 2 channels in this mode is shown as "Speakers
        // [2]".
        String itemName = AudioDevice.getName(ii) + " [" + nch + "]";
        deviceNameChoice.addChoiceItem(itemName);
        nameToIndexHash.put(itemName, new Integer(ii));
      }
    }
    tempContext.terminate();
  }

  public void start() {
  }

  public void stop() {
  }

  /**
   * Reads input or output channels depending on the mode fixed in the constructor.
   */
  public int getMaxChannels(int whichDev) {
    return ((mode == INPUT_MODE) ? AudioDevice
        .getMaxInputChannels(whichDev) : AudioDevice
        .getMaxOutputChannels(whichDev));
  }

  public int getNumChannels(int devID) {
    // -1 returns 0 without querying AudioDevice.
    if (devID == -1)
      return 0;
    else
      return getMaxChannels(devID);
  }

  public int getSelectedDeviceID() {
    // If nothing is selected or the label was never put in the table, get returns null and the
    // unboxing throws a NullPointerException.
    return ((Integer) nameToIndexHash
        .get(this.deviceNameChoice.getSelectedChoiceItem())).intValue();
  }

  public int getDeviceID() {
    return getSelectedDeviceID();
  }

  public Component getComponent() {
    return deviceNameChoice.getComponent();
  }

  public static void main(String args[]) {

    Synth.requestVersion(142);

    try {
      System.out.println("Java version: " + System.getProperty("java.version"));
      // The factory has to be set first, because createFrame and each selector constructor call
      // JMSL.getViewFactory().
      JMSL.setViewFactory(new ViewFactorySwing());
      PVFrame fr = JMSL.getViewFactory().createFrame("JSyn Devices");
      fr.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });
      // Two rows, with the input selector above the output selector.
      fr.setFrameLayout(new GridLayout(2, 1));
      fr.add(new JSynDeviceSelector("Input", INPUT_MODE).getComponent());
      fr.add(new JSynDeviceSelector("Output", OUTPUT_MODE).getComponent());
      fr.pack();
      fr.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Items added here go only to the wrapped choice and not to the name table, so selecting one
     * makes getSelectedDeviceID fail.
     */
    public void addChoiceItem(String item) {
	deviceNameChoice.addChoiceItem(item);
    }
    public void addChoiceItem(String item, boolean defaultItem) {
	deviceNameChoice.addChoiceItem(item, defaultItem);
    }
    public void addItemListener(ItemListener l) {
	deviceNameChoice.addItemListener(l);
    }
    public void addKeyListener(KeyListener listener) {
	deviceNameChoice.addKeyListener(listener);
    }
    /**
     * True for this object itself or for whatever the wrapped choice counts as equal; hashCode
     * uses the same wrapped choice.
     */
    public boolean equals(Object obj) {
	return obj == this || deviceNameChoice.equals(obj);
    }
    public Color getBackground() {
	return deviceNameChoice.getBackground();
    }
    public Rectangle getBounds() {
	return deviceNameChoice.getBounds();
    }
    public Font getFont() {
	return deviceNameChoice.getFont();
    }
    public int getItemCount() {
	return deviceNameChoice.getItemCount();
    }
    public Container getParent() {
	return deviceNameChoice.getParent();
    }
    public Object getSelectedChoiceItem() {
	return deviceNameChoice.getSelectedChoiceItem();
    }
    public int getSelectedIndex() {
        return deviceNameChoice.getSelectedIndex();
    }
    public int hashCode() {
        return deviceNameChoice.hashCode();
    }
    public boolean isEnabled() {
        return deviceNameChoice.isEnabled();
    }
    /**
     * Clears the shown items but leaves the name table untouched.
     */
    public void removeAllChoiceItems() {
        deviceNameChoice.removeAllChoiceItems();
    }
    public void removeKeyListener(KeyListener l) {
        deviceNameChoice.removeKeyListener(l);
    }
    public void selectChoiceItem(int index) {
        deviceNameChoice.selectChoiceItem(index);
    }
    public void selectChoiceItem(String item) {
        deviceNameChoice.selectChoiceItem(item);
    }
    public void setBackground(Color c) {
        deviceNameChoice.setBackground(c);
    }
    public void setEnabled(boolean b) {
        deviceNameChoice.setEnabled(b);
    }
    public void setFont(Font f) {
        deviceNameChoice.setFont(f);
    }
    public void setLocation(int x, int y) {
        deviceNameChoice.setLocation(x, y);
    }
    public void setMaximumRowCount(int count) {
    }
    public Point getLocation() {
        return deviceNameChoice.getLocation();
    }
    public String toString() {
        return deviceNameChoice.toString();
    }
}
