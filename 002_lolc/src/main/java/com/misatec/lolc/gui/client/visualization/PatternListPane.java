/*
 * Shows the streams as a list of VisualStream rows under a Variable / Pattern / Author header, and
 * highlights a variable's row while its scheduled play window is open. Callers register a window
 * with schedPattern. Once run is started on its own thread, it polls every 200 ms and posts Swing
 * tasks. These switch a row on when its start time passes, then switch it off and drop the window
 * when its end time passes. The schedule lists and most row-model changes are made under one lock
 * object. SortPane also takes that lock through getLock while it reads the stream list.
 */
package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.gui.util.RealTimeSwing;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.util.LolcLog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class PatternListPane extends JPanel implements Runnable {

	private static final long serialVersionUID = -7584031650000775348L;

	// List part
	private JList patternList;
	private DefaultListModel listModel;

	/**
	 * The list last passed to refresh or setStream, held by reference. clearList empties it in
	 * place, so the caller's list is emptied too.
	 */
	private LinkedList<Stream> stream;
	private Object lock;
	/**
	 * Parallel schedule lists: index i in schedTime, totalPlayTime, isPlaying and schedVar
	 * describes one window, so every add or remove must touch all four together. Both times are
	 * compared against the global environment clock, so totalPlayTime is an absolute end time, not
	 * a length.
	 */
	private LinkedList<Long> totalPlayTime;
	private LinkedList<Long> schedTime;
	private LinkedList<Boolean> isPlaying;
	private LinkedList<String> schedVar;
	private boolean isRunning;

	public PatternListPane() {
		stream = new LinkedList<Stream>();
		totalPlayTime = new LinkedList<Long>();
		schedTime = new LinkedList<Long>();
		isPlaying = new LinkedList<Boolean>();
		schedVar = new LinkedList<String>();
		lock = new Object();

		listModel = new DefaultListModel();
		patternList = new JList(listModel);
		patternList.setCellRenderer(new VisualStreamCellRenderer());

		TitledBorder border = new TitledBorder("Pattern list");
		border.setTitleFont(new Font("American Typewriter", Font.PLAIN, 14));
		setBorder(border);
		setLayout(new BorderLayout());

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		Box box = Box.createHorizontalBox();
		JLabel label = new JLabel("Variable    ");
		label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		box.add(label);
		box.add(new JSeparator(JSeparator.VERTICAL));
		panel.add(box, BorderLayout.WEST);

		label = new JLabel("Pattern");
		label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		panel.add(label, BorderLayout.CENTER);

		box = Box.createHorizontalBox();
		box.add(new JSeparator(JSeparator.VERTICAL));
		label = new JLabel("Author        ");
		label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		box.add(label);

		panel.add(box, BorderLayout.EAST);

		add(panel, BorderLayout.NORTH);
		add(new JScrollPane(patternList), BorderLayout.CENTER);
		setPreferredSize(new Dimension(340, 510));
	}

	/**
	 * Rebuilds every row, unhighlighted, from strm on a Swing task, but swaps the stream reference
	 * at once. So getStream already returns the new order before the rows show it.
	 */
	public void refresh(final LinkedList<Stream> strm) {
		RealTimeSwing.invokeOnce("PListRefresh", 0L, null, new Runnable() {
			public void run() {
				synchronized (lock) {
					listModel.clear();

					for (Stream s : strm) {
						listModel.addElement(new VisualStream(s, false));
					}
				}
			}
		});

		this.stream = strm;
	}

	/**
	 * Names match exactly, as variables do. If no row matches, the list is left as it is.
	 */
	public void setListElement(final String varName, final boolean color) {
		// The row is rebuilt from what LolcVariable.get returns for the name, not copied from the
		// old row, and its color flag comes from the caller.
		RealTimeSwing.invokeOnce("PListSet", 200L, null, new Runnable() {
			public void run() {
				// Looked up when the row is replaced, so a list refreshed meanwhile is searched.
				for (int i = 0; i < listModel.size(); i++) {
					VisualStream vs = (VisualStream) listModel.getElementAt(i);

					if (vs != null && varName.equals(vs.getVarName())) {
						listModel.setElementAt(new VisualStream(LolcVariable.get(varName), color), i);
						break;
					}
				}
			}
		});
	}

	public void addToList(final Stream stream) {
		RealTimeSwing.invokeOnce("PListAdd", 200L, null, new Runnable() {
			public void run() {
				synchronized (lock) {
					listModel.addElement(new VisualStream(stream, false));
				}
			}
		});
	}

	public void clearList() {
		RealTimeSwing.invokeOnce("PListClear", 200L, null, new Runnable() {
			public void run() {
				synchronized (lock) {
					listModel.clear();
					stream.clear();
				}
			}
		});
	}

	/**
	 * Appends one window with isPlaying false. There is no duplicate check, so scheduling the same
	 * variable twice gives two windows that each highlight and unhighlight its row.
	 */
	public void schedPattern(String schedVar, long schedTime, long totalPlayTime) {
		synchronized (lock) {
			this.schedVar.add(schedVar);
			this.schedTime.add(schedTime);
			this.totalPlayTime.add(totalPlayTime);
			this.isPlaying.add(false);
		}
	}

	public LinkedList<Stream> getStream() {
		return stream;
	}

	public void setStream(LinkedList<Stream> stream) {
		this.stream = stream;
	}

	/**
	 * Shared with SortPane, which holds it while it reads and reorders the stream list.
	 */
	public Object getLock() {
		return lock;
	}

	/**
	 * Loops for the life of the thread; an interrupt is logged and the loop keeps going. Both
	 * checks are posted with invokeLater in this order, so a window whose start and end have both
	 * passed is switched on and then dropped within one pass.
	 */
	public void run() {
		isRunning = true;
		while (isRunning) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					synchronized (lock) {
						for (int i = 0; i < schedTime.size(); i++) {
							if ((GlobalEnvironment.getGlobalEnv().currentTimeMillis() > schedTime.get(i))
									&& !isPlaying.get(i)) {
								setListElement(schedVar.get(i), true);
								isPlaying.set(i, true);
							}
						}
					}
				}
			});

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					synchronized (lock) {
						// Walks backwards so removing index i does not shift the entries still to
						// be checked. Example: two playing windows end at 1000 and 3000 and the
						// clock reads 2000; only index 0 is unhighlighted and removed.
						for (int i = totalPlayTime.size() - 1; i >= 0; i--) {
							if ((GlobalEnvironment.getGlobalEnv().currentTimeMillis() > totalPlayTime.get(i))
									&& isPlaying.get(i)) {
								setListElement(schedVar.get(i), false);
								isPlaying.remove(i);
								totalPlayTime.remove(i);
								schedTime.remove(i);
								schedVar.remove(i);
							}
						}
					}
				}
			});

			try {
				Thread.sleep(200L);
			} catch (InterruptedException exc) {
				LolcLog.javaErr(exc);
			}
		}
	}

	/**
	 * Returns the row itself as the component, so each VisualStream draws itself; selection and
	 * focus are not shown.
	 */
	private class VisualStreamCellRenderer implements ListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			return (VisualStream) value;
		}
	}

	/**
	 * Unhighlights every scheduled variable and drops all windows, whether or not they had
	 * started.
	 */
	public void clearPlayList() {
		RealTimeSwing.invokeOnce("PlistPlayClear", 200L, null, new Runnable() {
			public void run() {
				synchronized (lock) {
					for (int i = totalPlayTime.size() - 1; i >= 0; i--) {
						setListElement(schedVar.get(i), false);
						isPlaying.remove(i);
						totalPlayTime.remove(i);
						schedTime.remove(i);
						schedVar.remove(i);
					}
				}
			}
		});
	}
}
