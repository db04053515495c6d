package com.lanrenix.usembassy.loaders;

/**
 * Each constant has a wire name in PoiManager's two mapping methods.
 */
public enum ServiceType {
	EMERGENCY_SERVICES,
	MEDICAL,
	OFFICE_SERVICES,
	OFFICIAL_INSTITUTIONS,
	TOURIST_INFORMATION,
	VISA;
}
