/*
 * Holds one video entry parsed from a server JSON object and exposes each field through a getter.
 * The JSON values are read once in the constructor, and no setters exist.
 */
package com.lanrenix.usembassy.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video from the server's list: its titles, published date, thumbnail, three playable URLs and
 * whether it may be played in the app.
 */
public class VideoInfo {

	private int id;
	private String titleEn;
	private String titlePl;
	private int year;
	private int month;
	private int day;
	private String thumbnailUrl;
	private String[] videoUrls;
	private boolean unlocked;

	/**
	 * Every key is required: org.json throws JSONException when one is missing or of the wrong
	 * type, so no half-filled object is made.
	 */
	public VideoInfo(JSONObject o) throws JSONException {
		this.id = o.getInt("id");
		this.titleEn = o.getString("title_en");
		this.titlePl = o.getString("title_pl");
		this.year = o.getInt("year");
		this.month = o.getInt("month");
		this.day = o.getInt("day");
		this.thumbnailUrl = o.getString("thumbnail_url");
		// The three URLs keep their key order, video_url_0 at index 0.
		this.videoUrls = new String[] { o.getString("video_url_0"), o.getString("video_url_1"), o.getString("video_url_2") };
		this.unlocked = o.getBoolean("unlocked");
	}

	public int getId() {
		return id;
	}

	public String getEnglishTitle() {
		return titleEn;
	}

	public String getLocalTitle() {
		return titlePl;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * Returns the field itself, so changes to the array show in this object.
	 */
	public String[] getVideoUrls() {
		return videoUrls;
	}

	public boolean isUnlocked() {
		return unlocked;
	}
}
