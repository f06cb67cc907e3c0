/*
 * Base for all backend requests. A subclass names its path and reply class; the caller sets a
 * callback and then calls post() or postAES(). post() shows an optional loading dialog, sends the
 * form-encoded params from a new thread and parses the JSON reply with a Gson that resolves
 * CommonInfo to its subtype. It then moves to the main looper to dismiss the dialog and call back:
 * code 0 goes to onGetData, anything else to onGetError.
 */
package com.syrorex.tv.pm.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.common.CacheManager;
import com.syrorex.tv.pm.net.response.Response;
import com.syrorex.tv.pm.net.response.account.LoginUserInfo;
import com.syrorex.tv.pm.net.response.homepage.CommonInfo;
import com.syrorex.tv.pm.net.response.homepage.CourseInfo;
import com.syrorex.tv.pm.net.response.homepage.VideoInfo;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * POSTs to api_host + getResouceURI() on a background thread and calls back on the main thread.
 */
public abstract class OpenApiDataServiceBase {
	// A CommonInfo in a reply is a VideoInfo when it has "videoId", else a CourseInfo.
	private static final Gson GSON = new GsonBuilder().registerTypeAdapter(CommonInfo.class,
			new JsonDeserializer<CommonInfo>() {
				@Override
				public CommonInfo deserialize(JsonElement json, Type typeOfT,
						JsonDeserializationContext context) {
					// The choice is made per element, e.g. {"videoId":3,...} becomes a VideoInfo
					// and {"courseId":5,...} becomes a CourseInfo, so lists such as jxList can mix
					// both kinds.
					return context.deserialize(json, json.getAsJsonObject().has("videoId")
							? VideoInfo.class : CourseInfo.class);
				}
			}).create();
	private Context mContext;
	/**
	 * Stored raw, so the callback's type argument must match the class from
	 * getDataBeanTypeOrClass(); otherwise onGetData fails with a ClassCastException.
	 */
	private IOpenApiDataServiceCallback mCallback;

	public OpenApiDataServiceBase(Context pContext) {
		mContext = pContext;
	}

	protected abstract String getResouceURI();

	/**
	 * Returned as Object so a subclass may give either a Class or a generic Type; post() casts it
	 * to Type, and the parsed value must extend Response for the code check.
	 */
	protected abstract Object getDataBeanTypeOrClass();

	/**
	 * Must be called before post() or postAES(), since every outcome is delivered through
	 * mCallback.
	 */
	public void setCallback(IOpenApiDataServiceCallback callback) {
		mCallback = callback;
	}

	/**
	 * Sends the cached user's token and the params encrypted with aes_key.
	 */
	public void postAES(String params, boolean showLoading) {
		try {
			// With no cached user this lookup returns null, and reading its token throws; the
			// catch below turns that into onGetError(-1, ...).
			LoginUserInfo user = (LoginUserInfo) CacheManager.getObject(
					CacheManager.TYPE_USER_INFO, "userinfo-loginVo", LoginUserInfo.class);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key is the UTF-8 bytes of the aes_key string resource. AES accepts only 16, 24
			// or 32 bytes, so any other length fails in init() and reaches the catch.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mContext.getString(R.string.aes_key)
					.getBytes("UTF-8"), "AES"));
			// NO_WRAP keeps the Base64 text on one line, and the URL encoding below keeps its '+',
			// '/' and '=' characters intact in the form body.
			String data = Base64.encodeToString(cipher.doFinal(params.getBytes("UTF-8")),
					Base64.NO_WRAP);
			post("token=" + user.token + "&data=" + URLEncoder.encode(data, "UTF-8"), showLoading);
		} catch (Exception e) {
			// Errors raised here are reported synchronously on the caller's thread, whereas post()
			// reports through the main looper.
			mCallback.onGetError(-1, e.getMessage(), e);
		}
	}

	public void post(final String params, boolean showLoading) {
		// The dialog needs a context that can show windows, such as an activity; it is dismissed
		// on the main thread whatever the outcome.
		final ProgressDialog dialog = showLoading ? ProgressDialog.show(mContext, null, "加载中...")
				: null;
		// Bound to the main looper, so the callback and the dialog dismissal run on the UI thread
		// even though the request does not.
		final Handler handler = new Handler(Looper.getMainLooper());
		// The URL is fixed on the calling thread before the background thread starts.
		final String url = mContext.getString(R.string.api_host) + getResouceURI();
		new Thread() {
			@Override
			public void run() {
				Response response = null;
				Exception error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Enabling output makes HttpURLConnection send a POST, with params as the
					// body.
					conn.setDoOutput(true);
					conn.getOutputStream().write(params.getBytes("UTF-8"));
					// Reading the input stream waits for the reply. An HTTP error status throws
					// here and becomes the failure reported below.
					response = GSON.fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"),
							(Type) getDataBeanTypeOrClass());
				} catch (Exception e) {
					error = e;
				}
				// Copied into finals so the Runnable can read them.
				final Response result = response;
				final Exception failure = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Transport and parse failures report code -1 together with the exception;
						// backend errors pass the reply's own code and msg, with no Throwable.
						if (failure != null) {
							mCallback.onGetError(-1, failure.getMessage(), failure);
						} else if (result.code == 0) {
							mCallback.onGetData(result);
						} else {
							mCallback.onGetError(result.code, result.msg, null);
						}
					}
				});
			}
		}.start();
	}
}
