/*
 * Holds everything one request needs: method, full URL, parameters, upload files and flags for
 * threading, external links and network-error display. The constructor resolves the URL once.
 * After that, fields change only through setters, and HttpManager and HttpResponse read them while
 * sending and parsing.
 */
package com.system.xsix.request;

import com.system.xsix.core.ConfigurationManager;
import com.system.xsix.model.UploadFile;
import com.system.xsix.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数封装
 * 
 * 
 */
public class HttpParam {
	private static final String TAG = "HttpParam";
	// 连接超时事件
	public static final int CONNECT_TIMEOUT_TIME = 5 * 1000;
	// socket超时事件
	public static final int SOCKET_TIMEOUT_TIME = 10 * 1000;
	// url
	private String mUrl;
	private HttpMothed mMothed;
	/**
	 * Source object for constructParameters; HttpManager passes its parameter list here.
	 */
	private Object mObj;
	private JSONObject mRequest;
	private List<NameValuePair> mParamsList;
	private List<UploadFile> mFileList;
	// 控制是否自动开启线程
	private boolean mIsAutoExecuteThread = true;
	// 请求是否来自于外部链接
	private boolean mIsExternalLink = false;
	/**
	 * Defaults to false, so HttpManager.request sends even without a connection unless this is
	 * set.
	 */
	private boolean mIsShowNetError = false;

	/**
	 * 构建请求参数
	 * 
	 * @param method
	 * @param url
	 * @param obj
	 *            http请求参数
	 * @param isAddAuth
	 *            是否进行安全校验
	 * @param fileList
	 *            附加文件
	 * @param isExternalLink
	 *            请求是否来自于外部链接
	 * @throws Exception
	 */
	public HttpParam(HttpMothed method,
			String url,
			Object obj,
			boolean isAddAuth,
			List<UploadFile> fileList,
			boolean isExternalLink) throws Exception {
		mMothed = method;
		mObj = obj;
		mFileList = fileList;
		mIsExternalLink = isExternalLink;
		// 要增加规范的url地址规范路径
		if (!isExternalLink) {
			// Internal paths are appended as-is to the "seed.prefs.server.url" setting with no
			// separator added; external links keep url unchanged.
			mUrl = ConfigurationManager.instance().getString("seed.prefs.server.url") + url;
		} else {
			mUrl = url;
		}
	}

	/**
	 * 构建请求参数
	 * 
	 * @throws Exception
	 */
	private void constructParameters() throws JSONException, Exception {
		// Starts a fresh list, discarding any list set before.
		mParamsList = new ArrayList<NameValuePair>();

		// Any reflection failure is swallowed, leaving only the pairs added up to that point.
		try {
			if (mObj != null) {
				Class objClass = mObj.getClass();
				Field[] fields = objClass.getDeclaredFields();

				// Only fields declared on the object's own class are read; String, int and Integer
				// fields become name/value pairs and all others are skipped. Example: fields
				// name="a" and count=3 give [name=a, count=3], and a null String field yields the
				// text "null".
				for (int j = 0; j < fields.length; j++) {
					fields[j].setAccessible(true);
					if (fields[j].getType().getName().equals(String.class.getName())) {
						mParamsList.add(new BasicNameValuePair(fields[j].getName(), String.valueOf(fields[j]
								.get(mObj))));
					} else if (fields[j].getType().getName().equals(Integer.class.getName())
							|| fields[j].getType().getName().equals(int.class.getName())) {
						mParamsList.add(new BasicNameValuePair(fields[j].getName(), String.valueOf(fields[j]
								.get(mObj))));
					}
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * 参数列表的字符串形式
	 * 
	 * 
	 * @return
	 */
	public String clearParamKey() {
		String logHead = null;
		try {
			// Returns the list's toString form, or null when the list is null, because that
			// failure is caught.
			logHead = mParamsList.toString();
		} catch (Throwable e) {
			Logger.d(TAG, "clear param key error");
		}

		return logHead;
	}

	/**
	 * 服务器的auth 认证
	 * 
	 * @return
	 * @throws JSONException
	 */
	private String getAuthInfo() throws JSONException {
		// Needs mRequest set through setmRequest first.
		return mRequest.toString();
	}

	public HttpMothed getmMothed() {
		return mMothed;
	}

	public void setmMothed(HttpMothed mMothed) {
		this.mMothed = mMothed;
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public Object getmObj() {
		return mObj;
	}

	public void setmObj(Object mObj) {
		this.mObj = mObj;
	}

	public List<NameValuePair> getmParamsList() {
		return mParamsList;
	}

	public void setmParamsList(List<NameValuePair> mParamsList) {
		this.mParamsList = mParamsList;
	}

	public JSONObject getmRequest() {
		return mRequest;
	}

	public void setmRequest(JSONObject mRequest) {
		this.mRequest = mRequest;
	}

	public List<UploadFile> getmFileList() {
		return mFileList;
	}

	public void setmFileList(List<UploadFile> mFileList) {
		this.mFileList = mFileList;
	}

	/**
	 * 是否需要自动开启线程
	 * 
	 * @return
	 */
	public boolean ismIsAutoExecuteThread() {
		return mIsAutoExecuteThread;
	}

	public void setmIsAutoExecuteThread(boolean mIsAutoExecuteThread) {
		this.mIsAutoExecuteThread = mIsAutoExecuteThread;
	}

	public void setIsShowNetError(boolean isShowNetError) {
		this.mIsShowNetError = isShowNetError;
	}

	public boolean isShowNetError() {
		return mIsShowNetError;
	}

	public boolean ismIsExternalLink() {
		return mIsExternalLink;
	}

	public void setmIsExternalLink(boolean mIsExternalLink) {
		this.mIsExternalLink = mIsExternalLink;
	}

	public void setParamList(List<NameValuePair> plist) {
		this.mParamsList = plist;
	}
}
