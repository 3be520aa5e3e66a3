package com.misatec.lolc;

import com.misatec.lolc.gui.LogWindow;
import com.misatec.lolc.gui.client.AudioDialog;
import com.misatec.lolc.gui.client.ClientGUI;
import com.misatec.lolc.gui.client.visualization.VisualStream;
import com.misatec.lolc.gui.client.visualization.VisualWindow;
import com.misatec.lolc.language.LolcInterpreter;
import com.misatec.lolc.environment.LocalEnvironment;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.jsyn.SynthClock;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts the client as a user does (LOLCClientApp, then OK in the audio dialog), runs code as the
 * editor does, and reads the console and the lines the JSyn stand-in prints.
 */
public class LolcTestSupport {
	private static boolean booted;
	private static final List<String> queued = new ArrayList<String>();

	public static synchronized void bootClient() throws Exception {
		if (booted) {
			return;
		}
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			private final StringBuilder line = new StringBuilder();

			public void write(int b) {
				out.write(b);
				if (b != '\n') {
					line.append((char) b);
					return;
				}
				if (line.toString().startsWith("JSyn queue")) {
					synchronized (queued) {
						queued.add(line.toString());
					}
				}
				line.setLength(0);
			}
		}, true));
		new LOLCClientApp();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Frame f : Frame.getFrames()) {
					if (f instanceof AudioDialog) {
						button(f, "OK").doClick();
					}
				}
			}
		});
		while (!(ClientGUI.isAppLaunched() && JMSL.clock instanceof SynthClock)) {
			Thread.sleep(50);
		}
		booted = true;
	}

	public static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container && button((Container) child, text) != null) {
				return button((Container) child, text);
			}
		}
		return null;
	}

	/** The components of the type in the container, in order. */
	public static <T> List<T> components(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			} else if (child instanceof Container) {
				found.addAll(components((Container) child, type));
			}
		}
		return found;
	}

	/** The text of every text component in the container, after queued Swing work. */
	public static String text(Container c) throws Exception {
		console();
		StringBuilder b = new StringBuilder();
		for (Component child : c.getComponents()) {
			if (child instanceof JTextComponent) {
				b.append(((JTextComponent) child).getText()).append('\n');
			} else if (child instanceof Container) {
				b.append(text((Container) child));
			}
		}
		return b.toString();
	}

	/** Runs code as the editor's run key does. */
	public static boolean eval(String code) {
		return new LolcInterpreter().eval(code);
	}

	/** The console's text once all queued log writes are done. */
	/** The names in the Pattern Library's rows, a second after the last change. */
	public static String rows() throws Exception {
		Thread.sleep(1000);
		final Set<String> names = new TreeSet<String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ListModel model = LolcTestSupport.components(VisualWindow.getVisualWindow().getpListPane(), JList.class).get(0).getModel();
				for (int i = 0; i < model.getSize(); i++) {
					names.add(((VisualStream) model.getElementAt(i)).getVarName());
				}
			}
		});
		return names.toString();
	}

	public static String console() throws Exception {
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		}
		return LogWindow.getLogWindow().getTextArea().getText();
	}

	public static void reset() throws Exception {
		console();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				LogWindow.getLogWindow().clear();
			}
		});
		eval("killall;");
		LocalEnvironment.getLocalEnv().removeAllVariables();
		VisualWindow.getVisualWindow().update(); // as a disconnect does
		synchronized (queued) {
			queued.clear();
		}
	}

	/** The samples the JSyn stand-in has queued so far. */
	public static List<String> queued() {
		synchronized (queued) {
			return new ArrayList<String>(queued);
		}
	}
}
