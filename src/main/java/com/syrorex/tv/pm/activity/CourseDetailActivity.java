/*
 * Shows one course package on a TV screen and drives its purchase. The course id and title come
 * from the launching intent. The detail is fetched through a logged-in or anonymous service,
 * chosen by cached user info, and the response builds an intro tab plus one tab per non-empty
 * video list. When a user who has not bought the course moves down from tab index 1, the code
 * either logs in first or requests an order, then shows a QR pay dialog or hands off to a channel
 * payment. A timer then polls the order status until it reports paid, which dismisses the dialog,
 * marks the course bought and broadcasts the purchase.
 */
package com.syrorex.tv.pm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.channel.login.LoginManager;
import com.syrorex.tv.pm.channel.pay.PayManager;
import com.syrorex.tv.pm.channel.pay.TvChannelType;
import com.syrorex.tv.pm.common.CacheManager;
import com.syrorex.tv.pm.fragment.CourseIntroFragment;
import com.syrorex.tv.pm.fragment.CourseVideoFragment;
import com.syrorex.tv.pm.net.IOpenApiDataServiceCallback;
import com.syrorex.tv.pm.net.OpenApiDataServiceBase;
import com.syrorex.tv.pm.net.response.account.GetLoginCfgResponse;
import com.syrorex.tv.pm.net.response.account.LoginUserInfo;
import com.syrorex.tv.pm.net.response.course.CourseDetailVo;
import com.syrorex.tv.pm.net.response.course.GetCourseResponse;
import com.syrorex.tv.pm.net.response.homepage.CourseInfo;
import com.syrorex.tv.pm.net.response.order.CourseOrder;
import com.syrorex.tv.pm.net.response.order.GetOrderResponse;
import com.syrorex.tv.pm.net.response.order.GetOrderStatusResponse;
import com.syrorex.tv.pm.net.service.GetCourseLoginedService;
import com.syrorex.tv.pm.net.service.GetCourseUnLoginedService;
import com.syrorex.tv.pm.net.service.GetLoginCfgService;
import com.syrorex.tv.pm.net.service.GetOrderService;
import com.syrorex.tv.pm.net.service.GetOrderStatusService;
import com.syrorex.tv.pm.utils.Utils;
import com.syrorex.tv.pm.view.LoginDialog;
import com.syrorex.tv.pm.view.PayDialog;
import com.syrorex.tv.pm.view.TitleBarView;
import com.syrorex.tv.pm.view.TvVerticalTabHost2;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 课程包详情页
 */
public class CourseDetailActivity extends BaseFragmentActivity {
	private TitleBarView mTitleBarView;
	private TvVerticalTabHost2 tth_container;
	private LocalBroadcastManager localBroadcastManager;
	private String title;
	/**
	 * True once the detail reports alreadyBuy == 1 or an order poll reports paid; the tab-focus
	 * listener reads it to decide whether to start a purchase, and the exercise tabs receive it.
	 */
	private boolean isBuy;
	private int courseId;
	/**
	 * Set from the order response and null until then, so status polls that run before it arrives
	 * send nothing.
	 */
	private String orderId;
	/**
	 * Polling timer, created by the first getOrder call and cancelled on a paid status or in
	 * onDestroy.
	 */
	private Timer timer;
	/**
	 * Kept so that a paid status or onDestroy can dismiss the QR pay dialog.
	 */
	private PayDialog dialog;

	@Override
	protected void findViewById() {
		mTitleBarView = (TitleBarView) this.findViewById(R.id.title);

	}

