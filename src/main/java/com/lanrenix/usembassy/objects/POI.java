/*
 * Holds one point of interest: a category id, English and Polish address, title and description,
 * coordinates, and an optional URL and phone number. It can be built from a JSON object, from an
 * id alone, or from a Parcel, and writeToParcel writes fields in the order the Parcel constructor
 * reads them. Optional fields are null when absent. The has methods report whether they are set,
 * because getUrl and getPhoneNumber throw AppException on null.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrenix.usembassy.exceptions.AppException;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a data about the POI. 
 */
public class POI implements Parcelable {

	private long poiId;
	private long category;
	private String addressEn;
	private String addressPl;
	private String titleEn;
	private String titlePl;
	private String descriptionEn;
	private String descriptionPl;
	private double latitude;
	private double longitude;
	private URL url;
	private String phoneNumber;

	public POI(long poiId) {
		this.poiId = poiId;
	}

	/**
	 * The keys category, both addresses, both titles, latitude and longitude must exist or
	 * JSONException is thrown; poiId is not read here and stays 0.
	 */
	public POI(JSONObject o) throws AppException, JSONException {		
		this.category = o.getLong("category");
		this.addressEn = o.getString("address_en");
		this.addressPl = o.getString("address_pl");
		this.titleEn = o.getString("title_en");
		this.titlePl = o.getString("title_pl");
		// A JSON null and an empty string both become null, so hasDescriptionEn is false for
		// either.
		if (o.isNull("description_en") || o.getString("description_en").equals("")) {
			this.descriptionEn = null;
		} else {
			this.descriptionEn = o.getString("description_en");
		}
		if (o.isNull("description_pl") || o.getString("description_pl").equals("")) {
			this.descriptionPl = null;
		} else {
			this.descriptionPl = o.getString("description_pl");
		}
		this.latitude = o.getDouble("latitude");
		this.longitude = o.getDouble("longitude");
		if (o.isNull("url") || o.getString("url").equals("")) {
			this.url = null;
		} else {
			// A malformed URL string is rethrown as an AppException wrapping the
			// MalformedURLException.
			try {
				this.url = new URL(o.getString("url"));
			} catch (MalformedURLException e) {
				throw new AppException(e);
			}
		}
		if (o.isNull("phone_number") || o.getString("phone_number").equals("")) {
			this.phoneNumber = null;
		} else {
			this.phoneNumber = o.getString("phone_number");
		}
	}

	public POI(Parcel in) {
		poiId = in.readLong();
		category = in.readLong();
		addressEn = in.readString();
		addressPl = in.readString();
		titleEn = in.readString();
		titlePl = in.readString();
		descriptionEn = in.readString();
		descriptionPl = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		// The URL travels through Java serialization, and a null written by writeToParcel reads
		// back as null.
		url = (URL) in.readSerializable();
		phoneNumber = in.readString();
	}

	public long getCategory() {
		return category;
	}

	public void setCategory(long category) {
		this.category = category;
	}

	public void setAddressEn(String address) {
		this.addressEn = address;
	}

	public String getAddressEn() {
		return addressEn;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public void setAddressPl(String addressPl) {
		this.addressPl = addressPl;
	}

	public String getAddressPl() {
		return addressPl;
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

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Throws instead of returning null; calling hasUrl first avoids the exception.
	 */
	public URL getUrl() throws AppException {
		if (url == null) {
			throw new AppException("URL is null");
		} else {
			return url;
		}
	}

	/**
	 * Same rule as getUrl, checked with hasPhoneNumber.
	 */
	public String getPhoneNumber() throws AppException {
		if (phoneNumber == null) {
			throw new AppException("Phone is null");
		} else {
			return phoneNumber;
		}
	}

	public boolean hasUrl() {
		return url != null;
	}

	public boolean hasPhoneNumber() {
		return phoneNumber != null;
	}

	public boolean hasDescriptionEn() {
		return descriptionEn != null;
	}

	public boolean hasDescriptionPl() {
		return descriptionPl != null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor read for read; adding a field on one side
		// only shifts every later value.
		dest.writeLong(poiId);
		dest.writeLong(category);
		dest.writeString(addressEn);
		dest.writeString(addressPl);
		dest.writeString(titleEn);
		dest.writeString(titlePl);
		dest.writeString(descriptionEn);
		dest.writeString(descriptionPl);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeSerializable(url);
		dest.writeString(phoneNumber);
	}

	/**
	 * Parcel readers rebuild POI instances through this creator.
	 */
	public static final Parcelable.Creator CREATOR = new PoiCreator();

}
