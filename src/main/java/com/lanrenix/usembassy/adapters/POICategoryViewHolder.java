/*
 * Holds a category row's title view; the adapter stores it as the row tag.
 */
package com.lanrenix.usembassy.adapters;

import com.lanrenix.usembassy.layouts.CustomTextView;

class POICategoryViewHolder {
	CustomTextView titleView;
}
