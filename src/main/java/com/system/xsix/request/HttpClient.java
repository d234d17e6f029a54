/*
 * Declares the transport contract that HttpManager dispatches to: get, post and uploadFile each
 * take a request description and the HttpResponse that receives results, and a post variant
 * carries a sync flag. A listener interface receives streaming events: headers, chunks of body
 * bytes given as array, offset and length, an error, and completion.
 */
package com.system.xsix.request;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpClient {
	public static interface HttpClientListener {
		public void onHeaders(HttpClient client, final Map<String, List<String>> headers);

		public void onData(HttpClient client, final byte[] data, final int offset, final int length);

		public void onError(HttpClient client, final Throwable exception);

		public void onComplete(HttpClient client);
	}

	public void get(HttpParam param, HttpResponse response);

	public void post(HttpParam param, HttpResponse response);

	public void uploadFile(HttpParam param, HttpResponse response);

	public void save(String filename, File file) throws IOException;

	public void setListener(HttpClientListener listener);

	public HttpClientListener getListener();

	public void post(HttpParam param, HttpResponse response, boolean isSync);
}
