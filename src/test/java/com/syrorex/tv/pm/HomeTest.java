/*
 * Drives MainActivity under Robolectric. launch builds the activity and waits for the two
 * TvHorizontalGridView rows, row reads a grid's slot container, and click presses a view and
 * checks the class and int extra of the activity it starts. The tests check the catalogue the home
 * page shows and the toast shown when the backend is stopped. They also check where each entry on
 * the 精选, 专题 and 专题5 pages leads, the backend bought check behind 专题, and how ZhuanTi5Fragment
 * brings focus back. launch must run before row, since grids is only filled while launch waits.
 */
package com.syrorex.tv.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorex.tv.pm.activity.CourseDetailActivity;
import com.syrorex.tv.pm.activity.CoursePackBoughtActivity;
import com.syrorex.tv.pm.activity.CoursePackDetailActivity;
import com.syrorex.tv.pm.activity.MainActivity;
import com.syrorex.tv.pm.activity.VideoIntroActivity;
import com.syrorex.tv.pm.activity.VideoIntroForExcActivity;
import com.syrorex.tv.pm.common.CacheManager;
import com.syrorex.tv.pm.fragment.ZhuanTi5Fragment;
import com.syrorex.tv.pm.net.response.account.LoginUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import reco.frame.tv.view.TvHorizontalGridView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
	private MainActivity activity;
	/**
	 * Filled by find during launch with the grids under tth_container; row indexes into it, so an
	 * empty list makes row throw.
	 */
	private ArrayList<TvHorizontalGridView> grids = new ArrayList<TvHorizontalGridView>();

	private void launch() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Two grids means the 精选 and 专题 pages have their rows; the 专题5 page uses fixed item views
		// instead.
		idleUntil(() -> find(activity.findViewById(R.id.tth_container), TvHorizontalGridView.class, grids).size() == 2);
	}

	private ViewGroup row(int grid) {
		// A grid's first child is the LinearLayout that holds the header and the adapter's slots,
		// so a slot index counts the header when there is one.
		return (ViewGroup) grids.get(grid).getChildAt(0);
	}

	/** Clicks the view and checks the screen and the int extra that it opens. */
	private Intent click(View view, Class<?> screen, String key, int value) throws Exception {
		view.performClick();
		// Waiting on peek leaves the intent in place; the get below then takes it off the queue,
		// so the next click sees only its own activity.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// A missing extra reads as 0, so this fails unless the expected value is 0.
		assertEquals(value, intent.getIntExtra(key, 0));
		return intent;
	}

	private void assertToast(String text) throws Exception {
		// Only the newest toast is compared, so an earlier toast does not satisfy a later check
		// once a new one has appeared.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void launcherShowsTheThreePagesOfTheCatalogue() throws Exception {
		launch();
		ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tth_container)).getChildAt(0);
		assertEquals("精选|专题|专题5|", texts(titles));
		// the header and five entries, then five courses
		assertEquals(6, row(0).getChildCount());
		assertEquals("初中数学·几何", ((TextView) row(0).getChildAt(5).findViewById(R.id.tv_title)).getText());
		assertEquals(5, row(1).getChildCount());
		// tv_item5 is on the 专题5 page, so its text shows that page was filled from the same
		// homepage reply.
		assertEquals("中考理化课程包", ((TextView) activity.findViewById(R.id.tv_item5)).getText());
	}

	@Test
	public void unreachableBackendShowsToast() throws Exception {
		server("stop");
		// Built directly instead of through launch, because launch would wait for grids that never
		// come once the backend is down.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertToast("获取首页数据失败！");
	}

	@Test
	public void jingXuanRoutesEachKindOfEntry() throws Exception {
		launch();
		click(row(0).getChildAt(0), VideoIntroActivity.class, "videoId", 101);
		click(row(0).getChildAt(1), CourseDetailActivity.class, "courseId", 1);
		click(row(0).getChildAt(2), CoursePackDetailActivity.class, "courseId", 5);
		click(row(0).getChildAt(3), CoursePackBoughtActivity.class, "courseId", 6);
		click(row(0).getChildAt(4), VideoIntroForExcActivity.class, "videoId", 102);
	}

	@Test
	public void zhuanTiAsksTheBackendWhetherAPackIsBought() throws Exception {
		launch();
		login();
		// Logged in, slot 3 opens the pack detail page and slot 4 the bought-pack page, which
		// shows the page asks the backend about each pack before choosing the screen.
		click(row(1).getChildAt(3), CoursePackDetailActivity.class, "courseId", 5);
		Intent intent = click(row(1).getChildAt(4), CoursePackBoughtActivity.class, "courseId", 6);
		assertEquals("中考理化课程包", intent.getStringExtra("title"));
		LoginUserInfo stale = new LoginUserInfo();
		stale.token = "expired";
		// A token that ApiServer never issued is missing from its users map, so every /c/api/a/
		// request gets code 401 with 请先登录, which the page shows as a toast.
		CacheManager.putObject(CacheManager.TYPE_USER_INFO, "userinfo-loginVo", stale);
		row(1).getChildAt(3).performClick();
		assertToast("请先登录");
	}

	@Test
	public void zhuanTi5RoutesClicksAndRestoresFocus() throws Exception {
		launch();
		Intent intent = click(activity.findViewById(R.id.item1), CourseDetailActivity.class, "courseId", 1);
		assertEquals("初中数学·函数", intent.getStringExtra("title"));
		click(activity.findViewById(R.id.item4), CoursePackDetailActivity.class, "courseId", 5);

		// The third tab title is 专题5; focusing it puts focus on the title row instead of the
		// page's items.
		View title = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tth_container)).getChildAt(0)).getChildAt(2);
		title.requestFocus();
		// requestFocus returns false until item3 can take focus, so the loop runs until the page
		// is shown and item3 holds the focus that will be saved.
		idleUntil(() -> activity.findViewById(R.id.item3).requestFocus());
		// Focus goes back to the title so that setSavedFocus has to move it, and the assertion
		// shows the saved item3 gets it back.
		title.requestFocus();
		((ZhuanTi5Fragment) activity.getSupportFragmentManager().findFragmentByTag("专题5")).setSavedFocus();
		assertTrue(activity.findViewById(R.id.item3).isFocused());
	}
}
