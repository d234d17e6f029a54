/*
 * Reusable title bar inflated from view_titlebar. The constructor reads the normalActionBar
 * attributes for the title, the right-action text and whether the back button shows. It then wires
 * back to finish the hosting screen and the right action to a listener set later. Callers can hide
 * the right action and change the bar's background.
 */
package com.system.xsix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.system.esealarm.R;

/**
 * A screen's title bar: back button, title and a right action, set from the layout's
 * normalActionBar attributes.
 */
public class Titlebar extends FrameLayout {

	public interface ActionBarMoreActionListener {
		void doSomething();
	}

	private View vLayout;
	private TextView vRightAction;
	private ActionBarMoreActionListener mListener;

	public Titlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attached to this FrameLayout, so the views found below are its children.
		LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
		vLayout = findViewById(R.id.actionBar_layout);
		View back = findViewById(R.id.actionBar_imageView_backBtn);
		TextView title = findViewById(R.id.actionBar_textView_title);
		vRightAction = findViewById(R.id.actionBar_textView_rightAction);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.normalActionBar);
		// A missing title or right-action attribute sets null text, which shows as empty.
		title.setText(a.getString(R.styleable.normalActionBar_title));
		// The back button is its image with the word over it: both show or hide together.
		((View) back.getParent()).setVisibility(
				a.getBoolean(R.styleable.normalActionBar_isShowBackButton, true) ? VISIBLE : GONE);
		vRightAction.setText(a.getString(R.styleable.normalActionBar_rightActionTips));
		a.recycle();

		// Back finishes the view's context, so the cast needs that context to be the hosting
		// Activity itself.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
		vRightAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before a listener is set do nothing.
				if (mListener != null) {
					mListener.doSomething();
				}
			}
		});
	}

	public void setActionBarMoreActionListener(ActionBarMoreActionListener listener) {
		mListener = listener;
	}

	public void setRightVisibility(boolean visible) {
		vRightAction.setVisibility(visible ? VISIBLE : GONE);
	}

	public void changeNavBarBackground(int resId) {
		vLayout.setBackgroundResource(resId);
	}
}
