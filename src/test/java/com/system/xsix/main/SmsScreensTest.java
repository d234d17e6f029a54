/*
 * UI tests for the SMS-driven control screens: settings, menu, controller and alarm phone slots.
 * Each screen gets a HostAccount under "host_account". A tap starts an ACTION_SENDTO intent to the
 * host number, with a body made of the host password followed by a command. The screens mark the
 * chosen state by text color or drawable. They save it per host number, so a newly opened screen
 * for the same host restores it, and a different host keeps its own state. Invalid input shows a
 * toast and sends nothing.
 */
package com.system.xsix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.system.esealarm.R;
import com.system.xsix.model.HostAccount;
import com.system.xsix.widget.WarningDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsScreensTest {

	private static <T extends Activity> T open(Class<T> screen) {
		// Defaults to the number that tapSms checks as the SMS recipient, so tapSms works only for
		// screens opened with that number.
		return open(screen, "13800000000");
	}

	private static <T extends Activity> T open(Class<T> screen, String hostNum) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("host_account",
				new HostAccount("Home", hostNum, "1234", "1"));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the view and returns the body of the SMS that it hands to the SMS app. */
	private static String tapSms(Activity screen, int id) {
		return tapSms(screen, screen.findViewById(id));
	}

	private static String tapSms(Activity screen, View button) {
		button.performClick();
		// This call consumes the started intent, so each tap is checked against its own intent.
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000000", sms.getDataString());
		return sms.getStringExtra("sms_body");
	}

	/**
	 * Maps the text color back to a resource id. A color that is neither main_color nor black is
	 * reported as light grey without being compared.
	 */
	private static int color(Activity screen, int id) {
		int color = ((TextView) screen.findViewById(id)).getCurrentTextColor();
		if (color == screen.getColor(R.color.main_color)) {
			return R.color.main_color;
		}
		return color == screen.getColor(R.color.black) ? R.color.black : R.color.common_text_light_grey;
	}

	private static int image(Activity screen, int id) {
		// Reports the resource id the drawable was created from, so checked and normal icons can
		// be told apart.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void settingSendsCommandsAndMarksTheChosenState() {
		SettingActivity setting = open(SettingActivity.class);
		assertEquals("Host control", ((TextView) setting.findViewById(R.id.actionBar_textView_title)).getText());
		assertFalse(setting.findViewById(R.id.actionBar_textView_rightAction).isShown());
		assertEquals(R.color.black, color(setting, R.id.setting_arm));

		// The body is the password plus the command, "1234" + "1", and the tapped item becomes
		// highlighted.
		assertEquals("12341", tapSms(setting, R.id.setting_arm));
		assertEquals(R.color.main_color, color(setting, R.id.setting_arm));
		assertEquals("12342", tapSms(setting, R.id.setting_stay));
		assertEquals("12340", tapSms(setting, R.id.setting_disarm));
		// Arm, stay and disarm exclude one another: only the last one tapped keeps the main color.
		assertEquals(R.color.black, color(setting, R.id.setting_arm));
		assertEquals(R.color.black, color(setting, R.id.setting_stay));
		assertEquals(R.color.main_color, color(setting, R.id.setting_disarm));
		// The status inquiry is marked on its own, alongside the arm state.
		assertEquals("1234C", tapSms(setting, R.id.setting_inquiry_status));
		assertEquals(R.color.main_color, color(setting, R.id.setting_inquiry_status));

		SettingActivity again = open(SettingActivity.class);
		// A new screen for the same host restores both the disarm mark and the inquiry mark.
		assertEquals(R.color.main_color, color(again, R.id.setting_disarm));
		assertEquals(R.color.black, color(again, R.id.setting_arm));
		assertEquals(R.color.main_color, color(again, R.id.setting_inquiry_status));
		// A second tap on the marked inquiry still sends the command but clears the mark, as the
		// next new screen shows.
		assertEquals("1234C", tapSms(again, R.id.setting_inquiry_status));
		assertEquals(R.color.black, color(open(SettingActivity.class), R.id.setting_inquiry_status));

		again.findViewById(R.id.setting_two_way_talk).performClick();
		Intent dial = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Two-way talk opens the dialer on the host number instead of sending an SMS.
		assertEquals("tel:13800000000", dial.getDataString());
		again.findViewById(R.id.setting_menu).performClick();
		Intent menu = shadowOf(again).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals("Home", ((HostAccount) menu.getSerializableExtra("host_account")).getHostName());
	}

	@Test
	public void menuDialogChecksAntiCodeAndProbeName() {
		MenuActivity menu = open(MenuActivity.class);
		menu.findViewById(R.id.menu_modify_layout).performClick();
		WarningDialog dialog = (WarningDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.getAntiNumView().setText("5");
		dialog.getProbeName().setText("Door");
		dialog.findViewById(R.id.btnOK).performClick();
		// "5" is one character, so the anti-code check fails, the toast shows and the dialog stays
		// open.
		assertEquals("The anti-code must be 2 characters", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.getAntiNumView().setText("05");
		dialog.getProbeName().setText("");
		dialog.findViewById(R.id.btnOK).performClick();
		// A two-character code with an empty probe name still fails, this time on the name check.
		assertEquals("Enter the probe name", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// Neither failed attempt started an SMS intent.
		assertNull(shadowOf(menu).getNextStartedActivity());

		dialog.getProbeName().setText("Door");
		// Once valid, the body is the password, "#", the code, the name and a fixed suffix: "1234"
		// + "#" + "05" + "Door" + "*130#".
		assertEquals("1234#05Door*130#", tapSms(menu, dialog.findViewById(R.id.btnOK)));
		assertFalse(dialog.isShowing());

		menu.findViewById(R.id.menu_modify_layout).performClick();
		WarningDialog second = (WarningDialog) ShadowDialog.getLatestDialog();
		second.findViewById(R.id.btncancel).performClick();
		// Cancel closes the dialog without sending anything.
		assertFalse(second.isShowing());
	}

	@Test
	public void menuTogglesOutputAndDetectAndOpensItsScreens() {
		MenuActivity menu = open(MenuActivity.class);
		assertFalse(menu.findViewById(R.id.actionBar_textView_rightAction).isShown());
		// Each tap flips the output state and sends it: "G11" turns it on and marks it, then "G10"
		// turns it off.
		assertEquals("1234G11", tapSms(menu, R.id.menu_output_layout));
		assertEquals(R.color.main_color, color(menu, R.id.menu_output));
		assertEquals("1234G10", tapSms(menu, R.id.menu_output_layout));
		assertEquals(R.color.black, color(menu, R.id.menu_output));
		assertEquals("1234F51", tapSms(menu, R.id.menu_check_layout));
		// The detect state is saved per host number: the same host restores it as on, while
		// another host opened next shows it off.
		assertEquals(R.color.main_color, color(open(MenuActivity.class), R.id.menu_check));
		assertEquals(R.color.black, color(open(MenuActivity.class, "13900000000"), R.id.menu_check));
		assertEquals("1234F50", tapSms(menu, R.id.menu_check_layout));
		assertEquals(R.color.black, color(menu, R.id.menu_check));

		menu.findViewById(R.id.menu_controller_layout).performClick();
		Intent controller = shadowOf(menu).getNextStartedActivity();
		assertEquals(ControllerActivity.class.getName(), controller.getComponent().getClassName());
		// The controller and save-phone screens receive the same account, including its password.
		assertEquals("1234", ((HostAccount) controller.getSerializableExtra("host_account")).getHostPwd());
		menu.findViewById(R.id.menu_save_layout).performClick();
		Intent save = shadowOf(menu).getNextStartedActivity();
		assertEquals(SavePhoneActivity.class.getName(), save.getComponent().getClassName());
		assertEquals("1234", ((HostAccount) save.getSerializableExtra("host_account")).getHostPwd());
	}

	@Test
	public void controllerTogglesOutputsAndRestoresThem() {
		ControllerActivity controller = open(ControllerActivity.class);
		assertEquals("Controller", ((TextView) controller.findViewById(R.id.actionBar_textView_title)).getText());
		assertFalse(controller.findViewById(R.id.actionBar_textView_rightAction).isShown());
		assertEquals(R.color.black, color(controller, R.id.controller_road_three));
		// Every output starts switched on.
		assertEquals(R.drawable.controller_on, image(controller, R.id.controller_road_eight_toggle));

		// The body is "P", the output number and the new state: output three off gives "1234P30",
		// and its label turns light grey.
		assertEquals("1234P30", tapSms(controller, R.id.controller_road_three_toggle));
		assertEquals(R.color.common_text_light_grey, color(controller, R.id.controller_road_three));
		assertEquals(R.drawable.controller_off, image(controller, R.id.controller_road_three_toggle));
		assertEquals("1234P31", tapSms(controller, R.id.controller_road_three_toggle));
		assertEquals(R.drawable.controller_on, image(controller, R.id.controller_road_three_toggle));
		assertEquals("1234P80", tapSms(controller, R.id.controller_road_eight_toggle));

		ControllerActivity again = open(ControllerActivity.class);
		// A new screen for the same host restores output eight off and output three on.
		assertEquals(R.drawable.controller_off, image(again, R.id.controller_road_eight_toggle));
		assertEquals(R.color.common_text_light_grey, color(again, R.id.controller_road_eight));
		assertEquals(R.drawable.controller_on, image(again, R.id.controller_road_three_toggle));

		// Another host keeps its own states: its output 8 is still on, so a tap turns it off.
		ControllerActivity other = open(ControllerActivity.class, "13900000000");
		assertEquals(R.drawable.controller_on, image(other, R.id.controller_road_eight_toggle));
		other.findViewById(R.id.controller_road_eight_toggle).performClick();
		// This screen's recipient is a different number, so its body is read directly instead of
		// through tapSms.
		assertEquals("1234P80", shadowOf(other).getNextStartedActivity().getStringExtra("sms_body"));
	}

	@Test
	public void savePhoneSendsEachSlotsCommandAndMarksIt() {
		SavePhoneActivity save = open(SavePhoneActivity.class);
		assertEquals("Alarm phone numbers", ((TextView) save.findViewById(R.id.actionBar_textView_title)).getText());
		assertFalse(save.findViewById(R.id.actionBar_textView_rightAction).isShown());
		((EditText) save.findViewById(R.id.save_phone_input_two)).setText("5551234");

		// Slot two as a phone call sends "D", the slot number, mode 0 and then the number and "#":
		// "1234D2" + "0" + "5551234#".
		assertEquals("1234D205551234#", tapSms(save, R.id.save_phone_phone_two));
		assertEquals(R.drawable.save_phone_phone_checked, image(save, R.id.save_phone_phone_two));
		assertEquals("1234D215551234#", tapSms(save, R.id.save_phone_sms_two));
		// Choosing SMS mode sends mode 1 and unmarks the phone icon, because the two modes exclude
		// each other in a slot.
		assertEquals(R.drawable.save_phone_phone_normal, image(save, R.id.save_phone_phone_two));
		assertEquals(R.drawable.save_phone_sms_checked, image(save, R.id.save_phone_sms_two));
		// Delete sends the slot with mode 0 and no number: "1234D20#".
		assertEquals("1234D20#", tapSms(save, R.id.save_phone_delete_two));
		assertEquals(R.drawable.save_phone_delete_checked, image(save, R.id.save_phone_delete_two));
		((EditText) save.findViewById(R.id.save_phone_input_five)).setText("5559999");
		assertEquals("1234D515559999#", tapSms(save, R.id.save_phone_sms_five));

		SavePhoneActivity again = open(SavePhoneActivity.class);
		// Each slot's last choice is restored on a new screen, and an untouched slot stays normal.
		assertEquals(R.drawable.save_phone_delete_checked, image(again, R.id.save_phone_delete_two));
		assertEquals(R.drawable.save_phone_sms_checked, image(again, R.id.save_phone_sms_five));
		assertEquals(R.drawable.save_phone_phone_normal, image(again, R.id.save_phone_phone_one));
	}

	@Test
	public void savePhoneWithoutANumberOnlyShowsTheHint() {
		SavePhoneActivity save = open(SavePhoneActivity.class);
		save.findViewById(R.id.save_phone_phone_three).performClick();
		assertEquals("Enter a phone number", ShadowToast.getTextOfLatestToast());
		save.findViewById(R.id.save_phone_sms_three).performClick();
		// Neither tap on the empty slot started an intent, since getNextStartedActivity would
		// return the first one started.
		assertNull(shadowOf(save).getNextStartedActivity());
		assertEquals(R.drawable.save_phone_phone_normal, image(save, R.id.save_phone_phone_three));
		assertEquals(R.drawable.save_phone_sms_normal, image(save, R.id.save_phone_sms_three));
	}
}
