/*
 * One Robolectric test of the colour test result. The student gets a resume and one posted job,
 * and the home screen is opened. sWebActivity is then built the way the training pages start it
 * and called through its "android" JavaScript bridge as the page script would, with four scores.
 * The test checks the result screen, an application made from it, and the stored test result in
 * backend.store.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.student.activity.sWebActivity;
import com.prinorex.myclock.view.student.activity.sWebTestResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentColourTestResultTest {
	@Test
	public void theResultPageRecommendsJobsToApplyFor() throws Exception {
		StudentRun run = new StudentRun();
		run.hasResume();
		run.post("餐厅服务员");
		// The resume and the job exist before home opens, so the result page can offer the job and
		// applying from it succeeds.
		run.home();
		// The training pages open the test page so.
		Intent page = new Intent(RuntimeEnvironment.getApplication(), sWebActivity.class);
		// about:blank loads no page; only the bridge registered on the WebView is used.
		page.putExtra("url", "about:blank");
		page.putExtra("title", "性格色彩测试");
		Activity test = Robolectric.buildActivity(sWebActivity.class, page).setup().get();
		((sWebActivity.JsBridge) shadowOf((WebView) test.findViewById(R.id.web_view)).getJavascriptInterface("android"))
				.showToast(3, 9, 2, 6);
		// The bridge call alone must start the result screen.
		Activity result = AppRun.next();
		assertTrue(result instanceof sWebTestResultActivity);
		// Of the four scores 3, 9, 2, 6, the second, 9, is shown as the blue score and is stored
		// as getBlue() below.
		assertEquals("9", ((TextView) result.findViewById(R.id.blue_text)).getText().toString());
		click(StudentRun.row(result.findViewById(R.id.recycleListView), "餐厅服务员").findViewById(R.id.job_apply));
		Resume applied = run.backend.store.<Resume>list("resumes").get(0);
		// An application made from the result page is stored with status "01".
		assertEquals("01", applied.getStatus());
		assertEquals(9, run.backend.store.<JobReleaseRequest>list("student.skinTests").get(0).getBlue());
	}
}