	@Override
	protected void initView() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.GONE, View.GONE,
				View.VISIBLE);
		// The title is shown in the title bar and is also carried into the relaunch intent built
		// by loginSuccReceiver.
		title = getIntent().getStringExtra("title");
		mTitleBarView.setBtnLeftStr(title);
		loadFrag();
		// A missing extra yields 0, which is still sent to the server as courseId=0.
		courseId = getIntent().getIntExtra("courseId", 0);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// A userinfo_update broadcast relaunches this screen, so the detail is reloaded with the
		// new login state.
		localBroadcastManager.registerReceiver(loginSuccReceiver,
				new IntentFilter("userinfo_update"));
		getData(courseId);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_course_detail;
	}

	/**
	 * Only looks up the tab host and installs an empty page listener; pages are added later in
	 * refreshUI, once the detail arrives.
	 */
	private void loadFrag() {
		tth_container = (TvVerticalTabHost2) findViewById(R.id.tth_container);
		tth_container
				.setOnPageChangeListener(new TvVerticalTabHost2.ScrollPageChangerListener() {

					@Override
					public void onPageSelected(int pageCurrent) {
					}
				});

	}

	/**
	 * The cached login info picks both the service class and the send method: the logged-in
	 * service uses postAES, the anonymous one uses a plain post.
	 */
	private void getData(final int courseId) {
		Object loginUserInfo = CacheManager.getObject(
				CacheManager.TYPE_USER_INFO, "userinfo-loginVo",
				LoginUserInfo.class);
		OpenApiDataServiceBase servce = null;
		if (loginUserInfo != null) {
			servce = new GetCourseLoginedService(this);
		} else {
			servce = new GetCourseUnLoginedService(this);
		}
		servce.setCallback(new IOpenApiDataServiceCallback<GetCourseResponse>() {
			@Override
			public void onGetData(final GetCourseResponse data) {
				try {
					// The callback may run off the main thread, so fragment and view work is
					// posted to the UI thread; exceptions thrown while posting are only logged.
					CourseDetailActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshUI(data.data.courseVo);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onGetError(int errorCode, String errorMsg,
					Throwable error) {
				Toast.makeText(CourseDetailActivity.this, "获取课程包详情失败！",
						Toast.LENGTH_SHORT).show();
			}

		});
		if (loginUserInfo != null) {
			servce.postAES("courseId=" + courseId, false);
		} else {
			servce.post("courseId=" + courseId, false);
		}

	}

	/**
	 * Copies the display fields into a CourseInfo for the intro tab, then adds one tab per
	 * non-empty list in a fixed order: knowledge-point videos, then the three exercise groups.
	 */
	private void refreshUI(CourseDetailVo courseVo) {
		CourseInfo tmpCourse = new CourseInfo();
		tmpCourse.courseId = courseVo.courseId;
		tmpCourse.poster = courseVo.poster;
		tmpCourse.price = courseVo.price;
		tmpCourse.priceYuan = courseVo.priceYuan;
		tmpCourse.textIntro = courseVo.textIntro;
		tmpCourse.alreadyBuy = courseVo.alreadyBuy;
		tmpCourse.originalPriceYuan = courseVo.originalPriceYuan;

		// Any other alreadyBuy value leaves isBuy unchanged, so this step never resets it to
		// false.
		if (courseVo.alreadyBuy == 1) {
			isBuy = true;
		}
		CourseIntroFragment courseFrag = new CourseIntroFragment();
		Bundle introb = new Bundle();
		introb.putSerializable("courseInfo", tmpCourse);
		courseFrag.setArguments(introb);
		tth_container.addPage(getSupportFragmentManager(), courseFrag,
				"课程介绍及购买", true);
		if (courseVo.zsdVideoList != null && courseVo.zsdVideoList.size() > 0) {
			CourseVideoFragment videoFrag = new CourseVideoFragment();
			Bundle bundle1 = new Bundle();
			// Each video tab gets the whole CourseDetailVo plus a type string naming which list
			// field it should show.
			bundle1.putSerializable("videoList", courseVo);
			bundle1.putString("type", "zsdVideoList");
			videoFrag.setArguments(bundle1);
			tth_container.addPage(getSupportFragmentManager(), videoFrag,
					"知识点讲解视频", true);
		}
		if (courseVo.jcXtVideoList != null && courseVo.jcXtVideoList.size() > 0) {
			CourseVideoFragment videoFrag = new CourseVideoFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("videoList", courseVo);
			bundle1.putString("type", "jcXtVideoList");
			videoFrag.setArguments(bundle1);
			// The three exercise tabs pass isBuy as the last addPage argument, while the intro and
			// knowledge-point tabs always pass true.
			tth_container.addPage(getSupportFragmentManager(), videoFrag,
					"基础经典习题", isBuy);
		}
		if (courseVo.hsXtVideoList != null && courseVo.hsXtVideoList.size() > 0) {
			CourseVideoFragment videoFrag = new CourseVideoFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("videoList", courseVo);
			bundle1.putString("type", "hsXtVideoList");
			videoFrag.setArguments(bundle1);
			tth_container.addPage(getSupportFragmentManager(), videoFrag,
					"夯实经典习题", isBuy);
		}
		if (courseVo.tgXtVideoList != null && courseVo.tgXtVideoList.size() > 0) {
			CourseVideoFragment videoFrag = new CourseVideoFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("videoList", courseVo);
			bundle1.putString("type", "tgXtVideoList");
			videoFrag.setArguments(bundle1);
			tth_container.addPage(getSupportFragmentManager(), videoFrag,
					"提高经典习题", isBuy);
		}

		// The layout is built only after every page has been added, and the first page is then
		// selected.
		tth_container.buildLayout();
		tth_container.setCurrentPage(0);
		tth_container.setOnTopBarFocusChangeListener(new TvVerticalTabHost2.OnTopBarFocusChange() {
			@Override
			public void onFocusChange(boolean hasFocus, int postion, KeyEvent key) {
				// Index 1 is the second tab added: with a non-empty knowledge-point list it is
				// that tab, and with none it is the first non-empty exercise tab.
				if (!isBuy) {
					// Moving down from the first locked tab starts the purchase flow
					if (!hasFocus && postion == 1
							&& key.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
						if (Utils.isUserLogined()) {
							getOrder();
						} else {
							showDialog();
						}
					}
				}
			}
		});
	}

	/**
	 * Fetches the login configuration, then logs in through LoginManager unless the type is none
	 * or xiaomi; for those two the in-app LoginDialog is shown, and a successful login goes
	 * straight on to getOrder.
	 */
	private void showDialog() {
		GetLoginCfgService loginServce = new GetLoginCfgService(this);
		loginServce
				.setCallback(new IOpenApiDataServiceCallback<GetLoginCfgResponse>() {
					@Override
					public void onGetData(GetLoginCfgResponse data) {
						try {
							String loginType = data.data.loginCfgVo.loginType;
							if (!loginType.equals(TvChannelType.none.name())
									&& !loginType.equals(TvChannelType.xiaomi
											.name())) {
								LoginManager.login(CourseDetailActivity.this,
										loginType);
							} else {
								LoginDialog dialog = new LoginDialog(
										CourseDetailActivity.this,
										new LoginDialog.OnLoginSuccessListener() {

											@Override
											public void onLoginSuccess() {
												getOrder();
											}
										}, data.data.loginCfgVo);
								dialog.show();
							}
						} catch (Exception e) {
							Toast.makeText(CourseDetailActivity.this,
									"获取登录配置异常！", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onGetError(int errorCode, String errorMsg,
							Throwable error) {
						Toast.makeText(CourseDetailActivity.this, "获取登录配置信息失败！",
								Toast.LENGTH_SHORT).show();
					}
				});
		loginServce.post("", true);
	}

	private void refreshData(CourseDetailVo courseVo) {
	}

	/**
	 * Public so other code can mark the course bought; it refreshes the tab titles and sets isBuy
	 * so the focus listener stops starting purchases.
	 */
	public void refreshState() {
		tth_container.refreshTitleState();
		isBuy = true;
	}

	/**
	 * Requests an order for this course and starts status polling in the same call, before the
	 * order response has arrived.
	 */
	private void getOrder() {
		GetOrderService getOrderService = new GetOrderService(this);
		getOrderService
				.setCallback(new IOpenApiDataServiceCallback<GetOrderResponse>() {
					@Override
					public void onGetData(GetOrderResponse data) {
						try {
							CourseOrder order = data.data.courseOrderVo;
							orderId = order.orderId;
							// Pay type none means in-app QR payment: the payCfg value under the
							// wxPayQrCodeImgByteWithBase64 key, or null if that key is absent,
							// goes to PayDialog. Any other type goes to PayManager with the whole
							// config map.
							if (order.payType.equals(TvChannelType.none.name())) {
								String qrpath = null;
								for (Iterator<String> it = order.payCfg.keySet()
										.iterator(); it.hasNext();) {
									String key = it.next();
									String value = order.payCfg.get(key);
									if (key.equals("wxPayQrCodeImgByteWithBase64")) {
										qrpath = value;
										break;
									}
								}
								dialog = new PayDialog(
										CourseDetailActivity.this, qrpath);
								dialog.show();
							} else {
								PayManager.pay(CourseDetailActivity.this,
										order.payType, order.payCfg);
							}
						} catch (Exception e) {
							Toast.makeText(CourseDetailActivity.this,
									"获取订单信息失败！", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onGetError(int errorCode, String errorMsg,
							Throwable error) {
						// The server's error message is shown as given.
						Toast.makeText(CourseDetailActivity.this, errorMsg,
								Toast.LENGTH_SHORT).show();
					}
				});
		getOrderService.postAES("courseId=" + courseId, true);
		// Poll the order status until it is paid
		if (timer == null) {
			timer = new Timer();
			// Because of the null check, only the first getOrder call starts a poller. The first
			// tick comes after 5000 ms and then one every 1000 ms, and each tick switches to the
			// UI thread before calling getOrderStatus.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					CourseDetailActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							getOrderStatus();
						}
					});
				}
			}, 5000, 1000);
		}
	}

	private void showOrderInfo(String orderId, String qrpath) {
		this.orderId = orderId;
		dialog = new PayDialog(CourseDetailActivity.this,
				qrpath);
		dialog.show();
	}

	/**
	 * Skipped until orderId is set, so ticks that run before the order response arrives send no
	 * request.
	 */
	private void getOrderStatus() {
		if (!TextUtils.isEmpty(orderId)) {
			GetOrderStatusService getOrderStatus = new GetOrderStatusService(
					this);
			getOrderStatus
					.setCallback(new IOpenApiDataServiceCallback<GetOrderStatusResponse>() {
						@Override
						public void onGetData(GetOrderStatusResponse data) {
							try {
								int status = data.data.orderStatus;
								// Only status 1 stops polling; any other value, and any error,
								// leaves the timer running for the next tick.
								if (status == 1) {
									timer.cancel();
									isBuy = true;
									CourseDetailActivity.this
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													refreshUI();
												}
											});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onGetError(int errorCode, String errorMsg,
								Throwable error) {
						}
					});
			getOrderStatus.postAES("orderId=" + orderId, false);
		}
	}

	/**
	 * Runs on the UI thread after a paid status: closes the QR dialog if one was shown, updates
	 * the tab state and broadcasts bought_success to local receivers.
	 */
	private void refreshUI() {
		if (dialog != null) {
			dialog.dismiss();
		}
		refreshState();
		LocalBroadcastManager.getInstance(CourseDetailActivity.this)
				.sendBroadcast(new Intent("bought_success"));
	}

	@Override
	protected void onDestroy() {
		tth_container = null;
		super.onDestroy();
		// Cancelling the poller stops further status requests after the activity is gone; any open
		// pay dialog is dismissed as well.
		if (timer != null) {
			timer.cancel();
		}
		if (loginSuccReceiver != null) {
			localBroadcastManager.unregisterReceiver(loginSuccReceiver);
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Restarts this activity with the same title and course id and finishes the current one, so
	 * the new instance re-reads the cached login info in getData and picks the logged-in service.
	 */
	private BroadcastReceiver loginSuccReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent intent2 = new Intent(CourseDetailActivity.this,
					CourseDetailActivity.class);
			intent2.putExtra("title", title);
			intent2.putExtra("courseId", courseId);
			CourseDetailActivity.this.startActivity(intent2);
			CourseDetailActivity.this.finish();
		}
	};

}
