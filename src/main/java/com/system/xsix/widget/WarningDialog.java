/*
 * Title-less dialog over dialog_warning. Cancel is wired in the constructor, while the caller
 * reads the two fields through their getters and attaches its own OK handler, which must dismiss
 * the dialog itself if it should close.
 */
package com.system.xsix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.system.esealarm.R;

/**
 * Asks for a zone's anti-code and probe name; OK is handed to the caller, cancel dismisses.
 */
public class WarningDialog extends Dialog {

	private EditText vAntiNum;
	private EditText vProbeName;

	public WarningDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_warning);
		vAntiNum = findViewById(R.id.anti_num);
		vProbeName = findViewById(R.id.anti_num_content);
		findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public EditText getAntiNumView() {
		return vAntiNum;
	}

	public EditText getProbeName() {
		return vProbeName;
	}

	/**
	 * Each call replaces the previous OK listener; it works before or after show, because the
	 * content is set in the constructor.
	 */
	public void setOkBtnClicklistener(View.OnClickListener listener) {
		findViewById(R.id.btnOK).setOnClickListener(listener);
	}
}
