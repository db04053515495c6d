/*
 * Application-wide helper, created lazily as a singleton that holds the application context.
 * Static methods format and parse dates in a fixed GMT+01:00 zone. Instance methods read screen
 * size and orientation, the stored language preference and network state, and show toasts or the
 * server error dialog. getLanguage drives getMonthName and getLocale, so any stored language other
 * than "EN" switches both to Polish.
 */
package com.lanrenix.usembassy.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.dialogs.ServerErrorDialogFragment;
import com.lanrenix.usembassy.layouts.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppHelper {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AppHelper instance;
	
	private Context context;
	
	/**
	 * Keeps only the application context, so the singleton holds no reference to the activity or
	 * view that first asked for it.
	 */
	private AppHelper(Context context) {
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Lazy and unsynchronized; the context passed on the first call is the one kept, and later
	 * arguments are ignored.
	 */
	public static AppHelper getInstance(Context context) {
		if (instance == null)
			instance = new AppHelper(context);
		return instance;
	}
	
	/**
	 * Returns null for a null date; otherwise formats with the caller's pattern, always in the
	 * fixed +01:00 zone rather than the device zone.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date, String pattern) {
		
		String res = null;

		if (date == null)
			return null;

		SimpleDateFormat df = new SimpleDateFormat(pattern);
		df.setTimeZone(getGmtTimeZone());

		res = df.format(date);

		return res;

	}

	/**
	 * Returns null for null input and throws ParseException when the text does not match. The
	 * offset in the text decides the instant, so "…T10:00:00+0100" and "…T09:00:00+0000" parse to
	 * the same Date.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String dateStr) throws ParseException {
		
		Date res = null;

		if (dateStr == null)
			return null;

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

		res = df.parse(dateStr);

		return res;

	}
	
	/**
	 * Output such as "…T10:00:00+0100" uses the same pattern that parseDate reads, so the two
	 * round-trip.
	 */
	public static String formatIsoDate(Date date) {
		return formatDate(date, "yyyy-MM-dd'T'HH:mm:ssZ");
	}

	/**
	 * A custom GMT offset has no daylight-saving rules, so every date computed here stays one hour
	 * ahead of UTC all year.
	 */
	public static TimeZone getGmtTimeZone() {
		return TimeZone.getTimeZone("GMT+01:00");
	}
	
	/**
	 * Width in pixels of the default display, read through the application context.
	 */
	public int getScreenWidth() {
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    int width = size.x;
	    return width;
	}
	
	/**
	 * "LLLL" gives the full stand-alone month name, in English for "EN" and in Polish for any
	 * other stored language, in the +01:00 zone.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getMonthName(Date month) {

		String res = null;

		if (getLanguage().equals("EN")) {

			SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL",
					Locale.ENGLISH); // full month name
			monthFormat.setTimeZone(getGmtTimeZone());
			res = monthFormat.format(month);

		} else {

			SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL",
					new Locale("pl", "PL")); // full month name
			monthFormat.setTimeZone(getGmtTimeZone());
			res = monthFormat.format(month);

		}

		return res;

	}

	
	/**
	 * Passes the server error message to the dialog under the key below and adds it by tag. The
	 * activity must be a MainActivity, or the cast throws ClassCastException.
	 */
	public void showServerErrorDialog(Activity activity) {

		ServerErrorDialogFragment dialog = new ServerErrorDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.messageKey", context.getResources().getString(R.string.server_error_dialog_message));
		dialog.setArguments(bundle);
		((MainActivity)activity).getSupportFragmentManager().beginTransaction().add(dialog, "com.lanrenix.usembassy.fragments.dialogFragments.ServerErrorDialogFragment.tag").commit();

	}
	
	/**
	 * Moves every child of hiddenLayout, keeping their order, into the RelativeLayout found under
	 * resourceID, after clearing that layout.
	 */
	public void moveChildrenToView(View rootView, RelativeLayout hiddenLayout, int resourceID){
		
		RelativeLayout layout = (RelativeLayout)rootView.findViewById(resourceID);
		if(layout != null){
			layout.removeAllViews();
			while(hiddenLayout.getChildCount() > 0) {
			
				// A view must be detached from its old parent before addView accepts it, and
				// taking index 0 each time keeps the original order.
				View view = hiddenLayout.getChildAt(0);
				hiddenLayout.removeViewAt(0);
				layout.addView(view);
			
			}
			
		}else {
			
			// When no layout has that id, nothing is moved; an AppException's stack trace is
			// printed and the method returns normally.
			try {
				throw new AppException();
			} catch (AppException e) {
				e.printStackTrace();
			}
		
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public void removeLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener){
		// API 16 added the new method name; older versions only have the deprecated one.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			observer.removeOnGlobalLayoutListener(listener);
		}else{
			observer.removeGlobalOnLayoutListener(listener);
		}

	}
	
	/**
	 * Sets the top margin to the activity's top offset plus margin_small, truncated: an offset of
	 * 120 and a dimension of 8.5 give 128. The view's layout params must be
	 * RelativeLayout.LayoutParams.
	 */
	public void setTopMargin(CustomTextView textView, MainActivity activity){

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		lp.topMargin = activity.getTopOffset();
		lp.topMargin = (int) (lp.topMargin + activity.getApplicationContext().getResources().getDimension(R.dimen.margin_small));
		textView.setLayoutParams(lp);

	}
	
	public int getScreenHeight() {
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    int height = size.y;
	    return height;
	}
	
	/**
	 * Reads the year in the +01:00 zone, so an instant at 23:30 UTC on 31 December reports the
	 * following year.
	 */
	public int getYear(Date date) {
		
		Calendar cal = Calendar.getInstance(getGmtTimeZone());
		cal.setTime(date);
		
    	return cal.get(Calendar.YEAR);
		
	}
	
	/**
	 * These toast helpers use the context passed in, not the stored application context.
	 */
	public void showTwitterNoHttpToast(Context context){

		Toast.makeText(context,
				R.string.noHTTPProtocolTwitterMessage, Toast.LENGTH_LONG).show();

	}
	
	public void showFacebookNoHttpToast(Context context){

		Toast.makeText(context,
				R.string.noHTTPProtocolFacebookMessage, Toast.LENGTH_LONG).show();

	} 
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager cm = (ConnectivityManager)
	            context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	    // True when an active network exists and is connected or still connecting; false when
	    // there is no active network.
	    return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
	
	public Locale getLocale() {
		// "EN" maps to Locale.US; any other stored value maps to Polish.
		return getInstance(context).getLanguage().equals("EN") ? Locale.US : new Locale("pl", "PL");
	}
	
	public void showLinkNoHttpToast(Context context){

		Toast.makeText(context,
				R.string.noHTTPProtocolLinkMessage, Toast.LENGTH_LONG).show();

	}
	
	public void showNoGeoToast(Context context){

		Toast.makeText(context,
				R.string.noGeoProtocolMessage, Toast.LENGTH_LONG).show();

	}
	
	public boolean isPortrait() {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	public String getLanguage() {
		
    	SharedPreferences sharedPreferences = context.getSharedPreferences("com.lanrenix.usembassy",
				Context.MODE_PRIVATE);

		// Reads the private "com.lanrenix.usembassy" preferences and falls back to "EN" when no
		// language has been stored.
		return sharedPreferences.getString("com.lanrenix.usembassy.global.Global.language", "EN");
	
	}
	
	public void showNoMapsToast(Context context){

		Toast.makeText(context,
				R.string.noMapsProtocolMessage, Toast.LENGTH_LONG).show();

	}
	
	public void showNoInternetToast(Context context) {
		Toast.makeText(context, R.string.noInternetConnection, Toast.LENGTH_LONG).show();
	}
	
	// in landscape the content takes two thirds of the screen width
	public int getContentWidth() {
		// On a 1000-pixel-wide landscape screen, 1000 × 2/3 = 666.67, which is truncated to 666.
		return isPortrait() ? getScreenWidth() : (int)(getScreenWidth() * (2.0 / 3.0));
	}
	
}
