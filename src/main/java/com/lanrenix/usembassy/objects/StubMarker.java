/*
 * Declares an empty package-private class that has no members at all.
 */
package com.lanrenix.usembassy.objects;

class StubMarker {
}
