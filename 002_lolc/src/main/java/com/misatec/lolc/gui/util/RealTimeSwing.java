package com.misatec.lolc.gui.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * Runs tasks on the Swing thread after a delay, from any thread.
 */
public class RealTimeSwing {
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(
			new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "RealTimeSwing");
					t.setDaemon(true);
					return t;
				}
			});

	/**
	 * Runs the task once, delay ms from now; tasks due at the same time run in the order given.
	 * The key names the caller's task and the third argument is unused.
	 */
	public static void invokeOnce(String key, long delay, Object unused, final Runnable task) {
		timer.schedule(new Runnable() {
			public void run() {
				SwingUtilities.invokeLater(task);
			}
		}, delay, TimeUnit.MILLISECONDS);
	}
}
