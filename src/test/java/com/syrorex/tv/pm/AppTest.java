/*
 * Shared helpers for Robolectric tests of the app. Before each test the server class's start
 * method runs with "none". The helpers post raw requests, cache a logged-in user, walk view trees
 * and pump the main looper until a condition holds. OpenApiDataServiceBase delivers its callbacks
 * through the main looper, so tests must idle it to see any results.
 */
package com.syrorex.tv.pm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrorex.tv.pm.common.CacheManager;
import com.syrorex.tv.pm.net.response.account.LoginResponse;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Starts the backend's stand-in before each test and waits on the main looper. */
public abstract class AppTest {
	@Before
	public void startServer() throws Exception {
		server("start", "none");
	}

	/** ApiServer lies in the default package, which only reflection reaches from here. */
	static void server(String method, String... channel) throws Exception {
		Class<?> server = Class.forName("ApiServer");
		// With a channel argument, the method is looked up with one String parameter and given
		// that value, so server("start", "none") calls start("none"); with no argument, a
		// no-argument method is called.
		server.getMethod(method, channel.length > 0 ? new Class<?>[] { String.class } : new Class<?>[0])
				.invoke(null, (Object[]) channel);
	}

	static void idleUntil(BooleanSupplier cond) throws InterruptedException {
		// Waits at most 15 seconds, running queued main-looper tasks every 10 ms so that replies
		// from background threads can deliver their callbacks.
		long end = System.currentTimeMillis() + 15000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Depth-first, parent before children, collecting matches into found, which is also returned.
	 */
	static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) found.add(type.cast(view));
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			find(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	static String texts(View root) {
		StringBuilder all = new StringBuilder();
		for (TextView text : find(root, TextView.class, new ArrayList<TextView>()))
			all.append(text.getText()).append('|');
		return all.toString();
	}

	static String post(String uri, String params) throws Exception {
		URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_host) + uri);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.getOutputStream().write(params.getBytes());
		// The \A delimiter makes next() return the whole response body as one token.
		return new Scanner(conn.getInputStream()).useDelimiter("\\A").next();
	}

	/** Logs the catalogue's account in at the stand-in and caches it as the app does. */
	static void login() throws Exception {
		LoginResponse login = new Gson().fromJson(post("/c/api/r/s/user/login",
				"account=student&password=123456&loginType=none"), LoginResponse.class);
		// init() comes before putObject because the cache reaches SharedPreferences through the
		// stored context.
		CacheManager.init(RuntimeEnvironment.getApplication());
		CacheManager.putObject(CacheManager.TYPE_USER_INFO, "userinfo-loginVo", login.data.loginVo);
	}
}
