/*
 * Builds one HTTP request from method, relative path, parameters, listener and optional upload
 * files, then runs it through the shared HttpClient from HttpClientFactory. request() checks
 * connectivity and calls the listener's pre-execute hook on the calling thread. It then runs
 * execute() on the YohoPoolExecutor pool at background priority or inline, as HttpParam's
 * auto-thread flag says. execute() picks post, get or upload from the param's method, and each
 * ends in the matching client call, handing over the shared HttpParam and HttpResponse.
 */
package com.system.xsix.request;

import android.os.Build;

import com.system.xsix.SmsApplication;
import com.system.xsix.core.YohoPoolExecutor;
import com.system.xsix.model.UploadFile;
import com.system.xsix.util.Logger;
import com.system.xsix.util.NetUtil;
import com.system.xsix.util.UIUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * 请求管理类
 * 
 */
public class HttpManager extends BaseHttpManager {
	private static final String TAG = "HttpManager";

	private HttpParam mHttpParam;
	private HttpResponse mHttpResponse;
	private HttpClient mClient;
	private HttpChannel mDefHttpFramework = HttpChannel.APACHE_CLIENT;

	/**
	 * default construct
	 * 
	 * @param httpmothed
	 * @param url
	 * @param paramsList
	 * @param listener
	 * @param hasSecurity
	 * @param fileList
	 */
	public HttpManager(HttpMothed httpmothed,
			String url,
			List<NameValuePair> paramsList,
			IRequestListener listener,
			boolean hasSecurity,
			List<UploadFile> fileList) {
		// Any failure while building the param or the response is only logged, so the instance may
		// be left with null fields.
		try {
			mClient = HttpClientFactory.instance();
			// isExternalLink is false, so HttpParam prepends the configured server URL to url;
			// paramsList is passed both as the reflected object and as the ready list.
			mHttpParam = new HttpParam(httpmothed, url, paramsList, hasSecurity, fileList, false);
			mHttpParam.setParamList(paramsList);
			initHttpResponse(listener);
		} catch (JSONException e) {
			Logger.d(TAG, "construct http param json error");
		} catch (Exception e) {
			Logger.d(TAG, "construct http param error");
		}
	}

	public HttpManager(String url) {
		// The shorter constructors fill in defaults: GET for a bare URL, POST when only URL,
		// params and listener are given, no security flag and no upload files.
		this(HttpMothed.GET, url);
	}

	/**
	 * @param httpmothed
	 * @param url
	 */
	public HttpManager(HttpMothed httpmothed, String url) {
		this(httpmothed, url, null);
	}

	/**
	 * @param httpmothed
	 * @param url
	 * @param paramsList
	 */
	public HttpManager(HttpMothed httpmothed, String url, List<NameValuePair> paramsList) {
		this(httpmothed, url, paramsList, null);
	}

	public HttpManager(HttpMothed httpmothed,
			String url,
			List<NameValuePair> paramsList,
			IRequestListener listener) {
		this(httpmothed, url, paramsList, listener, false);
	}

	/**
	 * 不带上传文件的请求
	 * 
	 * @param httpmothed
	 * @param url
	 * @param paramsList
	 * @param listener
	 * @param hasSecurity
	 */
	public HttpManager(HttpMothed httpmothed,
			String url,
			List<NameValuePair> paramsList,
			IRequestListener listener,
			boolean hasSecurity) {
		this(httpmothed, url, paramsList, listener, hasSecurity, null);
	}

	public HttpManager(HttpMothed httpmothed,
			String url,
			List<NameValuePair> paramsList,
			IRequestListener listener,
			List<UploadFile> fileList) {
		this(httpmothed, url, paramsList, listener, false, fileList);
	}

	public HttpManager(String url, List<NameValuePair> paramsList, IRequestListener listener) {
		this(HttpMothed.POST, url, paramsList, listener, false);
	}

	public HttpManager(String url, IRequestListener listener) {
		this(HttpMothed.POST, url, null, listener, false);
	}

	public void setParamList(List<NameValuePair> plist) {
		if (mHttpParam != null) {
			mHttpParam.setParamList(plist);
		}
	}

	/**
	 * set auto wrap a thread
	 * 
	 * @param autoexecute
	 *            ,auto default
	 */
	public void setAutoExecuteThread(boolean autoexecute) {
		mHttpParam.setmIsAutoExecuteThread(autoexecute);
	}

	public void setRequestListener(IRequestListener listener) {
		// Replaces the response holder, so any status left from an earlier run is dropped.
		initHttpResponse(listener);
	}

	/**
	 * set the http framework to use
	 * 
	 * @param type
	 */
	private void setmDefHttpFramework(HttpChannel type) {
		mDefHttpFramework = type;
	}

	public void isShowNetError(boolean isShowNetError) {
		mHttpParam.setIsShowNetError(isShowNetError);
	}

	private void initHttpResponse(IRequestListener listener) {
		mHttpResponse = new HttpResponse(listener);
	}

	/**
	 * choose the http framework by sdk level
	 */
	private void autoChangeOriFramework() {
		// sdk level below 8 uses http client
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			mDefHttpFramework = HttpChannel.APACHE_CLIENT;
		} else {
			mDefHttpFramework = HttpChannel.HTTP_URL_CONNECTION;
		}
	}

	public void request() {
		// 查询网络
		if (!NetUtil.create(SmsApplication.getContext()).isDataUp()
				&& mHttpParam.isShowNetError()) {
			UIUtil.showNetErrorMessage();
		} else {
			mHttpResponse.preExecute();
			if (mHttpParam.ismIsAutoExecuteThread()) {
				final Runnable request = new Runnable() {
					public void run() {
						// The runnable lowers the priority of its own pool thread, not the
						// caller's.
						android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
						execute();
					}
				};

				YohoPoolExecutor.getInstance().getExecutor().execute(request);
			} else {
				execute();
			}
		}
	}

	private void execute() {
		// POST is the fallback when no param was built.
		HttpMothed method = HttpMothed.POST;
		if (mHttpParam != null) {
			method = mHttpParam.getmMothed();
		}

		switch (method) {
		case POST:
			post();
			break;
		case GET:
			get();
			break;
		case UPLOAD:
			upload();
			break;
		}
	}

	@Override
	protected void get() {
		switchHttpChannel(mDefHttpFramework, HttpMothed.GET);
	}

	@Override
	protected void post() {
		switchHttpChannel(mDefHttpFramework, HttpMothed.POST);
	}

	@Override
	protected void upload() {
		switchHttpChannel(mDefHttpFramework, HttpMothed.UPLOAD);
	}

	private void switchHttpChannel(HttpChannel type, HttpMothed method) {
		// Only method picks the client call; the type argument is not consulted.
		switch (method) {
		case POST:
			mClient.post(mHttpParam, mHttpResponse);
			break;
		case GET:
			mClient.get(mHttpParam, mHttpResponse);
			break;
		case UPLOAD:
			mClient.uploadFile(mHttpParam, mHttpResponse);
			break;
		}
	}
}
