/*
 * Holds a POI category: its id, a ServiceType, and English and Polish names. The type is kept as a
 * name string in JSON and in a Parcel and goes through PoiManager both ways, so each name
 * getServiceTypeName writes must parse back with parseServiceType.
 */
package com.lanrenix.usembassy.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrenix.usembassy.loaders.PoiManager;
import com.lanrenix.usembassy.loaders.ServiceType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a data about the POI category. 
 */
public class POICategory implements Parcelable {

	private long categoryId;
	private ServiceType categoryType;
	private String nameEn;
	private String namePl;
	
	public POICategory(long categoryId) {
		this.categoryId = categoryId;
	}
	
	/**
	 * All four keys must exist or JSONException is thrown.
	 */
	public POICategory(JSONObject o) throws JSONException {
		this.categoryId = o.getLong("id");
		this.categoryType = PoiManager.parseServiceType(o.getString("category_type"));
		this.nameEn = o.getString("name_en");
		this.namePl = o.getString("name_pl");
	}
	
	/**
	 * Reads fields in the order writeToParcel writes them: id, type name, English name, Polish
	 * name.
	 */
	public POICategory(Parcel in) {
		categoryId = in.readLong();
		categoryType = PoiManager.parseServiceType(in.readString());
		nameEn = in.readString();
		namePl = in.readString();
	}
	
	public long getCategoryId() {
		return categoryId;
	}
	
	public void setCategoryType(ServiceType type) {
		categoryType = type;
	}
	
	public ServiceType getCategoryType() {
		return categoryType;
	}
	
	public void setNameEn(String name) {
		nameEn = name;
	}

	public String getNameEn() {
		return nameEn;
	}
	
	public void setNamePl(String name) {
		namePl = name;
	}

	public String getNamePl() {
		return namePl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(categoryId);
		dest.writeString(PoiManager.getServiceTypeName(categoryType));
		dest.writeString(nameEn);
		dest.writeString(namePl);
	}

	/**
	 * Parcel readers find the creator for this type through this field.
	 */
	public static final Parcelable.Creator CREATOR = new PoiCategoryCreator();

}
