/*
 * Login state comes only from the cache: a user counts as logged in whenever a LoginUserInfo is
 * stored under the user-info key.
 */
package com.syrorex.tv.pm.utils;

import com.syrorex.tv.pm.common.CacheManager;
import com.syrorex.tv.pm.net.response.account.LoginUserInfo;

public class Utils {
	public static boolean isUserLogined() {
		return CacheManager.getObject(CacheManager.TYPE_USER_INFO, "userinfo-loginVo",
				LoginUserInfo.class) != null;
	}
}
