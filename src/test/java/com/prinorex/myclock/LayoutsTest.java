/*
 * Inflates each XML file in src/main/res/layout with the app theme and collects every failure. The
 * test then fails once, listing all the broken layouts.
 */
package com.prinorex.myclock;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
	@Test
	public void everyLayoutOfTheAppInflates() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
		List<String> failed = new ArrayList<>();
		// The path is relative to the working directory, so the test must run from the module
		// folder. There, list() returns the file names.
		String[] names = new File("src/main/res/layout").list();
		for (String name : names) {
			String layout = name.replace(".xml", "");
			try {
				// The resource id is looked up by field name through reflection; a file with no
				// matching R.layout field fails with NoSuchFieldException.
				inflater.inflate(R.layout.class.getField(layout).getInt(null), new FrameLayout(inflater.getContext()), false);
			} catch (Exception | Error e) {
				failed.add(layout + ": " + e);
			}
		}
		assertEquals(String.join("\n", failed), 0, failed.size());
	}
}
