/*
 * How a request is sent; only UPLOAD makes UrlConnectionClient report send progress.
 */
package com.system.xsix.request;

public enum HttpMothed {
	GET, POST, UPLOAD
}
