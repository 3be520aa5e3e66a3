/*
 * Lists which variable is playing on which player, adding a row when a scheduled window starts and
 * taking it away when the window ends. schedPattern records windows in five parallel lists. run,
 * on its own thread, polls every 200 ms and posts Swing tasks that compare each window against the
 * global environment clock. Ending a window goes through removePattern, which deletes the entry
 * and rebuilds every row from the entries still playing. List and model changes hold the lock
 * object.
 */
package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.gui.util.RealTimeSwing;
import com.misatec.lolc.util.LolcLog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

public class PlayListPane extends JPanel implements Runnable {

	private static final long serialVersionUID = 7641347699535665194L;

	// List part
	private JList list;
	private DefaultListModel listModel;

	/**
	 * Parallel lists: index i across all five is one window, and isPlaying marks whether its row
	 * has been added yet.
	 */
	private LinkedList<Long> totalPlayTime;
	private LinkedList<Long> schedTime;
	private LinkedList<Boolean> isPlaying;
	private LinkedList<String> schedID;
	private LinkedList<String> schedVar;
	private boolean isRunning;
	private Object lock;

	public PlayListPane() {
		totalPlayTime = new LinkedList<Long>();
		schedTime = new LinkedList<Long>();
		isPlaying = new LinkedList<Boolean>();
		lock = new Object();
		schedID = new LinkedList<String>();
		schedVar = new LinkedList<String>();

		listModel = new DefaultListModel();
		list = new JList(listModel);
		list.setCellRenderer(new PlayInfoCellRenderer());

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		JLabel label = new JLabel("Variable");
		label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		panel.add(label, BorderLayout.WEST);

		label = new JLabel("Player");
		label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		panel.add(label, BorderLayout.EAST);

		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
		setPreferredSize(new Dimension(200, 510));
	}

	/**
	 * Skips a window whose variable and player both match an existing entry, ignoring case. So
	 * while "x"/"p1" is listed, a call with "X"/"P1" adds nothing, even with new times.
	 */
	public void schedPattern(String schedVar, String schedID, long schedTime, long totalPlayTime) {
		synchronized (lock) {
			boolean exists = false;
			
			for (int i = 0; i < this.schedVar.size(); i++) {
				if (this.schedVar.get(i).equalsIgnoreCase(schedVar) && this.schedID.get(i).equalsIgnoreCase(schedID)) {
					exists = true;
					break;
				}
			}

			if (!exists) {
				this.schedVar.add(schedVar);
				this.schedID.add(schedID);
				this.schedTime.add(schedTime);
				this.totalPlayTime.add(totalPlayTime);
				this.isPlaying.add(false);
			}
		}
	}

	/**
	 * The start pass adds rows in the order windows cross their start time, so rows and schedule
	 * entries are not index-aligned. That is why the end pass does not remove a row by index.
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
								listModel.addElement(new PlayInfo(schedVar.get(i), schedID.get(i)));
								isPlaying.set(i, true);
							}
						}
					}
				}
			});

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					synchronized (lock) {
						// Walks backwards so earlier indices stay valid, but removePattern runs
						// later on its own task, so the index is checked again there.
						for (int i = totalPlayTime.size() - 1; i >= 0; i--) {
							if ((GlobalEnvironment.getGlobalEnv().currentTimeMillis() > totalPlayTime.get(i))
									&& isPlaying.get(i)) {
								removePattern(i);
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
	 * Because the removal is deferred, the lists may have shrunk by the time it runs, for example
	 * after clearPlayList; the size check then skips it. The rows are rebuilt from the remaining
	 * playing entries rather than removed one by one, since a row's position does not match its
	 * schedule index.
	 */
	private void removePattern(final int index) {
		RealTimeSwing.invokeOnce("PlayListRemove", 200L, null, new Runnable() {
			public void run() {
				synchronized (lock) {
					if (!isPlaying.isEmpty() && index < isPlaying.size()) {
						isPlaying.remove(index);
						totalPlayTime.remove(index);
						schedTime.remove(index);
						schedID.remove(index);
						schedVar.remove(index);

						listModel.clear();

						for (int i = 0; i < isPlaying.size(); i++) {
							if (isPlaying.get(i)) {
								listModel.addElement(new PlayInfo(schedVar.get(i), schedID.get(i)));
							}
						}
					}
				}
			}
		});
	}

	/**
	 * One row: variable name on the left, player name on the right; the renderer returns it as is.
	 */
	private class PlayInfo extends JPanel {
		private static final long serialVersionUID = 5673649250404818797L;

		public PlayInfo(String varName, String userName) {
			setLayout(new BorderLayout());

			JLabel label = new JLabel(varName);
			label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
			add(label, BorderLayout.WEST);

			label = new JLabel(userName);
			label.setFont(new Font("American Typewriter", Font.PLAIN, 14));
			add(label, BorderLayout.EAST);
		}
	}

	private class PlayInfoCellRenderer implements ListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			return (PlayInfo) value;
		}
	}

	/**
	 * Drops every window and row at once, playing or not.
	 */
	public void clearPlayList() {
		RealTimeSwing.invokeOnce("PlayListClear", 200L, null, new Runnable() {
			public void run() {
				synchronized (lock) {
					isPlaying.clear();
					totalPlayTime.clear();
					schedTime.clear();
					schedID.clear();
					schedVar.clear();
					listModel.clear();
				}
			}
		});
	}
}
