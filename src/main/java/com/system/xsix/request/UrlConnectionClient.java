/*
 * Carries out HttpClient calls over HttpURLConnection. get puts the URL-encoded params in the
 * query string, post sends them as a form body, and uploadFile builds a multipart body in memory;
 * all three go through request, which writes any body in CHUNK-sized pieces and passes status,
 * message and body to handle. save instead streams a download to a file and reports to the
 * listener set by setListener. The three-argument post can run on the shared YohoPoolExecutor pool
 * instead of the caller's thread.
 */
package com.system.xsix.request;

import com.system.xsix.core.YohoPoolExecutor;
import com.system.xsix.model.UploadFile;
import com.system.xsix.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * HttpClient over HttpURLConnection. Each call runs in the caller's thread and ends in
 * HttpResponse.handleResponse with the body, the HTTP status and its message.
 */
public class UrlConnectionClient implements HttpClient {
	private static final String TAG = "UrlConnectionClient";
	/**
	 * Must match the boundary in the Content-Type header that uploadFile passes to request, or the
	 * server cannot split the parts.
	 */
	private static final String BOUNDARY = "----HttpManagerFormBoundary";
	private static final String LINE_END = "\r\n";
	/**
	 * Size of each write in request and each read in save; it also sets how often upload progress
	 * is reported.
	 */
	private static final int CHUNK = 4096;
	/** The status handed on when no HTTP answer came at all. */
	private static final int NO_RESPONSE = Integer.parseInt(HttpResponse.FAIL_STATUS);

	/**
	 * Only save reports to this listener; the other calls answer through their HttpResponse.
	 */
	private HttpClientListener mListener;

	@Override
	public void get(HttpParam param, HttpResponse response) {
		String query = encode(param.getmParamsList());
		// An empty or null param list gives "", so no bare '?' is added.
		String url = query.length() == 0 ? param.getmUrl() : param.getmUrl() + "?" + query;
		request(param, response, url, null, null);
	}

	@Override
	public void post(HttpParam param, HttpResponse response) {
		request(param, response, param.getmUrl(), "application/x-www-form-urlencoded",
				encode(param.getmParamsList()).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void post(final HttpParam param, final HttpResponse response, boolean isSync) {
		// Otherwise the post runs on a pool thread and this method returns at once, so the
		// response is handled off the caller's thread.
		if (isSync) {
			post(param, response);
		} else {
			YohoPoolExecutor.getInstance().getExecutor().execute(new Runnable() {
				public void run() {
					post(param, response);
				}
			});
		}
	}

	/** Sends the params and each file as multipart/form-data, telling the progress as it goes. */
	@Override
	public void uploadFile(HttpParam param, HttpResponse response) {
		// The body is held whole in memory so its length is known for fixed-length streaming.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			if (param.getmParamsList() != null) {
				for (NameValuePair pair : param.getmParamsList()) {
					writeText(body, "--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\""
							+ pair.getName() + "\"" + LINE_END + LINE_END + pair.getValue() + LINE_END);
				}
			}
			if (param.getmFileList() != null) {
				for (UploadFile uploadFile : param.getmFileList()) {
					writeText(body, "--" + BOUNDARY + LINE_END + "Content-Disposition: form-data; name=\""
							+ uploadFile.getName() + "\"; filename=\"" + uploadFile.getFile().getName() + "\""
							+ LINE_END + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
					body.write(Files.readAllBytes(uploadFile.getFile().toPath()));
					writeText(body, LINE_END);
				}
			}
			writeText(body, "--" + BOUNDARY + "--" + LINE_END);
		} catch (IOException e) {
			Logger.d(TAG, "read upload file error");
			// A file that cannot be read ends the call with the no-response status and the
			// exception's message; nothing is sent.
			handle(param, response, null, NO_RESPONSE, e.getMessage());
			return;
		}
		request(param, response, param.getmUrl(), "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
	}

	/** Downloads the address to the file, telling the listener the headers, each chunk and the end. */
	@Override
	public void save(String filename, File file) throws IOException {
		HttpURLConnection connection = null;
		try {
			connection = open(filename);
			// An error status makes getInputStream throw, which the listener hears as onError.
			InputStream in = connection.getInputStream();
			if (mListener != null) {
				mListener.onHeaders(this, connection.getHeaderFields());
			}
			try (OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[CHUNK];
				int length;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
					if (mListener != null) {
						mListener.onData(this, buffer, 0, length);
					}
				}
			}
			in.close();
			if (mListener != null) {
				mListener.onComplete(this);
			}
		} catch (IOException e) {
			if (mListener != null) {
				mListener.onError(this, e);
			}
			// Rethrown after the listener has heard it; the connection is closed either way.
			throw e;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	public void setListener(HttpClientListener listener) {
		mListener = listener;
	}

	@Override
	public HttpClientListener getListener() {
		return mListener;
	}

	/** GET when body is null, else POST of the body; upload progress is told for multipart bodies. */
	private void request(HttpParam param, HttpResponse response, String url, String contentType, byte[] body) {
		String content = null;
		// Stays at the no-response status unless the server answers, so a failed connect reaches
		// handle with this status and a null body.
		int status = NO_RESPONSE;
		String message = null;
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				// The writes below must add up to exactly body.length.
				connection.setFixedLengthStreamingMode(body.length);
				boolean isUpload = param.getmMothed() == HttpMothed.UPLOAD;
				OutputStream out = connection.getOutputStream();
				// Example: a 10000-byte upload goes out as 4096, 4096 and 1808 bytes, reporting
				// 40, 81 and 100 percent; the long product keeps offset times 100 from overflowing
				// int.
				for (int offset = 0; offset < body.length; offset += CHUNK) {
					int length = Math.min(CHUNK, body.length - offset);
					out.write(body, offset, length);
					if (isUpload) {
						response.handleProgressResponse((int) ((offset + length) * 100L / body.length));
					}
				}
				out.close();
			}
			status = connection.getResponseCode();
			message = connection.getResponseMessage();
			// Statuses from 400 up carry their body on the error stream, which may be null, and
			// then content stays null.
			InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream()
					: connection.getErrorStream();
			if (in != null) {
				content = read(in);
			}
		} catch (Exception e) {
			Logger.d(TAG, "request error");
			message = e.getMessage();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		handle(param, response, content, status, message);
	}

	private void handle(HttpParam param, HttpResponse response, String content, int status, String message) {
		try {
			// A JSONException from the response handler is logged and not passed back to the
			// caller.
			response.handleResponse(param, content, status, message);
		} catch (JSONException e) {
			Logger.e(TAG, "handle response error");
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(HttpParam.CONNECT_TIMEOUT_TIME);
		connection.setReadTimeout(HttpParam.SOCKET_TIMEOUT_TIME);
		return connection;
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream input = in) {
			return new String(input.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void writeText(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.write(bytes, 0, bytes.length);
	}

	/** name=value pairs joined by '&', URL-encoded; "" for none. */
	private static String encode(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				// Example: a=1 and b=x y give a=1&b=x+y, because URLEncoder writes a space as '+'.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(pair.getValue(), StandardCharsets.UTF_8));
			}
		}
		return sb.toString();
	}
}
