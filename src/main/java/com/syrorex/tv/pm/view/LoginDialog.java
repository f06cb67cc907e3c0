/*
 * Login dialog whose button builds a LoginService request from the typed account and password plus
 * the configured loginType, then posts it with a loading dialog. On success the user is cached
 * under the key Utils.isUserLogined() reads. The dialog is then dismissed, and only after that
 * does the listener run, so it already sees the logged-in state. On failure the dialog stays open
 * so the user can try again.
 */
package com.syrorex.tv.pm.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syrorex.tv.pm.R;
import com.syrorex.tv.pm.common.CacheManager;
import com.syrorex.tv.pm.net.IOpenApiDataServiceCallback;
import com.syrorex.tv.pm.net.response.account.LoginCfgVo;
import com.syrorex.tv.pm.net.response.account.LoginResponse;
import com.syrorex.tv.pm.net.service.LoginService;

import java.net.URLEncoder;

/**
 * In-app login: caches the user and calls onLoginSuccess, or shows the backend's message.
 */
public class LoginDialog extends Dialog {
	public interface OnLoginSuccessListener {
		void onLoginSuccess();
	}

	public LoginDialog(final Activity activity, final OnLoginSuccessListener listener,
			final LoginCfgVo loginCfgVo) {
		super(activity);
		setTitle("登录");
		setContentView(R.layout.dialog_login);
		// These lookups must follow setContentView, since before it the views don't exist and
		// findViewById returns null.
		final EditText account = (EditText) findViewById(R.id.et_account);
		final EditText password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginService service = new LoginService(activity);
				service.setCallback(new IOpenApiDataServiceCallback<LoginResponse>() {
					@Override
					public void onGetData(LoginResponse data) {
						CacheManager.putObject(CacheManager.TYPE_USER_INFO, "userinfo-loginVo",
								data.data.loginVo);
						dismiss();
						listener.onLoginSuccess();
					}

					@Override
					public void onGetError(int errorCode, String errorMsg, Throwable error) {
						Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
					}
				});
				// Account and password are URL-encoded, so characters such as '&' or '=' cannot
				// split the form body; loginType is sent as given, and each click starts a new
				// request.
				service.post("account=" + URLEncoder.encode(account.getText().toString())
						+ "&password=" + URLEncoder.encode(password.getText().toString())
						+ "&loginType=" + loginCfgVo.loginType, true);
			}
		});
	}
}
