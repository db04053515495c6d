/*
 * Loads points of interest and their categories from the server and keeps them in local storage.
 * fetchPois posts method=GetPoi and hands the reply to a PoiCallback, which either calls parsePois
 * and parseCategories or sets the package-private retrying flag and calls fetchPois again;
 * buildApiUrl reads that flag to decide how to get the base URL. The save, clear and get methods
 * pass straight through to CategoryDao and PoiRepository, and the static methods convert between
 * ServiceType and server strings.
 */
package com.lanrenix.usembassy.loaders;

import android.content.Context;

import com.lanrenix.usembassy.database.poi.PoiRepository;
import com.lanrenix.usembassy.database.poicategory.CategoryDao;
import com.lanrenix.usembassy.http.HttpRequester;
import com.lanrenix.usembassy.http.ServerConfig;
import com.lanrenix.usembassy.listeners.PoiListCallback;
import com.lanrenix.usembassy.objects.POI;
import com.lanrenix.usembassy.objects.POICategory;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiManager {
	private static PoiManager instance = null;
	
	private Context appContext;
	/**
	 * Base URL of the last request, kept so that a retry can pass it back to ServerConfig.
	 */
	private String baseUrl;
	/**
	 * Shared with PoiCallback: set before the second request and cleared when a reply is handled;
	 * while set, buildApiUrl uses the two-argument getBaseUrl.
	 */
	boolean retrying;

	private PoiManager(Context context) {
		appContext = context.getApplicationContext();
		retrying = false;
	}
	
	public static PoiManager getInstance(Context context) {
		if (instance == null) {
			instance = new PoiManager(context);
		}
		return instance;
	}
	
	/**
	 * Exact, case-sensitive match on the server strings; null or any other value, such as
	 * "Medical", gives null.
	 */
	public static ServiceType parseServiceType(String serviceType) {
		ServiceType type = null;
		if (serviceType != null) {
			if (serviceType.equals("emergency_services")) {
				type = ServiceType.EMERGENCY_SERVICES;
			} else if (serviceType.equals("medical")) {
				type = ServiceType.MEDICAL;
			} else if (serviceType.equals("office_services")) {
				type = ServiceType.OFFICE_SERVICES;
			} else if (serviceType.equals("official_institutions")) {
				type = ServiceType.OFFICIAL_INSTITUTIONS;
			} else if (serviceType.equals("tourist_information")) {
				type = ServiceType.TOURIST_INFORMATION;
			} else if (serviceType.equals("visa_applicant_passport_pickup_locations")) {
				type = ServiceType.VISA;
			}
		}
		return type;
	}
	
	public static String getServiceTypeName(ServiceType type) {
		String name = null;
		// Switching on a null type throws NullPointerException; each of the six constants maps
		// back to the string that parseServiceType accepts.
		switch (type) {
			case EMERGENCY_SERVICES 			:
				name = "emergency_services";
				break;
			case MEDICAL 						:
				name = "medical";
				break;
			case OFFICE_SERVICES				:
				name = "office_services";
				break;
			case OFFICIAL_INSTITUTIONS			:
				name = "official_institutions";
				break;
			case TOURIST_INFORMATION			:
				name = "tourist_information";
				break;
			case VISA							:
				name = "visa_applicant_passport_pickup_locations";
				break;
		}
		return name;
	}
	
	/**
	 * Expects {"result": {"poi": [...]}}; non-JSON text or a missing key throws JSONException to
	 * the caller, while an entry whose POI constructor throws is logged and skipped, so three
	 * entries with one bad yield two POIs.
	 */
	ArrayList parsePois(String response) throws JSONException {
		ArrayList items = new ArrayList();
		
		JSONObject object_localPOIResponseApi = new JSONObject(response);
		JSONObject object_array_localpoionlineapply = object_localPOIResponseApi.getJSONObject("result");
		JSONArray array_localpoi = object_array_localpoionlineapply.getJSONArray("poi");
		POI poi = null;
		for (int i = 0; i < array_localpoi.length(); i++) {
			JSONObject object_localpoi = (JSONObject) array_localpoi.get(i);
			try {
				poi = new POI(object_localpoi);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			items.add(poi);
		}
		return items;
	}
	
	final ArrayList parseCategories(String response) throws JSONException {
		ArrayList items = new ArrayList();
		JSONObject object_localPOIResponseApi = new JSONObject(response);
		JSONObject object_array_localpoionlineapply = object_localPOIResponseApi.getJSONObject("result");
		// Same layout and skipping rule as parsePois, read from the "category" array of the same
		// reply.
		JSONArray array_localcategory = object_array_localpoionlineapply.getJSONArray("category");
		POICategory category = null;
		for (int r = 0; r < array_localcategory.length(); r++) {
			JSONObject object_category = (JSONObject) array_localcategory.get(r);
			try {
				category = new POICategory(object_category);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			items.add(category);
		}
		return items;
	}
	
	private String buildApiUrl() {
		// On a retry the previous base URL goes to ServerConfig's two-argument getBaseUrl; either
		// way the result is stored in baseUrl for any later retry.
		if (retrying) {
			baseUrl = ServerConfig.getInstance().getBaseUrl(appContext, baseUrl);
		} else {
			baseUrl = ServerConfig.getInstance().getBaseUrl(appContext);
		}
		String url = baseUrl + "/api/post/data";
		return url;
	}
	
	private com.loopj.android.http.RequestParams buildRequestParams() {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams("method", "GetPoi");
		return params;
	}
	
	public ArrayList getCachedCategories() {
		return CategoryDao.getInstance(appContext).getAll();
	}
	
	public ArrayList getPois(long categoryId) {
		return PoiRepository.getInstance(appContext).getPoisByCategory(categoryId);
	}
	
	public void fetchPois(PoiListCallback listener) {
		String url = buildApiUrl();
		com.loopj.android.http.RequestParams requestParams = buildRequestParams();
		// Each request gets a new PoiCallback that carries the listener, so a refetch started from
		// the callback reports to the same listener.
		PoiCallback responseCallback = new PoiCallback(this, listener);
		HttpRequester.getInstance(appContext).sendRequest(url, requestParams, responseCallback);
	}
	
	/**
	 * Inserts elements in order without clearing existing rows; an element that is not a
	 * POICategory makes the cast throw ClassCastException.
	 */
	public void saveCategories(ArrayList data) {
		Iterator iterator = data.iterator();
		CategoryDao dao = CategoryDao.getInstance(appContext);
		while (iterator.hasNext()) {
			POICategory category = (POICategory) iterator.next();
			dao.insert(category);
		}
	}
	
	public void clearCategories() {
		CategoryDao dao = CategoryDao.getInstance(appContext);
		dao.clear();
	}
	
	/**
	 * Same as saveCategories, for POI elements, through PoiRepository.
	 */
	public void savePois(ArrayList data) {		
		Iterator iterator = data.iterator();
		PoiRepository dao = PoiRepository.getInstance(appContext);
		while (iterator.hasNext()) {
			POI poi = (POI) iterator.next();
			dao.insert(poi);
		}
	}
	
	public void clearPois() {		
		PoiRepository.getInstance(appContext).clear();
	}
}
