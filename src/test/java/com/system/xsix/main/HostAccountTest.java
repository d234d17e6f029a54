/*
 * UI tests for the host account list, its add and modify forms, its row popup menu and
 * HostAccountManager. Forms are started for a result. The helpers fill in the fields, tap the
 * action bar's right action, and feed the result code back to the list. The list then redraws from
 * stored records. Records persist across new activities and new manager instances, so a manager
 * filled before the list starts shows up as rows. The manager finds records by their time string,
 * and the tests check that lookup for modify and delete.
 */
package com.system.xsix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.system.esealarm.R;
import com.system.xsix.manager.HostAccountManager;
import com.system.xsix.model.HostAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HostAccountTest {

	private static HostAccountActivity startList() {
		// setup() runs the full create, start and resume sequence, so the list is already drawn
		// from storage.
		return Robolectric.buildActivity(HostAccountActivity.class).setup().get();
	}

	/**
	 * Each row reads as "name phone", so a whole list can be compared with a single assertEquals.
	 */
	private static List<String> rows(Activity list) {
		LinearLayout layout = list.findViewById(R.id.host_account_list_layout);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			View row = layout.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.host_account_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.host_account_phone)).getText());
		}
		return rows;
	}

	/** Fills the form that the list screen started, taps its right action and hands the result back. */
	private static Activity submitForm(HostAccountActivity list, Class<? extends Activity> form, String name,
			String num, String pwd) {
		// This call consumes the pending request, so a caller that only wants to look at it first
		// must use peek.
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(form.getName(), request.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(form, request).setup().get();
		((EditText) screen.findViewById(R.id.add_host_host_name)).setText(name);
		((EditText) screen.findViewById(R.id.add_host_host_num)).setText(num);
		((EditText) screen.findViewById(R.id.add_host_host_pwd)).setText(pwd);
		screen.findViewById(R.id.actionBar_textView_rightAction).performClick();
		// A form that rejects its input stays open, and then no result is delivered to the list.
		if (screen.isFinishing()) {
			// The data passed back is null, so the rows checked afterwards must come from stored
			// records.
			shadowOf(list).receiveResult(request, shadowOf(screen).getResultCode(), null);
		}
		return screen;
	}

	/** Home (time "1") and Shop (time "2"), stored in that order. */
	private static HostAccountManager twoAccounts() {
		HostAccountManager manager = new HostAccountManager();
		manager.addHostAccount(new HostAccount("Home", "13800000000", "1234", "1"));
		manager.addHostAccount(new HostAccount("Shop", "13900000000", "9999", "2"));
		return manager;
	}

	private static PopupWindow openMenu(HostAccountActivity list, int row) {
		((LinearLayout) list.findViewById(R.id.host_account_list_layout)).getChildAt(row).performClick();
		// A tap on a row shows the popup, and the latest popup is the menu for that row.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void addedAccountsAreListedInOrderAndSurviveARestart() {
		HostAccountActivity list = startList();
		// Storage starts empty in each test, so the list has no rows.
		assertEquals(0, rows(list).size());

		list.findViewById(R.id.add_host_add).performClick();
		Activity form = submitForm(list, AddHostAccountInputActivity.class, "Home", "13800000000", "1234");
		assertEquals("Add host", ((TextView) form.findViewById(R.id.actionBar_textView_title)).getText());
		TextView save = form.findViewById(R.id.actionBar_textView_rightAction);
		assertEquals("Save", save.getText());
		assertEquals(View.VISIBLE, save.getVisibility());
		// The form finished with RESULT_OK, and that is the code forwarded to the list.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		list.findViewById(R.id.add_host_add).performClick();
		submitForm(list, AddHostAccountInputActivity.class, "Shop", "13900000000", "9999");

		assertEquals(List.of("Home 13800000000", "Shop 13900000000"), rows(list));
		// A freshly started list shows the same rows in the same order, so the records were
		// persisted.
		assertEquals(List.of("Home 13800000000", "Shop 13900000000"), rows(startList()));
	}

	@Test
	public void emptyNameShowsTheHintAndKeepsTheForm() {
		HostAccountActivity list = startList();
		list.findViewById(R.id.add_host_add).performClick();
		Activity form = submitForm(list, AddHostAccountInputActivity.class, "", "13800000000", "1234");

		assertFalse(form.isFinishing());
		assertEquals("Enter the host name", ShadowToast.getTextOfLatestToast());
		// A new manager reads from storage and finds nothing, so the rejected form saved no
		// record.
		assertEquals(0, new HostAccountManager().getHostAccountList().size());
	}

	@Test
	public void modifyFromTheMenuReplacesTheAccountInItsPlace() {
		// The returned manager is not needed: the records are stored before the list starts.
		twoAccounts();
		HostAccountActivity list = startList();

		PopupWindow menu = openMenu(list, 0);
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.host_account_menu_modify).performClick();
		assertFalse(menu.isShowing());
		// Peek leaves the request pending, so submitForm can still take it below.
		Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
		Activity form = Robolectric.buildActivity(ModifyHostAccountInputActivity.class, request).setup().get();
		// The modify form is filled in from the account of the tapped row, including its password.
		assertEquals("Home", ((EditText) form.findViewById(R.id.add_host_host_name)).getText().toString());
		assertEquals("1234", ((EditText) form.findViewById(R.id.add_host_host_pwd)).getText().toString());
		submitForm(list, ModifyHostAccountInputActivity.class, "Home", "13811111111", "1234");

		// The edited account keeps the first position instead of moving to the end.
		assertEquals(List.of("Home 13811111111", "Shop 13900000000"), rows(list));
	}

	@Test
	public void menuDeletesCancelsAndJoins() {
		twoAccounts();
		HostAccountActivity list = startList();

		openMenu(list, 0).getContentView().findViewById(R.id.host_account_menu_delete).performClick();
		// The delete takes effect on the list right away, without restarting the screen.
		assertEquals(List.of("Shop 13900000000"), rows(list));

		PopupWindow menu = openMenu(list, 0);
		menu.getContentView().findViewById(R.id.host_account_menu_cancel).performClick();
		assertFalse(menu.isShowing());
		assertEquals(List.of("Shop 13900000000"), rows(list));
		// Cancel only dismisses the menu and starts no screen.
		assertEquals(null, shadowOf(list).getNextStartedActivity());

		openMenu(list, 0).getContentView().findViewById(R.id.host_account_menu_join).performClick();
		Intent join = shadowOf(list).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), join.getComponent().getClassName());
		// The joined account is passed to SettingActivity as a serializable extra under
		// "host_account".
		assertEquals("13900000000", ((HostAccount) join.getSerializableExtra("host_account")).getHostNum());
	}

	@Test
	public void addHostAccountScreenShowsItsTitlebarBackground() {
		Activity screen = Robolectric.buildActivity(AddHostAccountActivity.class).setup().get();
		View bar = screen.findViewById(R.id.actionBar_layout);
		// The background is matched by the drawable resource it was created from.
		assertEquals(R.drawable.add_host_titlebar_bg, shadowOf(bar.getBackground()).getCreatedFromResId());
		assertEquals("Add host", ((TextView) screen.findViewById(R.id.actionBar_textView_title)).getText());
	}

	@Test
	public void managerChangesOnlyTheRecordWithThatTime() {
		HostAccountManager manager = twoAccounts();

		// The replacement carries a new time "3", so after this step the record can be found only
		// as "3".
		manager.modifyHostAccountByTime("2", new HostAccount("Shop", "13911111111", "9999", "3"));
		// No record has time "7", so this modify changes nothing and throws nothing.
		manager.modifyHostAccountByTime("7", new HostAccount("Nobody", "0", "0", "8"));
		assertFalse(manager.deleteHostAccountByTime("7"));
		assertEquals("13911111111", manager.getHostAccountList().get(1).getHostNum());
		assertEquals(2, manager.getHostAccountList().size());

		// Deleting "1" removes Home, which leaves the modified Shop record carrying time "3".
		assertTrue(manager.deleteHostAccountByTime("1"));
		assertEquals(1, manager.getHostAccountList().size());
		assertEquals("3", manager.getHostAccountList().get(0).getTime());
	}
}
