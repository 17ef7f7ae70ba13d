/*
 * One Robolectric test of the student home feed: a job is posted, tab two is opened, the feed list
 * must show the job and the banner pager must hold two pages. Clicking a banner opens
 * WebBannerActivity with the student's id added to its URL and its title text shown.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.student.activity.WebBannerActivity;
import com.prinorex.myclock.view.student.jobcollect.StudentHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentHomeFeedTest {
	@Test
	public void theFeedListsJobsAndABannerOpensItsPage() throws Exception {
		StudentRun run = new StudentRun();
		run.post("商场促销员");
		sHomeActivity home = run.home();
		click(home, R.id.two);
		View feed = StudentRun.fragment(home, StudentHomeFragment.class).getView();
		// The posted job name must appear in the feed's list.
		assertTrue(AppRun.texts(feed.findViewById(R.id.recycleListView)).contains("商场促销员"));
		ViewPager banners = feed.findViewById(R.id.viewpager);
		assertEquals(2, banners.getAdapter().getCount());
		// getChildAt(1) is the pager's second child view, which is not the same as its page index
		// 1.
		click(banners.getChildAt(1));
		Activity page = AppRun.next();
		assertTrue(page instanceof WebBannerActivity);
		// The URL is about:blank with "?user_id=" and the student's id appended.
		assertEquals("about:blank?user_id=" + run.student.getId(), page.getIntent().getStringExtra("url"));
		assertTrue(AppRun.shows(page).contains("暑期实习"));
	}
}
