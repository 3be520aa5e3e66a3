/*
 * AWT frame showing one line of status text; it widens to fit the widest message seen so far and,
 * when shown with a parent, places itself from the parent's size.
 */
package com.softsynth.jmsl.view;

import com.lorvolix.portview.swing.ViewFactorySwing;
import com.softsynth.jmsl.JMSL;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/* Simple frame for displaying status messages */
public class MessageFrame extends Frame {

  Label label;

  /**
   * Starts at -1 so the first message always resizes; it only grows.
   */
  int maxWidthSoFar = -1;

  Component parent;

  public MessageFrame(Component parent) {
    super();
    this.parent = parent;
    this.add(label = new Label("Message Frame   "));
  }

  public MessageFrame() {
    this(null);
  }

  // widens the frame when the message is wider than any shown so far
  public void setMessage(String s) {
    if (label != null) {
      label.setText(s);
      FontMetrics fm = this.getFontMetrics(label.getFont());
      int w = fm.stringWidth(label.getText());
      boolean adjust = false;
      // For example, a 200-pixel message sets width 250; a later 150-pixel message keeps 250.
      // Height is always set to 120.
      if (w + 50 > maxWidthSoFar) {
        maxWidthSoFar = w + 50;
        adjust = true;
      }
      if (adjust) {
        this.setSize(maxWidthSoFar, 120);
      }
      this.validate();
    }
    else {
      System.err.println("Label null, skipping " + s);
    }
  }

  public void setVisible(boolean vis) {
    if (vis && parent != null) {
      Rectangle pb = parent.getBounds();
      Rectangle bounds = this.getBounds();
      // One third of the spare room on each axis, clamped at 0; e.g. parent 900 wide, frame 300
      // gives x = 200. Only the parent's width and height are used, not its location.
      setLocation(Math.max(0, ((pb.width - bounds.width) / 3)), Math.max(0,
          ((pb.height - bounds.height) / 3)));
    }
    super.setVisible(vis);
  }


  public static void main(String args[]) {

    JMSL.setViewFactory(new ViewFactorySwing());
    MessageFrame mf = new MessageFrame();
    mf.setTitle("Loading Score");
    // No parent is given, so no positioning happens.
    mf.setVisible(true);
    mf.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    for (int ii = 0; ii < 100; ii++) {
      mf.setMessage("iteration " + ii);
      try {
        Thread.sleep(10);
      }
      catch (InterruptedException ie) {
        ie.printStackTrace();
      }
    }
  }
}
