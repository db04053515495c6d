/*
 * An empty final class with no fields or methods.
 */
package com.lanrenix.usembassy;

public final class Constants {}
