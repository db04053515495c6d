/*
 * Flash modes that PhotoFragment hands to the camera fragment and keeps across restores.
 */
package com.lanrenix.usembassy.fragments2;

public enum FlashMode {
    ON,
    AUTO,
    RED_EYE,
    OFF
}
