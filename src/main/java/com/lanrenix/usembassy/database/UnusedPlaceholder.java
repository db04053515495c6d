/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lanrenix.usembassy.database;

class UnusedPlaceholder {
}
