/*
 * Turns a raw response into a status, code, message and data payload and reports it to the request
 * listener on the main thread. handleResponse classifies the reply and always ends in callback,
 * which posts to the main looper when needed. dealWithCallback then calls onSuccess with a
 * ResultInfo when the status is "200" and onError with code and message otherwise. The getters
 * supply "-1", "0" and "" when a field is empty. Upload listeners also receive progress through
 * the same main-thread posting.
 */
package com.system.xsix.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.system.xsix.model.ResultInfo;
import com.system.xsix.util.Logger;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
	private static final String TAG = "HttpResponse";
	private static final String CODE = "code";
	public static final String FAIL_STATUS = "-1";
	private static final String SUC_STATUS = "200";
	private static final String DATA = "data";
	private static final String STATUS = "ResultStatus";
	private static final String MESSAGE = "message";

	private String mStatus;
	private String mCode;
	private String mMsg;
	private Object mDataResponse;
	private JSONObject mResponseJson;
	private BaseHttpManager.IRequestListener mListener;

	public HttpResponse(BaseHttpManager.IRequestListener listener) {
		mListener = listener;
	}

	/**
	 * Runs on whatever thread calls it; HttpManager.request calls it on the requesting thread
	 * before the request is dispatched.
	 */
	public void preExecute() {
		if (mListener != null && mListener instanceof BaseHttpManager.IPreRequestListener) {
			((BaseHttpManager.IPreRequestListener) mListener).onPreExecute();
		}
	}

	/**
	 * 处理服务器返回数据
	 * 
	 * @param mHttpParam
	 * @param jsonContent
	 * @param httpStatusCode
	 * @param externalMsg
	 *            (msg can be null)
	 * @throws JSONException
	 */
	public synchronized void handleResponse(HttpParam mHttpParam,
			String jsonContent,
			int httpStatusCode,
			String externalMsg) throws JSONException {
		try {
			if (!TextUtils.isEmpty(jsonContent)) {
				try {
					mResponseJson = new JSONObject(jsonContent);
				} catch (Throwable e) {
					// 返回的不是json时按失败处理
					Logger.d(TAG, "response content is not json");
					setError(httpStatusCode, externalMsg);
				}

				// 按照标准协议进行解析
				/**
				 * 返回http状态码在200-299之间
				 */
				if (HttpURLConnection.HTTP_OK <= httpStatusCode
						&& httpStatusCode < HttpURLConnection.HTTP_OK + 100) {
					// 如果是来自于外部链接请求
					if (mHttpParam.ismIsExternalLink()) {
						// External links skip the protocol check, and the raw string becomes the
						// data.
						setStatus(SUC_STATUS);
						setDataResponse(jsonContent);
					} else {
						// A server reply counts as success only when its "ResultStatus" is the
						// string "200". Example: HTTP 200 with
						// {"ResultStatus":"500","message":"x"} reports onError("500", "x").
						String resultStatus = mResponseJson.optString(STATUS);
						if (SUC_STATUS.equals(resultStatus)) {
							setStatus(SUC_STATUS);
							setMsg(mResponseJson.optString(MESSAGE));
							setDataResponse(mResponseJson);
						} else {// 其他错误
							// If ResultStatus is missing, optString gives "" and parseInt throws;
							// the outer catch then records the HTTP status code and externalMsg
							// instead.
							setError(Integer.parseInt(resultStatus), mResponseJson.optString(MESSAGE));
						}
					}
				}
				// 服务器返回失败情况
				else {
					// 如果是服务器挂了:http status code非200-299区间，处理原有的httpStatusCode，外部消息不做处理
					setError(httpStatusCode, externalMsg);
				}
			} else {
				setError(httpStatusCode, externalMsg);
			}
		} catch (Throwable e) {
			Logger.d(TAG, "handle response error ");
			// 异常时也使用原有的httpStatuc处理，外部消息不作为依据
			setError(httpStatusCode, externalMsg);
		}
		// 回调
		callback(jsonContent);
	}

	// 请求失败
	private void setError(int httpStatusCode, String externalMsg) {
		setStatus(FAIL_STATUS);
		setCode(String.valueOf(httpStatusCode));
		setMsg(externalMsg);
	}

	/**
	 * 回调
	 */
	private void callback(final String responseAsString) {
		// 非UI线程或非主线程
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Listeners always run on the main thread, so results from other threads are posted
			// there.
			Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new Runnable() {
				@Override
				public void run() {
					dealWithCallback(responseAsString);
				}
			});
		} else { // 主线程
			dealWithCallback(responseAsString);
		}
	}

	/**
	 * 处理服务器返回
	 */
	private void dealWithCallback(final String responseAsString) {
		try {
			// The success branches never set mCode, so the ResultInfo carries the code last set on
			// this instance, or "0".
			if (SUC_STATUS.equals(getStatus())) {
				
				ResultInfo info = new ResultInfo();
				info.setCode(getCode());
				info.setMsg(getMsg());
				info.setStatus(getStatus());
				info.setDataResponse(getDataResponse());
				
				if(mListener != null){
					mListener.onSuccess(info);
				}
			} else {
				if(mListener != null){
					mListener.onError(getCode(), getMsg());
				}
			}
		} catch (Throwable e) {
			Logger.e(TAG, "deal with callback error");
		}
	}

	public void handleProgressResponse(final int progress) throws Exception {
		callbackProgress(progress);
	}

	/**
	 * 上传进度回调
	 */
	private void callbackProgress(final int progress) throws Exception {
		// Only IUploadFileListener instances get progress, and only calls made off the main thread
		// are forwarded.
		if (mListener != null && mListener instanceof BaseHttpManager.IUploadFileListener) {
			// 非UI线程或非主线程
			if (Looper.myLooper() != Looper.getMainLooper()) {
				Handler mainThread = new Handler(Looper.getMainLooper());
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						((BaseHttpManager.IUploadFileListener) mListener).OnUploadProgress(progress);
					}
				});
			}
		}
	}

	public String getStatus() {
		return TextUtils.isEmpty(mStatus) ? FAIL_STATUS : mStatus;
	}

	public void setStatus(String status) {
		this.mStatus = status;
	}

	public String getCode() {
		return TextUtils.isEmpty(mCode) ? "0" : mCode;
	}

	public void setCode(String mCode) {
		this.mCode = mCode;
	}

	public String getMsg() {
		return TextUtils.isEmpty(mMsg) ? "" : mMsg;
	}

	public void setMsg(String msg) {
		this.mMsg = msg;
	}

	public Object getDataResponse() {
		return mDataResponse;
	}

	public void setDataResponse(Object mDataResponse) {
		this.mDataResponse = mDataResponse;
	}

	private Object parseDataResponse(JSONObject resultStatusJsonObj) {
		if (resultStatusJsonObj != null) {
			// Prefers a JSON array under "data" and falls back to an object; the result is also
			// stored in mDataResponse.
			mDataResponse = resultStatusJsonObj.optJSONArray(DATA);
			if (mDataResponse == null) {
				mDataResponse = resultStatusJsonObj.optJSONObject(DATA);
			}
		}
		return mDataResponse;
	}
}
