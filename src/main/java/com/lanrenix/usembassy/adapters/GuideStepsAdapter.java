/*
 * Feeds a list of guide steps to a list view, putting the intro step at position 0 ahead of the
 * supplied steps, so every later position maps to steps index position minus one. Each row shows
 * the step title and shows the completion icon only for completed steps.
 */
package com.lanrenix.usembassy.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.database.StepItem;
import com.lanrenix.usembassy.layouts.CustomTextView;

import java.util.ArrayList;

public class GuideStepsAdapter extends BaseAdapter {

	private ArrayList steps;
	private Activity activity;
	private StepItem introStep;

	public GuideStepsAdapter(ArrayList steps, StepItem introStep, Activity activity) {
		this.steps = steps;
		this.introStep = introStep;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The extra one is the intro step, so an empty steps list still gives a count of 1.
		return steps.size() + 1;
	}

	@Override
	public Object getItem(int position) {

		if (position == 0)
			return introStep;
		// Position 3 reads steps index 2, because position 0 is taken by the intro step.
		return steps.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StepItem item = (StepItem) getItem(position);

		View v = convertView;
		// A recycled row is reused as is, so only a fresh row is inflated; every field is then set
		// again below.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.steps_list_item_layout, null);
		}

		CustomTextView text = (CustomTextView) v.findViewById(R.id.steps_list_item_layout_item_name);
		if (text == null)
			return null;
		text.setText(item.getTitle());

		setIconVisibility(item, v);

		return v;
	}

	private void setIconVisibility(StepItem item, View v) {
		ImageView icon = (ImageView) v.findViewById(R.id.steps_list_item_layout_icon);
		if (icon == null)
			return;
		// Both branches set visibility because a recycled row may still carry the previous step's
		// icon state; INVISIBLE keeps the icon's space so titles stay aligned.
		if (item.isCompleted())
			icon.setVisibility(View.VISIBLE);
		else
			icon.setVisibility(View.INVISIBLE);
	}
}
