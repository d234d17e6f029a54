/*
 * Robolectric tests of the utilities tab hosted by MainActivity: each row is visible and starts
 * its own screen, one account number hides the alarm settings row, and the Contact and English
 * name orderings are checked. Because NpcCommon keeps the signed-in account in a static field
 * shared across tests, signOut clears it after each one.
 */
package com.landalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landalia.activity.AlarmSetActivity;
import com.landalia.activity.ImageBrowser;
import com.landalia.activity.MainActivity;
import com.landalia.activity.QRcodeActivity;
import com.landalia.activity.ShakeActivity;
import com.landalia.activity.SmartKeySetWIfiActivity;
import com.landalia.data.Contact;
import com.landalia.global.NpcCommon;
import com.landalia.utils.LanguageComparator_EN;
import com.system.esealarm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTabTest {

	@After
	public void signOut() {
		// Resets to no account after each test, so a number set here cannot change another test's
		// rows.
		NpcCommon.mThreeNum = "";
	}

	@Test
	public void eachRowOpensItsScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Checks that onCreate stored the live activity in the static context.
		assertSame(main, MainActivity.mContext);
		int[] rows = { R.id.layout_shake, R.id.screenshot, R.id.alarm_set_btn, R.id.layout_qrcode,
				R.id.layout_infrared_remote };
		List<Class<? extends Activity>> screens = Arrays.asList(ShakeActivity.class, ImageBrowser.class,
				AlarmSetActivity.class, QRcodeActivity.class, SmartKeySetWIfiActivity.class);
		// The three lists pair up by index: the row, the screen it must start, and that screen's
		// manifest label.
		String[] labels = { "Shake", "Screenshots", "Alarm settings", "QR code", "Infrared remote" };
		for (int i = 0; i < rows.length; i++) {
			View row = main.findViewById(rows[i]);
			assertEquals(View.VISIBLE, row.getVisibility());
			row.performClick();
			// The click only records the intent; the screen is then built from it, to check that
			// it really launches and shows its label.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens.get(i), started).setup().get();
			assertEquals(labels[i], screen.getTitle().toString());
		}
	}

	@Test
	public void account517400HidesAlarmSettings() {
		// Set before the activity is built, since the rows are checked right after setup.
		NpcCommon.mThreeNum = "517400";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, main.findViewById(R.id.alarm_set_btn).getVisibility());
		// Checks that the screenshot row then draws its background from tiao_bg_single.
		assertEquals(R.drawable.tiao_bg_single,
				shadowOf(main.findViewById(R.id.screenshot).getBackground()).getCreatedFromResId());
	}

	@Test
	public void onlineContactsComeFirst() {
		List<Contact> contacts = new ArrayList<Contact>();
		// Example: states 0, 1, 0, 1 must sort to 1, 1, 0, 0, so Contact's natural order puts
		// online (1) before offline (0).
		for (int state : new int[] { 0, 1, 0, 1 }) {
			Contact contact = new Contact();
			contact.onLineState = state;
			contacts.add(contact);
		}
		Collections.sort(contacts);
		int[] states = new int[4];
		for (int i = 0; i < 4; i++) {
			states[i] = contacts.get(i).onLineState;
		}
		assertEquals(Arrays.toString(new int[] { 1, 1, 0, 0 }), Arrays.toString(states));
	}

	@Test
	public void englishNamesSortIgnoringCase() {
		List<String> names = new ArrayList<String>(Arrays.asList("banana", "Apple", "cherry"));
		Collections.sort(names, new LanguageComparator_EN());
		assertEquals(Arrays.asList("Apple", "banana", "cherry"), names);
	}
}
