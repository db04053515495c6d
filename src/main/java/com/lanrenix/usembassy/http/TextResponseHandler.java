/*
 * Adapts loopj response events to a MessageCallback: success bodies go straight to onError as
 * text, while failures are logged and passed to HttpRequester.deliverResponse, which turns a null
 * body into an empty message for onMessage.
 */
package com.lanrenix.usembassy.http;

import cz.msebera.android.httpclient.Header;

import com.lanrenix.usembassy.ui.MessageCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TextResponseHandler extends AsyncHttpResponseHandler {

	final HttpRequester manager;
	final MessageCallback callback;

	TextResponseHandler( HttpRequester owner, MessageCallback receiver ) {
		super();
		this.manager = owner;
		this.callback = receiver;
	}

	// Called with the response body on success
	@Override
	public void onSuccess( int statusCode, Header[] headers, byte[] body ) {
		String message = new String( body );
		callback.onError( message );
	}

	// Called on failure
	@Override
	public void onFailure( int statusCode, Header[] headers, byte[] body,
			Throwable error ) {

		error.printStackTrace();

		manager.deliverResponse( statusCode, body, callback );
	}

}
