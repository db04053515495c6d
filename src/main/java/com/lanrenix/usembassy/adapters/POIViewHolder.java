/*
 * Holds a POI row's title and address views; the adapter stores it as the row tag.
 */
package com.lanrenix.usembassy.adapters;

import com.lanrenix.usembassy.layouts.CustomTextView;

class POIViewHolder {
	CustomTextView titleView;
	CustomTextView addressView;
}
