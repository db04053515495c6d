/*
 * Supplies Google Maps with marker info-window views built by PoiFragment.createInfoWindow from
 * the POI that markerToPoi maps the marker to. Both callbacks build the same view; the map uses
 * getInfoWindow's result as the whole window and only calls getInfoContents when that returns
 * null.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.objects.POI;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter 
{
	final PoiFragment owner;
	
	InfoWindowAdapter(final PoiFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public View getInfoWindow(Marker marker) 
	{
		View view = null;
		
		try 
		{
			view = owner.createInfoWindow((POI) owner.markerToPoi.get(marker));
		} 
		
		catch (final AppException exception) 
		{
			// On failure the trace is printed and null is returned, which lets the map fall back
			// to its next option.
			exception.printStackTrace();
		}
		
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) 
	{
		View view = null;
		
		try 
		{
			view = owner.createInfoWindow((POI) owner.markerToPoi.get(marker));
		} 
		
		catch (final AppException exception) 
		{
			exception.printStackTrace();
		}
		
		return view;
	}
}
