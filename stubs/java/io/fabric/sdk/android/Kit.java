/*
 * Stand-in for Fabric's Kit (crash reporting service, io.fabric.sdk.android): the type of what
 * Fabric.with takes.
 */
package io.fabric.sdk.android;

public abstract class Kit
{
}
