package com.lanrenix.usembassy.loaders;

import com.lanrenix.usembassy.listeners.NewsCallback;
import com.lanrenix.usembassy.ui.MessageCallback;

/**
 * Adapts an HTTP MessageCallback to RssManager, carrying the cache flag and the NewsCallback
 * through the request.
 */
class ResponseRelay implements MessageCallback {

	final boolean cached;
	final NewsCallback listener;
	final RssManager owner;

	ResponseRelay( RssManager manager, NewsCallback callback, boolean cacheEnabled ) {
		super();
		this.owner = manager;
		this.listener = callback;
		this.cached = cacheEnabled;
	}

	@Override
	public void onMessage( int statusCode, String result ) {
		owner.handleRefreshResult( cached, statusCode, result, listener );
	}

	/**
	 * TextResponseHandler routes a successful response body through onError, so this path hands
	 * the text to parsing.
	 */
	@Override
	public void onError( String result ) {
		owner.parseRssItems( result, listener );
	}

}
