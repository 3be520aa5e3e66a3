/*
 * Shows the shared clock position in a small fixed-size window, where an embedded Processing
 * sketch redraws the current measure and beat from GlobalEnvironment six times a second. One frame
 * is created on the first getCounterPanel call and reused afterwards. The frame also carries a
 * collapsed Window menu holding the same action list that InfoWindow and ReferenceWindow build.
 */
package com.misatec.lolc.gui.client;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.gui.client.textEdit.action.ClearWindowAction;
import com.misatec.lolc.gui.client.textEdit.action.FocusTextEdit;
import com.misatec.lolc.gui.client.textEdit.action.KillAction;
import com.misatec.lolc.gui.client.textEdit.action.NewTextEditAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenAudioAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenChatAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenCounterAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenLogAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenNetworkAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenNotationAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenReferenceAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenTutorialAction;
import com.misatec.lolc.gui.client.textEdit.action.OpenVisualFrameAction;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import processing.core.PApplet;
import processing.core.PFont;

public class CounterPanel extends JFrame{

	private static final long serialVersionUID = -3662314264582241454L;
	/**
	 * Holds the single frame handed out by getCounterPanel and stays null until the first call.
	 */
	private static CounterPanel counterPanel = null;
	private Counter counter;
	
	public CounterPanel ()
	{
		super("Counter");
		counter = new Counter();
		// init starts the Processing sketch, which then calls setup once and draw at the set frame
		// rate; the fonts draw uses already exist because the Counter constructor built them.
		counter.init();
		add(counter);

		JMenuBar menuBar = new JMenuBar();
		createTab(menuBar);
		// A zero preferred size hides the bar while keeping its Window actions attached to this
		// frame.
		menuBar.setPreferredSize(new Dimension(0,0));
		setJMenuBar(menuBar);
		
		setFont(new Font("American Typewriter",Font.PLAIN,14));
		// Matches the 200 by 60 sketch size set in setup, and setResizable(false) keeps it fixed;
		// the frame is not made visible here.
		setSize (200, 60);
		setLocation(950,100);
		setResizable (false);
	}
	
	private class Counter extends PApplet {
		private static final long serialVersionUID = -538808142635537482L;
		private PFont number, font;
		/**
		 * Shared text baseline, in pixels from the top, for all four strings.
		 */
		private final static int TOP = 20;

		public Counter () {
			number = createFont("American Typewriter", 24);
			font = createFont("American Typewriter", 14);
		}
		
		public void setup() {
			size(200, 60);
			// Six frames a second sets how often the displayed measure and beat are read again.
			frameRate(6);
		}

	
		/**
		 * Each frame repaints the dark background, then draws on one baseline from left to right:
		 * the measure number at x 10, its label at 70, the beat number at 135 and its label at
		 * 160. Both values are read from GlobalEnvironment on every frame, so nothing is cached
		 * here.
		 */
		public void draw() {

			background(47, 79, 79);

			textFont(number);
			fill(255, 255, 255);
			textAlign(LEFT);
			text(GlobalEnvironment.getGlobalEnv().getCurrentMeasure(), 10, TOP);

			textFont(font);
			fill(255, 255, 255);
			text("measure", 70, TOP);
			
			textFont(number);
			fill(255, 255, 255);
			text(GlobalEnvironment.getGlobalEnv().getCurrentBeat(), 135, TOP);
			
			textFont(font);
			fill(255, 255, 255);
			text("beat", 160, TOP);
		}
	}

	private void createTab(JMenuBar menuBar) {
		JMenu windowMenu = menuBar.add(new JMenu("Window"));
		windowMenu.add(new ClearWindowAction());
		windowMenu.add(new NewTextEditAction());
		windowMenu.add(new FocusTextEdit());
		windowMenu.add(new OpenChatAction());
		windowMenu.add(new OpenVisualFrameAction());
		windowMenu.add(new OpenNetworkAction());
		windowMenu.add(new OpenAudioAction());
		windowMenu.add(new OpenLogAction());
		windowMenu.add(new OpenCounterAction());
		windowMenu.add(new OpenTutorialAction());
		windowMenu.add(new OpenReferenceAction());
		windowMenu.add(new KillAction());
		windowMenu.add(new OpenNotationAction());
	}
	
	
	/**
	 * Creates the frame on the first call and returns that same frame afterwards.
	 */
	public static CounterPanel getCounterPanel() {
		if (counterPanel == null) {
			counterPanel = new CounterPanel();
		}
		return counterPanel;
	}
}
