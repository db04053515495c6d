/*
 * Names three connection outcomes: ready, no internet, or server error.
 */
package com.network.status;

public enum ConnectionState {
    READY, NO_INTERNET_CONNECTION, SERVER_ERROR;
}
