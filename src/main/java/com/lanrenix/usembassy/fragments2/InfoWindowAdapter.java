package com.lanrenix.usembassy.fragments2;

import android.view.View;

import com.lanrenix.usembassy.exceptions.AppException;
import com.google.android.gms.maps.i;
import com.google.android.gms.maps.model.e;

/**
 * Builds info window content from the POI mapped to the marker; both callbacks build the same
 * view.
 */
class InfoWindowAdapter implements i 
{
	final PoiFragment owner;
	
	InfoWindowAdapter(final PoiFragment fragment) 
	{
		owner = fragment;
	}
	
	@Override
	public View a(e marker) 
	{
		View view = null;
		
		try 
		{
			// The POI comes from markerToPoi, so a marker missing from that map passes null to
			// createInfoWindow.
			view = owner.createInfoWindow(owner.markerToPoi.get(marker));
		} 
		
		catch (final AppException exception) 
		{
			// On failure the view stays null and the map falls back to its own rendering.
			exception.printStackTrace();
		}
		
		return view;
	}

	@Override
	public View b(e marker) 
	{
		View view = null;
		
		try 
		{
			view = owner.createInfoWindow(owner.markerToPoi.get(marker));
		} 
		
		catch (final AppException exception) 
		{
			exception.printStackTrace();
		}
		
		return view;
	}
}
