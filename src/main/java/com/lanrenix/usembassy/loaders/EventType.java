/*
 * Three event kinds, as plain constants with no fields or behaviour.
 */
package com.lanrenix.usembassy.loaders;

public enum EventType {
	EVENT,
	ADMINISTRATIVE,
	HOLIDAY
}
