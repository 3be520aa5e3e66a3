/*
 * Undecorated Swing frame holding the ServerVisualWindow sketch, created once and shared through
 * getVisualFrame. Releasing the space bar on either the frame or the sketch switches between
 * windowed and full-screen display. When os.name contains "Windows 7", full screen is emulated by
 * moving the frame to the origin and sizing it to the current display mode. Elsewhere the frame
 * becomes the device's exclusive full-screen window, and may switch the display to the first mode
 * in MODES that the device offers. The performer and info bar methods only pass through to the
 * sketch.
 */
package com.misatec.lolc.gui.server.visualization;

import com.misatec.lolc.gui.util.GUIConstants;
import com.misatec.lolc.gui.util.P5Style;

import java.awt.Cursor;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.MemoryImageSource;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ServerVisualFrame extends JFrame {
	private static final long serialVersionUID = 6594267048045146715L;
	/**
	 * Set on the first call to getVisualFrame and returned from then on.
	 */
	private static ServerVisualFrame visualFrame = null;
	private ServerVisualWindow visualWindow;
	/**
	 * True means the next space press enters full screen. setCursorTransparent also reads it to
	 * decide whether to hide the cursor.
	 */
	boolean toggleFullScreen;
	boolean fakeFullScreenMode = false; // on Windows 7 full screen is emulated by resizing the frame to the screen
	/**
	 * Display modes at the sketch size, in order of preference by bit depth: 32, then 16, then 8.
	 * A refresh rate of 0 is DisplayMode.REFRESH_RATE_UNKNOWN, and getBestDisplayMode does not
	 * compare it.
	 */
	private static DisplayMode[] MODES = {
		new DisplayMode(GUIConstants.SERVER_VISUAL_WIDTH, GUIConstants.SERVER_VISUAL_HEIGHT, 32, 0),
		new DisplayMode(GUIConstants.SERVER_VISUAL_WIDTH, GUIConstants.SERVER_VISUAL_HEIGHT, 16, 0),
		new DisplayMode(GUIConstants.SERVER_VISUAL_WIDTH, GUIConstants.SERVER_VISUAL_HEIGHT, 8, 0)
	};
	
	public ServerVisualFrame() {
		super("Lolc - press space bar to toggle full screen mode");
		toggleFullScreen = true;
		if (System.getProperty("os.name").contains("Windows 7")) {
			fakeFullScreenMode = true;
		}
		// The sketch is initialised before it is added, so it is running when the frame is shown.
		visualWindow = new ServerVisualWindow();
		visualWindow.init();
		add(visualWindow);
		setLocation(0, 275);
		setSize(750, 500);
		setUndecorated(true);
		setIgnoreRepaint(true); // ignore paint messages from the OS, the sketch does its own drawing
		// Separate listener instances go on the frame and on the sketch, so the key works
		// whichever one has focus. Both flip the same toggleFullScreen field.
		addKeyListener(newKeyListener());
		visualWindow.addKeyListener(newKeyListener());
		setFocusable(true);
	}

	private KeyListener newKeyListener() {
		return new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				// do nothing
			}
			@Override
			public void keyPressed(KeyEvent e) {
				// do nothing
			}
			@Override
			public void keyReleased(KeyEvent e) {
				// The flag is flipped only after the call. So setCursorTransparent sees true while
				// entering full screen and hides the cursor, and sees false while leaving and
				// restores it.
				if (e.getKeyChar() == ' ') {
					if (toggleFullScreen) {
						fullScreen();
						toggleFullScreen = false;
					} else {
						noFullScreen();
						toggleFullScreen = true;
					}
				}
			}
			
		};
	}
	
	private void fullScreen() {
		setCursorTransparent();
		if (!fakeFullScreenMode) {
			// The frame is disposed first. setFullScreenWindow then makes it the device's
			// full-screen window, which shows it again.
			dispose();
			GraphicsDevice dev = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			if (dev.isFullScreenSupported()) {
				DisplayMode mode = getBestDisplayMode(dev);
				dev.setFullScreenWindow(this);
				// The display mode changes only when a matching mode was found and the device
				// allows the change. Otherwise the frame covers the screen at its current mode.
				if (mode != null && dev.isDisplayChangeSupported()) {
					dev.setDisplayMode(mode);
				}
			} else {
				JOptionPane.showMessageDialog(new JFrame(), 
						                      "Full screen mode is not supported on your machine", 
						                      "full screen mode", 
						                      JOptionPane.PLAIN_MESSAGE);
				// The frame disposed above is shown again as a window.
				setVisible(true);
			}
		} else {
			setLocation(0, 0);
			// Emulated full screen uses the desktop's current resolution, not any entry of MODES.
			DisplayMode dm = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
			setSize(dm.getWidth(), dm.getHeight());
		}
		
	}
	
	private void noFullScreen() {
		setCursorTransparent();
		if (!fakeFullScreenMode) {
			GraphicsDevice gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			// Passing null leaves exclusive full-screen mode. In emulated mode only the bounds
			// below are restored.
			gs.setFullScreenWindow(null);
		}
		// On return to windowed mode the frame is 750 by 500 at (0, 125), not at the (0, 275) set
		// in the constructor.
		setLocation(0, 125);
		setSize(750, 500);
	}
	
	public void addPerformer(String name, String color) {
		visualWindow.addPerformer(name, color);
	}
	
	public void removePerformer(String name) {
		visualWindow.removePerformer(name);
	}
	
	public P5Style getPerformerStyle(String name) {
		return visualWindow.getPerformerStyle(name);
	}
	
	/**
	 * The name selects that performer's style from the sketch's PerformerWindow.
	 */
	public void addInfoBar(String info, String name, int height, FontLibrary.FontType fontSize) {
		visualWindow.addInfoBar(info, name, height, fontSize);
	}
	
	public void removeInfoBar(int index) {
		visualWindow.removeInfoBar(index);
	}
	
	public static ServerVisualFrame getVisualFrame() {
		if (visualFrame == null) {
			visualFrame = new ServerVisualFrame();
		}
		return visualFrame;
	}
	
	/**
	 * No performer is given, so ConsoleStack uses its own fixed pink style.
	 */
	public void addInfoBar(String info, int height, FontLibrary.FontType fontSize) {
		visualWindow.addInfoBar(info, height, fontSize);
	}
	
	/**
	 * Goes through MODES in order and returns the first entry the device lists with the same
	 * width, height and bit depth. For example, if the device offers only 16 and 8 bit at that
	 * size, the 16-bit entry is returned. It returns null when none match.
	 */
	private static DisplayMode getBestDisplayMode(GraphicsDevice device) {
	    for (int x = 0; x < MODES.length; x++) {
	        DisplayMode[] modes = device.getDisplayModes();
	        for (int i = 0; i < modes.length; i++) {
	            if (modes[i].getWidth() == MODES[x].getWidth()
	                    && modes[i].getHeight() == MODES[x].getHeight()
	                    && modes[i].getBitDepth() == MODES[x].getBitDepth()
	            )
	            {
	                return MODES[x];
	            }
	        }
	    }
	    return null;
	}
	
	public void setCursorTransparent() {
		// A new int array is all zeros, which in the default ARGB model is alpha 0, so the 16 by
		// 16 cursor image is fully transparent.
		int[] pixels = new int[16 * 16];
		if (toggleFullScreen) {
			Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(16, 16, pixels, 0, 16));
			Cursor transparentCursor = 
		     Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "invisibleCursor");
			setCursor(transparentCursor);
		} else {
			// A null cursor makes the frame use its parent's cursor again.
			setCursor(null);
		}
	}

}
