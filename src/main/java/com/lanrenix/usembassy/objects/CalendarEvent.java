/*
 * Holds one calendar event with English and Polish title and description, an all-day flag, start
 * and end dates and an EventType. It can be built from a JSON object, from an id alone, or from a
 * Parcel. Dates and the type are written to a Parcel as strings through AppHelper and
 * CalendarRepository and parsed back the same way. The Parcel constructor must read fields in the
 * exact order writeToParcel writes them.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrenix.usembassy.helpers.AppHelper;
import com.lanrenix.usembassy.loaders.CalendarRepository;
import com.lanrenix.usembassy.loaders.EventType;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEvent implements Parcelable {

	private long eventId;
	private String titleEn;
	private String titlePl;
	private String descriptionEn;
	private String descriptionPl;
	private boolean allDayEvent;
	private Date startDate;
	private Date endDate;
	private EventType eventType;
	
	public CalendarEvent(long eventId) {
		this.eventId = eventId;
	}
	
	/**
	 * Each key read here must exist or JSONException is thrown, and a date AppHelper cannot parse
	 * throws ParseException; eventId is not read here and stays 0.
	 */
	public CalendarEvent(JSONObject o) throws ParseException, JSONException {
		this.titleEn = o.getString("title_en");
		this.titlePl = o.getString("title_pl");
		this.descriptionEn = o.getString("description_en");
		this.descriptionPl = o.getString("description_pl");
		this.allDayEvent = o.getBoolean("all_day_event");
		this.startDate = AppHelper.parseDate(o.getString("start_date"));
		this.endDate = AppHelper.parseDate(o.getString("end_date"));
		this.eventType = CalendarRepository.parseEventType(o.getString("event_type"));
	}
	
	public CalendarEvent(Parcel in) {
		eventId = in.readLong();
		titleEn = in.readString();
		titlePl = in.readString();
		descriptionEn = in.readString();
		descriptionPl = in.readString();
		// The flag travels as one byte: 1 for true, 0 for false.
		allDayEvent = in.readByte() != 0;
		String startDatetmp = in.readString();
		String endDatetmp = in.readString();
		// If a date fails to parse, the stack trace is printed and construction goes on; a failure
		// on startDate leaves both dates null, and a failure on endDate leaves only endDate null.
		try {
			startDate = AppHelper.parseDate(startDatetmp);
			endDate = AppHelper.parseDate(endDatetmp);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		eventType = CalendarRepository.parseEventType(in.readString());
	}
	
	public long getEventId() {
		return eventId;
	}
	
	public void setTitleEn(String title) {
		titleEn = title;
	}

	public String getTitleEn() {
		return titleEn;
	}

	public void setTitlePl(String title) {
		titlePl = title;
	}

	public String getTitlePl() {
		return titlePl;
	}
	
	public void setDescriptionEn(String description) {
		descriptionEn = description;
	}

	public String getDescriptionEn() {
		return descriptionEn;
	}
	
	public void setDescriptionPl(String description) {
		descriptionPl = description;
	}

	public String getDescriptionPl() {
		return descriptionPl;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getStartDate() {
		return startDate;
	}
	
	public void setAllDayEvent(boolean allDayEvent) {
		this.allDayEvent = allDayEvent;
	}

	public boolean isAllDayEvent() {
		return allDayEvent;
	}
	
	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	public EventType getEventType() {
		return eventType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(eventId);
		dest.writeString(titleEn);
		dest.writeString(titlePl);
		dest.writeString(descriptionEn);
		dest.writeString(descriptionPl);
		dest.writeByte((byte) (allDayEvent ? 1 : 0));
		dest.writeString(AppHelper.formatIsoDate(startDate));
		dest.writeString(AppHelper.formatIsoDate(endDate));
		dest.writeString(CalendarRepository.eventTypeName(eventType));
	}

	/**
	 * Parcel readers find the creator for this type through this public static CREATOR field.
	 */
	public static final Parcelable.Creator CREATOR = new CalendarEventCreator();

}
