/*
 * Stores and reads int, long and boolean values under caller-supplied keys through one lazily
 * created instance. Each call reopens the file by name, and writes go through commit at once. The
 * getters throw AppException for an absent key instead of returning a default, so callers either
 * test contains2 first or handle the exception.
 */
package com.lanrenix.usembassy.loaders;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrenix.usembassy.exceptions.AppException;

/**
 * Thin wrapper over the single "com.lanrenix.usembassy" preferences file opened in mode 0
 * (private).
 */
public class SharedPreferencesManager {
	private static SharedPreferencesManager instance;
	
	private Context appContext;
	
	private SharedPreferencesManager(Context context) {
		appContext = context.getApplicationContext();
	}
	
	/**
	 * The instance is created on the first call only; later context arguments are ignored.
	 */
	public static SharedPreferencesManager getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferencesManager(context);
		}
		return instance;
	}
	
	public void putInt(String key, int value) {
		SharedPreferences mPrefs = appContext.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt(key, value);
		// commit() finishes the write before returning, unlike apply().
		editor.commit();
	}
	
	public void putLong(String key, long value) {
		SharedPreferences mPrefs = appContext.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}	
	
	public void putBoolean(String key, boolean value) {
		SharedPreferences mPrefs = appContext.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}	
	
	/**
	 * Lets callers test for a key before using the getters, which throw on absence.
	 */
	public boolean contains2(String key) {
		SharedPreferences preferences = appContext.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		return preferences.contains(key);
	}
	
	public boolean getBoolean(String key) throws AppException {
		SharedPreferences mPrefs = appContext.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		// The false, -1 defaults here and below are never returned for a present key; a key stored
		// under another type makes the platform throw ClassCastException.
		if (mPrefs.contains(key)) {
			return mPrefs.getBoolean(key, false);
		} else {
			throw new AppException();
		}
	}
	
	public long getLong(String key) throws AppException {
		SharedPreferences mPrefs = appContext.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		if (mPrefs.contains(key)) {
			return mPrefs.getLong(key, -1);
		} else {
			throw new AppException();
		}
	}
	
	public int getInt(String key) throws AppException {
		SharedPreferences mPrefs = appContext.getSharedPreferences("com.lanrenix.usembassy", Context.MODE_PRIVATE);
		if (mPrefs.contains(key)) {
			return mPrefs.getInt(key, -1);
		} else {
			throw new AppException();
		}
	}
}
