/*
 * The two HTTP transports that a request can be named for.
 */
package com.system.xsix.request;

public enum HttpChannel {
	APACHE_CLIENT, HTTP_URL_CONNECTION
}
