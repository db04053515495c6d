/*
 * Calendar months in order, so ordinal() gives 0 for JANUARY through 11.
 */
package com.lanrenix.usembassy.loaders;

public enum Month {
	JANUARY,
	FEBRUARY,
	MARCH,
	APRIL,
	MAY,
	JUNE,
	JULY,
	AUGUST,
	SEPTEMBER,
	OCTOBER,
	NOVEMBER,
	DECEMBER
}
