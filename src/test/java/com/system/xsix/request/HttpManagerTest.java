/*
 * Tests the request layer against a JDK HttpServer on a free local port. The server records each
 * request and answers with a status and body that a test can set. Before each test, the app's
 * server URL setting is pointed at the server's "/seed/" path, so relative request paths resolve
 * there. A Recorder collects the listener callbacks in order. For requests run in the background,
 * await() idles the main looper until a success or error arrives. The last test drives
 * HttpClient's save directly through its own listener.
 */
package com.system.xsix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.system.xsix.core.ConfigurationManager;
import com.system.xsix.model.ResultInfo;
import com.system.xsix.model.UploadFile;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The request layer against an HTTP server on 127.0.0.1 that the test starts. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

	private HttpServer server;
	/** Each request the server got: method, URI and content type, then the body. */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * These are volatile because the server's handler thread reads them while the test thread sets
	 * them.
	 */
	private volatile int status = 200;
	/**
	 * The default reply is JSON with ResultStatus "200", which HttpManager reports as a success.
	 */
	private volatile String reply = "{\"ResultStatus\":\"200\",\"message\":\"ok\",\"data\":{\"n\":2}}";

	/** Hears every callback, in order. */
	private static class Recorder implements BaseHttpManager.IPreRequestListener, BaseHttpManager.IUploadFileListener {
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());
		ResultInfo info;

		public void onPreExecute() {
			events.add("pre");
		}

		public void onSuccess(ResultInfo info) {
			this.info = info;
			events.add("success");
		}

		public void onError(String code, String msg) {
			events.add("error " + code + " " + msg);
		}

		public void OnUploadProgress(int progress) {
			events.add("progress " + progress);
		}

		String last() {
			// This fails on an empty list. await is only called after request() has already
			// recorded "pre".
			return events.get(events.size() - 1);
		}

		/** Runs the main looper until the request has ended. */
		void await() throws InterruptedException {
			// Polls up to 1000 times at 10 ms, about 10 seconds. Each pass idles the main looper
			// so that posted callbacks can run.
			for (int i = 0; i < 1000 && !(last().equals("success") || last().startsWith("error")); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			// A GET has no Content-Type header, so the record holds the text "null" there.
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
					+ new String(body, StandardCharsets.UTF_8));
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		// With this base URL, the relative path "host/list" becomes /seed/host/list on the server.
		ConfigurationManager.instance().setString("seed.prefs.server.url", url("/seed/"));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static List<NameValuePair> params() {
		// The space in "x y" shows that the form encoding turns it into "+".
		return Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y"));
	}

	@Test
	public void getRunsInTheBackgroundAndAnswersOnTheMainLooper() throws Exception {
		Recorder recorder = new Recorder();
		new HttpManager(HttpMothed.GET, "host/list", params(), recorder).request();
		// Right after request() returns, only "pre" is recorded, so the network call runs off the
		// calling thread.
		assertEquals(Arrays.asList("pre"), recorder.events);
		recorder.await();

		assertEquals("GET /seed/host/list?a=1&b=x+y null\n", requests.get(0));
		assertEquals(Arrays.asList("pre", "success"), recorder.events);
		assertEquals("200", recorder.info.getStatus());
		assertEquals("ok", recorder.info.getMsg());
		// The data response is the whole JSON reply, so "data" is read from it as a nested object.
		assertEquals(2, ((JSONObject) recorder.info.getDataResponse()).getJSONObject("data").getInt("n"));
	}

	@Test
	public void postSendsTheFormInTheCallersThread() {
		Recorder recorder = new Recorder();
		HttpManager manager = new HttpManager(HttpMothed.POST, "host/add", params(), recorder);
		// With the automatic thread off, request() runs the whole exchange before it returns, so
		// no await is needed.
		manager.setAutoExecuteThread(false);
		manager.request();

		assertEquals("POST /seed/host/add application/x-www-form-urlencoded\na=1&b=x+y", requests.get(0));
		assertEquals(Arrays.asList("pre", "success"), recorder.events);
	}

	@Test
	public void uploadSendsParamsAndFileAsMultipartWithProgress() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		Files.write(photo.toPath(), "JPEG-BYTES".getBytes(StandardCharsets.UTF_8));
		Recorder recorder = new Recorder();
		new HttpManager(HttpMothed.UPLOAD, "upload", Arrays.<NameValuePair>asList(new BasicNameValuePair("uid", "7")),
				recorder, Arrays.asList(new UploadFile("photo", photo))).request();
		recorder.await();

		String request = requests.get(0);
		assertTrue(request, request.startsWith("POST /seed/upload multipart/form-data; boundary="));
		assertTrue(request, request.contains("name=\"uid\"\r\n\r\n7\r\n"));
		assertTrue(request, request.contains("name=\"photo\"; filename=\"photo.jpg\""));
		assertTrue(request, request.contains("JPEG-BYTES"));
		// The event just before success is full progress, so upload progress reaches 100 before
		// onSuccess.
		assertEquals("progress 100", recorder.events.get(recorder.events.size() - 2));
		assertEquals("success", recorder.last());
	}

	private String answer(int httpStatus, String body) {
		status = httpStatus;
		reply = body;
		Recorder recorder = new Recorder();
		// Null params are accepted, and the request is made with no query string.
		HttpManager manager = new HttpManager(HttpMothed.GET, "x", null, recorder);
		manager.setAutoExecuteThread(false);
		manager.request();
		return recorder.last();
	}

	@Test
	public void failedAnswersGoToOnError() {
		// An HTTP 200 whose ResultStatus is "500" still goes to onError, with the code and message
		// taken from the body.
		assertEquals("error 500 bad", answer(200, "{\"ResultStatus\":\"500\",\"message\":\"bad\"}"));
		// A non-200 HTTP status gives its own code and reason phrase, whatever the body holds.
		assertEquals("error 404 Not Found", answer(404, "{}"));
		assertTrue(answer(200, "not json").startsWith("error"));
	}

	@Test
	public void withoutANetworkOnlyTheToastShows() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and the error toast enabled, request() returns before any
		// callback or connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Recorder recorder = new Recorder();
		HttpManager manager = new HttpManager(HttpMothed.GET, "host/list", params(), recorder);
		manager.isShowNetError(true);
		manager.request();

		assertEquals("Network unavailable", ShadowToast.getTextOfLatestToast());
		assertEquals(0, recorder.events.size());
		assertEquals(0, requests.size());
	}

	@Test
	public void saveDownloadsToTheFileAndTellsTheListener() throws Exception {
		reply = "file body";
		final List<String> events = new ArrayList<String>();
		// The factory's client is configured through setListener, and every callback below goes to
		// that listener.
		HttpClient client = HttpClientFactory.instance();
		client.setListener(new HttpClient.HttpClientListener() {
			public void onHeaders(HttpClient c, Map<String, List<String>> headers) {
				// The header map is looked up by this exact key. Its value lists the body length:
				// "file body" is 9 bytes.
				events.add("headers " + headers.get("Content-length"));
			}

			public void onData(HttpClient c, byte[] data, int offset, int length) {
				events.add("data " + new String(data, offset, length, StandardCharsets.UTF_8));
			}

			public void onError(HttpClient c, Throwable exception) {
				events.add("error");
			}

			public void onComplete(HttpClient c) {
				events.add("complete");
			}
		});
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.bin");
		client.save(url("/files/a.bin"), file);
		assertEquals("file body", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		assertEquals(Arrays.asList("headers [9]", "data file body", "complete"), events);

		int closedPort;
		// The socket is closed as soon as its port is known, so nothing listens there and the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			closedPort = socket.getLocalPort();
		}
		events.clear();
		assertThrows(IOException.class, () -> client.save("http://127.0.0.1:" + closedPort + "/a.bin", file));
		// The failure reaches the listener as a single onError, and save also throws the
		// IOException to its caller.
		assertEquals(Arrays.asList("error"), events);
	}
}
