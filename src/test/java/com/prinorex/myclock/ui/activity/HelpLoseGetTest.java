/*
 * Tests lost-and-found and flea-market posts in Robolectric against an in-process backend. Each
 * test starts logged in as one user with a nickname. Posting fills the form, picks three photos
 * through the album screen and waits for the backend to store the post; the test then reopens the
 * lists and the other user's square card. pickThreePhotos and send hold the order the screens
 * need: photos first, then confirm, then polling the backend list that send is given. The native
 * graphics mode lets the picked photos be decoded and shown.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.ui.UiRun.open;
import static com.prinorex.myclock.ui.activity.HelpSendOrderTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dordario.alarmclock.entites.response.FleaMarketResponse;
import com.dordario.alarmclock.entites.response.LostAndFoundResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.ui.mall.MallHomeActivity;
import com.prinorex.myclock.ui.mall.activity.FleaMaketSendActivity;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.AlbumLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/** Lost and found (list, post with photos, detail, the user's posts marked done) and a flea-market item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpLoseGetTest {
	private Backend backend;
	private TUserResponse user;

	@Before
	public void setUp() throws Exception {
		// The user goes straight into the store with a password and nickname, then is logged in on
		// the phone.
		backend = AppRun.backend();
		user = backend.store.addUser("13900001221", "pw", "0");
		backend.store.userInfo(user.getId()).setNick_name("小李");
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
	}

	/** The tabs last chosen live in static fields, as in the app; the next test starts on the first ones. */
	@After
	public void tearDown() {
		HomeActivity.currentTab = 0;
		MallHomeActivity.selectedTab = 0;
	}

	private static HomeActivity home() throws Exception {
		// setup runs the home through create, start and resume; its pending work is then settled
		// before use.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		return home;
	}

	/** Three photos taken with the camera, picked from the album through the screen's photo button. */
	private static void pickThreePhotos(Activity screen) throws Exception {
		AppRun.galleryHolds(3);
		AlbumLoader.getInstance().init(RuntimeEnvironment.getApplication());
		// The album list is loaded before the album screen opens, so its grid holds the three
		// photos.
		AlbumLoader.getInstance().getAlbumList(true);
		screen.findViewById(R.id.photo).performClick();
		// The photo button starts the album for a result.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		// Takes the same start off the application's list of started activities too, so later
		// steps that read that list see only what comes after.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
		GridView grid = album.findViewById(R.id.myGrid);
		// Child 1 of each of the first three cells is clicked to select that photo.
		for (int i = 0; i < 3; i++) {
			((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(1).performClick();
		}
		album.findViewById(R.id.ok_button).performClick();
		// The result arrives with request code 102 and no data, yet three images appear, so the
		// screen gets the selection from elsewhere than the result.
		shadowOf(screen).receiveResult(pick, 102, null);
		assertEquals(3, ((LinearLayout) screen.findViewById(R.id.img_layout)).getChildCount());
	}

	/** Sends the form, whose photos are encoded on a thread of their own, and waits for the reply. */
	private static void send(Activity screen, List<?> rows) throws Exception {
		screen.findViewById(R.id.confirm).performClick();
		// Polls up to 500 times, 10 ms apart (about 5 s), until the backend list gets a row,
		// settling each pass; the encoding runs on its own thread.
		for (int i = 0; i < 500 && rows.isEmpty(); i++) {
			Thread.sleep(10);
			AppRun.settle();
		}
		// One more settle so the reply is handled and the screen can close.
		AppRun.settle();
	}

	@Test
	@Config(qualifiers = "w360dp-h780dp")
	public void aLostItemPostedWithThreePhotosIsListedAndItsCardOnTheOthersSquareOpensItWithItsPhotos() throws Exception {
		// The other user, whose square shows the new post's card.
		TUserResponse other = UiRun.user(backend, "13900001222", "小张");
		HomeActivity home = home();
		home.findViewById(R.id.three).performClick();
		AppRun.settle();
		ViewPager pager = home.findViewById(R.id.viewPager);
		((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.tab_action_two).performClick();
		HelpLoseGetActivity list = (HelpLoseGetActivity) AppRun.next();
		assertEquals(0, rows((ListView) list.findViewById(R.id.lose_listview)));
		list.findViewById(R.id.head_right_img).performClick();
		HelpSendLoseActivity post = (HelpSendLoseActivity) AppRun.next();
		// An empty name is refused before anything is sent.
		post.findViewById(R.id.confirm).performClick();
		assertEquals("物品名称不能为空", ShadowToast.getTextOfLatestToast());
		type(post, R.id.title, "校园卡");
		type(post, R.id.content, "在食堂二楼捡到一张校园卡");
		pickThreePhotos(post);
		// Held by reference so send can poll it for the new row.
		List<LostAndFoundResponse> posts = backend.store.list("errands.lost");
		send(post, posts);
		assertTrue(post.isFinishing());
		assertEquals(3, posts.get(0).getLost_found_img_path().size());

		// The list reloads on resume, and now includes the post.
		new Instrumentation().callActivityOnResume(list);
		AppRun.settle();
		assertTrue(AppRun.texts(list.findViewById(R.id.lose_listview)).contains("校园卡 | 在食堂二楼捡到一张校园卡"));

		// The card on the other user's square, tapped on its lose_layout, opens the detail.
		HelpLoseDatailsActivity detail = (HelpLoseDatailsActivity) UiRun.card(backend, other, "在食堂二楼捡到一张校园卡", R.id.lose_layout);
		String shown = AppRun.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("在食堂二楼捡到一张校园卡") && shown.contains("小李") && shown.contains("校园卡"));
		LinearLayout images = detail.findViewById(R.id.img_layout);
		assertEquals(3, images.getChildCount());
		// Tapping the images opens the photo browser with one page each.
		images.performClick();
		BrowsePhotoActivity photos = (BrowsePhotoActivity) AppRun.next();
		assertEquals(3, ((ViewPager) photos.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void markingOneOfMyPostsDoneTakesItOffTheLists() throws Exception {
		// A post seeded directly in the store as the user's own.
		LostAndFoundResponse mine = new LostAndFoundResponse();
		mine.setId(backend.store.nextId());
		mine.setUser_id(user.getId());
		mine.setName("雨伞");
		mine.setContent("图书馆门口丢了一把黑色雨伞");
		backend.store.list("errands.lost").add(mine);

		home().findViewById(R.id.my_help).performClick();
		HelpLoseGetMyActivity my = (HelpLoseGetMyActivity) AppRun.next();
		ListView list = my.findViewById(R.id.lose_listview);
		assertTrue(AppRun.texts(list).contains("雨伞"));
		// The second child of the list is the seeded post's row; its done button marks it.
		list.getChildAt(1).findViewById(R.id.item_lose_done).performClick();
		AppRun.settle();
		assertEquals("已标记为完成", ShadowToast.getTextOfLatestToast());
		// With its only post done, the list shows its empty state.
		assertEquals(View.VISIBLE, my.findViewById(R.id.no_data_linear1).getVisibility());
		// A fresh general list shows no rows: a done post is off it too.
		HelpLoseGetActivity all = Robolectric.buildActivity(HelpLoseGetActivity.class).setup().get();
		AppRun.settle();
		assertEquals(0, rows((ListView) all.findViewById(R.id.lose_listview)));
	}

	@Test
	@Config(qualifiers = "w360dp-h780dp")
	public void aFleaMarketItemIsPostedWithPhotosAndPriceAndOpensWithThemFromTheMallAndTheOthersSquare() throws Exception {
		TUserResponse other = UiRun.user(backend, "13900001222", "小张");
		home().findViewById(R.id.my_flea_maket).performClick();
		MallHomeActivity mall = (MallHomeActivity) AppRun.next();
		// Page 3 of the mall's pager is the flea market.
		View flea = ((FragmentPagerAdapter) ((ViewPager) mall.findViewById(R.id.viewPager)).getAdapter()).getItem(3).getView();
		flea.findViewById(R.id.head_right_text).performClick();
		FleaMaketSendActivity post = (FleaMaketSendActivity) AppRun.next();
		type(post, R.id.title, "二手自行车");
		type(post, R.id.content, "九成新，送车锁");
		// Title and description alone are refused without a price.
		post.findViewById(R.id.confirm).performClick();
		assertEquals("物品价格不能为空", ShadowToast.getTextOfLatestToast());
		type(post, R.id.money, "150");
		pickThreePhotos(post);
		List<FleaMarketResponse> items = backend.store.list("errands.flea");
		send(post, items);
		assertTrue(post.isFinishing());

		// A fresh mall, so its flea list loads the new item.
		home().findViewById(R.id.my_flea_maket).performClick();
		mall = (MallHomeActivity) AppRun.next();
		flea = ((FragmentPagerAdapter) ((ViewPager) mall.findViewById(R.id.viewPager)).getAdapter()).getItem(3).getView();
		ListView list = flea.findViewById(R.id.listview);
		HelpLoseDatailsActivity detail = (HelpLoseDatailsActivity) open(list, "二手自行车");
		assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("150"));
		LinearLayout images = detail.findViewById(R.id.img_layout);
		assertEquals(3, images.getChildCount());
		images.performClick();
		BrowsePhotoActivity photos = (BrowsePhotoActivity) AppRun.next();
		assertEquals(3, ((ViewPager) photos.findViewById(R.id.viewpager)).getAdapter().getCount());

		// Also opens the detail from the other user's square, where the card shows description and
		// price.
		detail = (HelpLoseDatailsActivity) UiRun.card(backend, other, "九成新，送车锁", R.id.flea_layout);
		String shown = AppRun.shows(detail);
		assertTrue(shown, shown.contains("小李") && shown.contains("九成新，送车锁 | 150"));
	}
}
