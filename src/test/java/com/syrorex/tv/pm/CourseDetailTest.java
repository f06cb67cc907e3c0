/*
 * Drives CourseDetailActivity under Robolectric against the HTTP backend that ApiServer answers.
 * Each test opens a course page through open, which keeps the page's controller in pages and
 * points activity at it. The test then waits with idleUntil on tab titles, toasts, dialogs, logs
 * or broadcasts. The tests cover the locked tabs a logged-out user sees, the failure toast, the
 * login and QR payment path through LoginDialog and PayDialog, and the cashier and login paths
 * picked by the channel the server was started with. Opened pages keep polling order status until
 * closePages destroys them, so every page has to be opened through open.
 */
package com.syrorex.tv.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.syrorex.tv.pm.activity.CourseDetailActivity;
import com.syrorex.tv.pm.utils.Utils;
import com.syrorex.tv.pm.view.LoginDialog;
import com.syrorex.tv.pm.view.PayDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest extends AppTest {
	/**
	 * Holds every controller a test builds, including a second page for the same course, so that
	 * closePages can destroy each of them and not just the latest.
	 */
	private List<ActivityController<CourseDetailActivity>> pages = new ArrayList<>();
	/**
	 * The page opened most recently; page() and the assertions read it, so after a second open
	 * they no longer see the first page.
	 */
	private CourseDetailActivity activity;

	/** Destroys the pages, which stops their order polls. */
	@After
	public void closePages() {
		for (ActivityController<CourseDetailActivity> page : pages) page.destroy();
	}

	/** Opens a course page and returns its tab titles once they are there. */
	private ViewGroup open(Intent intent) throws Exception {
		// setup() takes the activity through create, start and resume, so the tabs are laid out
		// and the first requests have gone out before the wait below.
		pages.add(Robolectric.buildActivity(CourseDetailActivity.class, intent).setup());
		activity = pages.get(pages.size() - 1).get();
		ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tth_container)).getChildAt(0);
		// Waiting for a toast as well as for tabs lets a failing course, such as 99 in
		// unknownCourseShowsToast, return with an empty title row instead of waiting forever.
		idleUntil(() -> titles.getChildCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return titles;
	}

	private ViewGroup open(int courseId) throws Exception {
		// The activity reads the title and courseId extras; this same title is what the title bar
		// must start with and what a channel-login restart must carry on.
		return open(new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
				.putExtra("title", "初中数学·函数").putExtra("courseId", courseId));
	}

	private void pressDownOnTab1(ViewGroup titles) {
		// DPAD_DOWN on the second tab is the key the tests use to start buying. Logged out with no
		// channel it shows LoginDialog; after login it orders and shows PayDialog; with a channel
		// it goes to the channel's cashier, or first restarts through the channel login.
		titles.getChildAt(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
	}

	private String page(String title) {
		// Each tab's fragment is tagged with the tab's title. A fragment whose view is not built
		// yet gives null here, which is why the first test waits for the last tab's view before
		// reading any page.
		return texts(activity.getSupportFragmentManager().findFragmentByTag(title).getView());
	}

	@Test
	public void loggedOutUserSeesTheCourseWithExercisesLocked() throws Exception {
		ViewGroup titles = open(1);
		assertEquals("课程介绍及购买|知识点讲解视频|基础经典习题|提高经典习题|", texts(titles));
		// Only the video tab takes focus while the two exercise tabs stay unfocusable, which is
		// how the page shows them locked.
		assertTrue(titles.getChildAt(1).isFocusable());
		assertFalse(titles.getChildAt(2).isFocusable() || titles.getChildAt(3).isFocusable());
		assertTrue(texts(activity.findViewById(R.id.title)).startsWith("初中数学·函数|"));
		idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("提高经典习题").getView() != null);
		assertEquals("一次函数与二次函数\n价格：19.9元  原价：39.9元\n未购买|", page("课程介绍及购买"));
		assertEquals("函数入门|二次函数|", page("知识点讲解视频"));
		assertEquals("函数提高题|", page("提高经典习题"));
	}

	@Test
	public void unknownCourseShowsToast() throws Exception {
		// Course 99 is not in the catalogue, so ApiServer.course returns null and the reply
		// carries code 1; the page turns that into the toast checked below.
		open(99);
		assertEquals("获取课程包详情失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginDialogThenQrPaymentUnlocksTheCourseOncePaid() throws Exception {
		ViewGroup titles = open(1);
		pressDownOnTab1(titles);
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
		LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.et_account)).setText("student");
		((EditText) login.findViewById(R.id.et_password)).setText("654321");
		login.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// A rejected login must leave the dialog open so the user can type again.
		assertTrue(login.isShowing());

		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
		assertTrue(Utils.isUserLogined() && !login.isShowing());
		PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
		ImageView qr = find(pay.getWindow().getDecorView(), ImageView.class, new ArrayList<ImageView>()).get(0);
		// With channel none, ApiServer puts a base64 PNG in payCfg, and png always draws 128 by
		// 128 pixels, so a width of 128 shows the QR image was decoded and shown.
		assertEquals(128, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());

		// A one-element array lets the anonymous receiver set a flag that the idleUntil lambda can
		// read, since both may only capture effectively final locals.
		final boolean[] bought = new boolean[1];
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				bought[0] = true;
			}
		}, new IntentFilter("bought_success"));
		// the poll starts after 5 s; the stand-in answers unpaid until the test pays
		long unpaidUntil = System.currentTimeMillis() + 6500;
		idleUntil(() -> System.currentTimeMillis() > unpaidUntil);
		assertFalse(titles.getChildAt(2).isFocusable());
		// Order ids count up from 1 after ApiServer.start clears its maps, so this first order is
		// 1; putting it in the paid set makes the next poll see orderStatus 1.
		post("/test/order/pay", "orderId=1");
		idleUntil(() -> bought[0]);
		assertFalse(pay.isShowing());
		// The bought_success broadcast must close PayDialog and unlock both exercise tabs on the
		// page that is still open.
		assertTrue(titles.getChildAt(2).isFocusable() && titles.getChildAt(3).isFocusable());
		// the stand-in now says bought, so the page opens unlocked
		titles = open(1);
		assertTrue(titles.getChildAt(2).isFocusable() && titles.getChildAt(3).isFocusable());
	}

	@Test
	public void channelOrdersGoToTheChannelsCashier() throws Exception {
		for (String channel : new String[] { "kukai", "leshi" }) {
			// Restarting with a channel clears ApiServer's logins and orders, so each run logs in
			// again and its first order is again orderId 1.
			server("start", channel);
			login();
			pressDownOnTab1(open(1));
			String tag = channel.equals("kukai") ? "HuanwangPay" : "LeshiPay";
			idleUntil(() -> !ShadowLog.getLogsForTag(tag).isEmpty());
			// ChannelCashier answers with the channel, " cashier: unpaid " and the params map,
			// e.g. "kukai cashier: unpaid {orderId=1, ...}", which holds both words checked below.
			String answer = ShadowLog.getLogsForTag(tag).get(0).msg;
			assertTrue(answer, answer.contains("unpaid") && answer.contains("orderId=1"));
		}
	}

	@Test
	public void channelLoginRestartsThePageAsTheLoggedInUser() throws Exception {
		server("start", "kukai");
		// Nobody is logged in, but kukai is not none or xiaomi, so ApiServer takes the channel's
		// account without a password check.
		pressDownOnTab1(open(1));
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent restart = shadowOf(activity).getNextStartedActivity();
		// The page finishes itself and starts a new copy of itself rather than staying on screen,
		// and by then the login is saved.
		assertTrue(activity.isFinishing() && Utils.isUserLogined());
		assertEquals("初中数学·函数", restart.getStringExtra("title"));
		assertEquals(1, restart.getIntExtra("courseId", 0));
		// Opening the restarted intent proves it builds a full page of four tabs for the logged-in
		// user.
		assertEquals(4, open(restart).getChildCount());
	}
}
