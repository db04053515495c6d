package com.lanrenix.usembassy.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.core.AppManager;

/**
 * Where the app's server is: a base URL and a fallback URL, read from the preferences
 * (keys below) or, when not set there, from the resources. Callers append "/api/post/data".
 */
public class ServerConfig {
	public static final String KEY_BASE_URL = "com.lanrenix.usembassy.http.ServerConfig.baseUrl";
	public static final String KEY_FALLBACK_URL = "com.lanrenix.usembassy.http.ServerConfig.fallbackUrl";

	private static ServerConfig instance;

	/**
	 * Created on first use; the class keeps no state, so two instances would behave alike.
	 */
	public static ServerConfig getInstance() {
		if (instance == null) {
			instance = new ServerConfig();
		}
		return instance;
	}

	private SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
	}

	public String getBaseUrl(Context context) {
		// A value stored in the preferences wins over the resource.
		return preferences(context).getString(KEY_BASE_URL, context.getString(R.string.server_base_url));
	}

	/**
	 * The base to retry on after a request to previousBaseUrl failed: the fallback after the base,
	 * the base after the fallback.
	 */
	public String getBaseUrl(Context context, String previousBaseUrl) {
		String fallbackUrl = getFallbackUrl(context);
		// Previous equal to the fallback gives the base; the base or any other value gives the
		// fallback.
		return fallbackUrl.equals(previousBaseUrl) ? getBaseUrl(context) : fallbackUrl;
	}

	public void setBaseUrl(Context context, String baseUrl) {
		// commit() writes synchronously, so the next read sees the new base.
		preferences(context).edit().putString(KEY_BASE_URL, baseUrl).commit();
	}

	public String getFallbackUrl() {
		// For callers that hold no Context of their own.
		return getFallbackUrl(AppManager.getInstance(null).getContext());
	}

	private String getFallbackUrl(Context context) {
		return preferences(context).getString(KEY_FALLBACK_URL, context.getString(R.string.server_fallback_url));
	}
}
