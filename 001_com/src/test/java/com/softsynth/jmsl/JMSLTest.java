/*
 * JUnit checks of library behaviour: licence state, timed job scheduling against the real-time
 * clock, the exponential curve and the Swing-backed view widgets. Each widget test installs a
 * Swing view factory first, because the widgets come from whatever factory is current.
 */
package com.softsynth.jmsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvolix.portview.PVCheckbox;
import com.lorvolix.portview.PVRadioGroup;
import com.lorvolix.portview.swing.ViewFactorySwing;
import com.softsynth.jmsl.util.ExponentialInterpolator;
import com.softsynth.jmsl.view.JSynDeviceSelector;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class JMSLTest {

	@Test
	public void staysUnlicensedWithoutALicenceFile() {
		assertFalse(JMSL.isLicensed());
	}

	@Test
	public void schedulerRunsAJobAtItsTimes() throws Exception {
		final List<String> calls = new ArrayList<String>();
		// The job is launched 0.2 s in the future, and each callback records whether the clock had
		// reached its due time, allowing 20 ms of early firing.
		final double start = JMSL.realTime() + 0.2;
		MusicJob job = new MusicJob() {
			public double start(double t) {
				calls.add("start " + (JMSL.realTime() >= start - 0.02));
				// Returning t + 0.1 puts the repeat 0.1 s after start, so repeat checks start +
				// 0.08, again with 20 ms of slack.
				return t + 0.1;
			}

			public double repeat(double t) {
				calls.add("repeat " + (JMSL.realTime() >= start + 0.08));
				return t;
			}

			public double stop(double t) {
				calls.add("stop");
				return t;
			}
		};
		job.launch(start);
		assertTrue(job.isRunning());
		// 600 ms covers the 0.2 s lead and the 0.1 s gap with margin, so the job has stopped by
		// the final assert.
		Thread.sleep(600);
		assertEquals("[start true, repeat true, stop]", calls.toString());
		assertFalse(job.isRunning());
	}

	@Test
	public void exponentialInterpolatorFollowsItsCurve() {
		// Maps x from 0..1 onto 1..1000; at x 0.5 a straight line would give (1 + 1000) / 2 =
		// 500.5, so a value below that shows the curve bends toward the low end.
		ExponentialInterpolator interp = new ExponentialInterpolator(0, 1, 1, 1000);
		interp.setSteepness(2);
		assertEquals(1.0, interp.interp(0.0), 1e-9);
		assertEquals(1000.0, interp.interp(1.0), 1e-9);
		assertTrue(interp.interp(0.5) < 500.5);
	}

	@Test
	public void radioGroupKeepsOneCheckboxChecked() {
		JMSL.setViewFactory(new ViewFactorySwing());
		PVRadioGroup group = JMSL.getViewFactory().createRadioGroup();
		PVCheckbox a = JMSL.getViewFactory().createCheckbox("a", group, true);
		PVCheckbox b = JMSL.getViewFactory().createCheckbox("b", group, false);
		// Checking b must clear a, since the group keeps only one box checked.
		b.setState(true);
		assertFalse(a.getState());
		assertTrue(b.getState());
	}

	@Test
	public void deviceSelectorKeepsItsSelectionForAnItemNotFlaggedSelected() {
		JMSL.setViewFactory(new ViewFactorySwing());
		JSynDeviceSelector selector = new JSynDeviceSelector("Output", JSynDeviceSelector.OUTPUT_MODE);
		Object first = selector.getSelectedChoiceItem();
		// An item added with false must keep the earlier selection, while one added with true
		// takes the selection over.
		selector.addChoiceItem("spare", false);
		assertEquals(first, selector.getSelectedChoiceItem());
		selector.addChoiceItem("chosen", true);
		assertEquals("chosen", selector.getSelectedChoiceItem());
	}
}
