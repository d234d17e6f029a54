package com.system.xsix.request;

import com.system.xsix.model.ResultInfo;

/**
 * A request by method; its listeners hear the outcome.
 */
public abstract class BaseHttpManager {

	public interface IRequestListener {
		void onSuccess(ResultInfo info);

		void onError(String code, String msg);
	}

	/** A request listener that also hears when the request is about to start. */
	public interface IPreRequestListener extends IRequestListener {
		void onPreExecute();
	}

	/** A request listener that also hears an upload's progress, 0 to 100. */
	public interface IUploadFileListener extends IRequestListener {
		void OnUploadProgress(int progress);
	}

	/**
	 * The three ways a subclass sends its request, matching GET, POST and UPLOAD.
	 */
	protected abstract void get();

	protected abstract void post();

	protected abstract void upload();
}
