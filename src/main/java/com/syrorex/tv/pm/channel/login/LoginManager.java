/*
 * Signs in with the channel's own account. ChannelAccount.signIn(loginType) supplies the account,
 * and LoginService posts it together with the login type. On success the user is stored under the
 * key that Utils.isUserLogined() and OpenApiDataServiceBase.postAES() read. Errors show the
 * backend's message.
 */
package com.syrorex.tv.pm.channel.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.syrorex.tv.pm.common.CacheManager;
import com.syrorex.tv.pm.net.IOpenApiDataServiceCallback;
import com.syrorex.tv.pm.net.response.account.LoginResponse;
import com.syrorex.tv.pm.net.service.LoginService;

import tvchannel.ChannelAccount;

/**
 * Login through a TV channel's account: the backend logs in the channel's account id, the user is
 * cached and "userinfo_update" is broadcast.
 */
public class LoginManager {
	public static void login(final Activity activity, String loginType) {
		LoginService service = new LoginService(activity);
		service.setCallback(new IOpenApiDataServiceCallback<LoginResponse>() {
			@Override
			public void onGetData(LoginResponse data) {
				CacheManager.putObject(CacheManager.TYPE_USER_INFO, "userinfo-loginVo",
						data.data.loginVo);
				// The cache is written first, with commit(), which writes synchronously, so
				// receivers of "userinfo_update" already read the new user.
				LocalBroadcastManager.getInstance(activity).sendBroadcast(
						new Intent("userinfo_update"));
			}

			@Override
			public void onGetError(int errorCode, String errorMsg, Throwable error) {
				Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
		// signIn runs on the calling thread before the request starts; only the HTTP exchange runs
		// in the background.
		service.post("account=" + ChannelAccount.signIn(loginType) + "&loginType=" + loginType,
				true);
	}
}
