/*
 * Lists the stored host accounts and leads to adding, opening, editing or deleting them.
 * initHostList rebuilds the rows from HostAccountManager each time it runs: at start, after a
 * successful delete, and when a screen started with request code 1 returns RESULT_OK. Tapping a
 * row opens a pop-up menu at the bottom, bound to that row's HostAccount, which either passes the
 * account on as the "host_account" extra or deletes it by its time value.
 */
package com.system.xsix.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.system.esealarm.R;
import com.system.xsix.SmsApplication;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;

import java.util.List;

public class HostAccountActivity extends BaseActivity {

	private Button vAddHost;
	private RelativeLayout vTotalView;
	private LinearLayout vHostList;
	/**
	 * Created in init; the delete handler still checks it for null before use.
	 */
	private HostAccountManager mManager;

	public HostAccountActivity() {
		super(R.layout.activity_host_account);
	}

	@Override
	protected void findViews() {
		vTotalView = findView(R.id.total_view);
		vHostList = findView(R.id.host_account_list_layout);
		vAddHost = findView(R.id.add_host_add);
	}

	@Override
	protected void setListeners() {

		vAddHost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(HostAccountActivity.this, AddHostAccountInputActivity.class);
				// The edit screen shares request code 1, so onActivityResult reloads the list
				// after either screen succeeds.
				startActivityForResult(i, 1);
			}
		});

	}

	@Override
	protected void init() {
		mManager = new HostAccountManager();
		initHostList();
	}

	private void initHostList() {
		List<HostAccount> list = mManager.getHostAccountList();
		// Clears the old rows first, so repeated calls rebuild the list instead of appending
		// duplicates.
		vHostList.removeAllViews();
		// A null list leaves the layout empty.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				final View view = getLayoutInflater().inflate(R.layout.view_host_account_item, null);
				TextView name = view.findViewById(R.id.host_account_name);
				TextView phone = view.findViewById(R.id.host_account_phone);
				name.setText(list.get(i).getHostName());
				phone.setText(list.get(i).getHostNum());
				// Captured as final so each row's listener keeps its own account rather than
				// depending on the loop index.
				final HostAccount hostAccount = list.get(i);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showMenu(hostAccount);
					}
				});
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every row, the first included, gets this top margin from the dimension resource.
				lp.topMargin = getResources().getDimensionPixelSize(R.dimen.host_account_item_margintop);
				vHostList.addView(view, lp);

			}
		}
	}

	private void showMenu(final HostAccount hostAccount) {

		// Inflates the menu with the application context rather than this activity's context.
		LayoutInflater inflater = (LayoutInflater) SmsApplication.getContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.view_host_account_menu, null);
		final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The listeners are wired before the window is shown, and each menu action dismisses the
		// pop-up itself.
		setHostAccountMenuListener(popupWindow, layout, hostAccount);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Anchored to the root view at the bottom, centred horizontally, with no offset.
		popupWindow.showAtLocation(vTotalView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Animation, focus and outside-touch settings are applied after the window is shown, which
		// is why update() is called at the end.
		popupWindow.setAnimationStyle(R.style.DialogAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();

	}

	private void setHostAccountMenuListener(final PopupWindow popupWindow, View layout, final HostAccount hostAccount) {

		TextView join = layout.findViewById(R.id.host_account_menu_join);
		TextView modify = layout.findViewById(R.id.host_account_menu_modify);
		TextView delete = layout.findViewById(R.id.host_account_menu_delete);
		TextView cancel = layout.findViewById(R.id.host_account_menu_cancel);
		join.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Opens SettingActivity with this account. No result is awaited, so the list is
				// not reloaded on return.
				Intent i = new Intent(HostAccountActivity.this, SettingActivity.class);
				i.putExtra("host_account", hostAccount);
				startActivity(i);
			}
		});
		modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent i = new Intent(HostAccountActivity.this, ModifyHostAccountInputActivity.class);
				i.putExtra("host_account", hostAccount);
				// Request code 1 lets onActivityResult reload the list if the edit screen returns
				// RESULT_OK.
				startActivityForResult(i, 1);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (mManager != null) {
					// Accounts are matched by their time string, set when the account is created
					// in AddHostAccountInputActivity. The list is rebuilt only when the manager
					// reports success.
					boolean isSuccess = mManager.deleteHostAccountByTime(hostAccount.getTime());
					if (isSuccess) {
						initHostList();
					}
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a result other than RESULT_OK such as a cancel, leaves the
		// list unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			initHostList();
		}
	}

}
