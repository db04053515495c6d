/*
 * Handles taps in the steps list by asking MainActivity to open the tapped item's layout, passing
 * the current StepsItem's getItemCount() value as the second argument.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;
import android.widget.AdapterView;

import com.lanrenix.usembassy.activities.MainActivity;
import com.lanrenix.usembassy.database.StepItem;

class StepItemClickListener implements AdapterView.OnItemClickListener {
	final StepsFragment steps;
	final MainActivity activity;
	
	StepItemClickListener(StepsFragment fragment, MainActivity activity) {
		this.steps=fragment;
		this.activity=activity;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// open the clicked item's layout, passing the id of the displayed steps
		StepItem clickedItem = (StepItem) parent.getItemAtPosition(position);
		activity.openLayout(clickedItem.getId(), steps.steps.getItemCount());
	}

	
}
