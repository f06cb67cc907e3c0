/*
 * Keeps objects as JSON strings in SharedPreferences files named "cache_" plus the type number,
 * e.g. cache_1 for TYPE_USER_INFO. init() must run before any get or put, because every access
 * goes through the stored context.
 */
package com.syrorex.tv.pm.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Objects kept as Gson JSON in SharedPreferences, one file per type.
 */
public class CacheManager {
	public static final int TYPE_USER_INFO = 1;
	private static final Gson GSON = new Gson();
	private static Context sContext;

	public static void init(Context context) {
		sContext = context;
	}

	public static Object getObject(int type, String key, Class<?> clazz) {
		String json = getPreferences(type).getString(key, null);
		// A missing key gives null, which Utils.isUserLogined() treats as logged out.
		return json == null ? null : GSON.fromJson(json, clazz);
	}

	public static void putObject(int type, String key, Object value) {
		// commit() writes synchronously, so a read straight after a put sees the new value.
		getPreferences(type).edit().putString(key, GSON.toJson(value)).commit();
	}

	private static SharedPreferences getPreferences(int type) {
		return sContext.getSharedPreferences("cache_" + type, Context.MODE_PRIVATE);
	}
}
