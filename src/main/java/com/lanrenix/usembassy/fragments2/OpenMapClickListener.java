/*
 * Opens the contact's coordinates in an external map app through a geo: URI, and shows an error
 * when the intent cannot be started.
 */
package com.lanrenix.usembassy.fragments2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenMapClickListener implements View.OnClickListener {
	final ContactFragment owner;

	OpenMapClickListener(ContactFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		// The URI has the form geo:lat,lng?q=lat,lng&z=zoom, with the numbers in Java's default
		// string form.
		String uri = "geo:" + owner.contactLayout.getLatitude() + "," +
				owner.contactLayout.getLongitude() +
				"?q=" + owner.contactLayout.getLatitude() + "," + owner.contactLayout.getLongitude() + "" +
				"&z=" + owner.contactLayout.getZoomLevel();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		try {
			// startActivity throws when no app handles the intent; any exception leads to the
			// error message.
			owner.startActivity(intent);
		} catch (Exception e) {
			owner.showNoMapsError();
		}
	}
}
