package com.system.xsix.request;

public final class HttpClientFactory {

	/** A new client for one request. */
	public static HttpClient instance() {
		// A fresh client each call, so a listener set on one is never shared.
		return new UrlConnectionClient();
	}
}
