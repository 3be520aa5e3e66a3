/*
 * add inserts a job into a time-ordered queue and notifies run. run waits until the earliest entry
 * is within the advance, then runs one step outside the lock and requeues the job at the time that
 * step returns; a negative return ends the job.
 */
package com.softsynth.jmsl;

import java.util.PriorityQueue;

/**
 * Daemon thread running launched jobs at their times on JMSL.clock, the clock's advance early.
 */
public class EventScheduler extends Thread {
	private static class Entry implements Comparable<Entry> {
		final double time;
		final MusicJob job;

		Entry(double time, MusicJob job) {
			this.time = time;
			this.job = job;
		}

		public int compareTo(Entry other) {
			return Double.compare(time, other.time);
		}
	}

	private final PriorityQueue<Entry> queue = new PriorityQueue<Entry>();

	public EventScheduler() {
		super("EventScheduler");
		setDaemon(true);
	}

	public void add(MusicJob job, double time) {
		synchronized (queue) {
			queue.add(new Entry(time, job));
			queue.notify();
		}
	}

	public void run() {
		while (true) {
			Entry entry;
			synchronized (queue) {
				try {
					if (queue.isEmpty()) {
						queue.wait();
						continue;
					}
					entry = queue.peek();
					// An entry at 10.0 s with advance 0.1 and now 9.5 gives 0.4 s, a 400 ms wait.
					// The loop then checks again, because an add may have brought an earlier
					// entry.
					double wait = entry.time - JMSL.clock.getAdvance() - JMSL.clock.realTime();
					if (wait > 0) {
						queue.wait((long) Math.ceil(wait * 1000.0));
						continue;
					}
					queue.poll();
				} catch (InterruptedException e) {
					return;
				}
			}
			try {
				double next = entry.job.step(entry.time);
				if (next >= 0) {
					add(entry.job, next);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
