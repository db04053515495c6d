/*
 * Posts form parameters to a URL and reports the response text to a MessageCallback through
 * TextResponseHandler. sendRequest picks the asynchronous client on the main thread and the
 * blocking client on any other thread. post depends on that blocking path, since it reads the
 * captured body right after sendRequest returns.
 */
package com.lanrenix.usembassy.http;

import android.content.Context;
import android.os.Looper;

import com.lanrenix.usembassy.ui.MessageCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class HttpRequester {

	private static HttpRequester instance;
	private AsyncHttpClient asyncClient;
	private SyncHttpClient syncClient;

	private HttpRequester( Context context ) {}

	public static HttpRequester getInstance( Context context ) {
		if ( instance == null ) {
			instance = new HttpRequester( context );
		}
		return instance;
	}

	/**
	 * Gives the callback a non-null message: a null body becomes the empty string, and other
	 * bodies are decoded with the platform default charset.
	 */
	void deliverResponse( int statusCode, byte[] body, MessageCallback callback ) {
		if ( body == null ) {
			callback.onMessage( statusCode, "" );
		} else {
			callback.onMessage( statusCode, new String( body ) );
		}
	}

	public void sendRequest( String url, RequestParams parameters, final MessageCallback callback ) {
		asyncClient = new AsyncHttpClient();
		syncClient = new SyncHttpClient();

		if ( Looper.myLooper() == Looper.getMainLooper() ) {
			asyncClient.post( url, parameters, new TextResponseHandler( this, callback ) );
		} else {
			syncClient.post( url, parameters, new TextResponseHandler( this, callback ) );
		}
	}

	/**
	 * For worker threads, where the request runs synchronously: the body of a success, or null.
	 * The callback is used crosswise, so onError carries that body.
	 */
	public String post( String url, RequestParams parameters ) {
		final String[] body = new String[1];
		sendRequest( url, parameters, new MessageCallback() {
			@Override
			public void onMessage( int statusCode, String message ) {
			}

			@Override
			public void onError( String message ) {
				body[0] = message;
			}
		} );
		// On a worker thread the blocking post has already run the handler, so body[0] holds the
		// text only if the request succeeded.
		return body[0];
	}

}
