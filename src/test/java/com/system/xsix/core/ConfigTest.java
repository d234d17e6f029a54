/*
 * Robolectric tests for ConfigManager and SystemUtil, run against the test application's own
 * resources, manifest and storage. The first tests check that ConfigManager's static fields match
 * the app's display, version, locale and external files folder. They also check that bind flags,
 * account values and fonts are stored and reused. The later tests check SystemUtil's folders,
 * device id, media scan broadcast, dip conversion, text width and share-app lookups. They use
 * Robolectric shadows to grant permissions, set ids and register intent resolvers.
 */
package com.system.xsix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.TextView;

import com.system.xsix.util.SystemUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startUpFillsScreenVersionLocaleAndFolders() {
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		// Nothing in this test fills these static fields, so they must already hold the display
		// values by the time ConfigManager is first read.
		assertEquals(metrics.widthPixels, ConfigManager.SCREEN_WIDTH);
		assertEquals(metrics.heightPixels, ConfigManager.SCREEN_HEIGHT);
		assertEquals(metrics.densityDpi, ConfigManager.SCREEN_DPI);
		assertEquals("1.0", ConfigManager.VERNAME);
		assertEquals(1, ConfigManager.VERCODE);
		assertEquals("en_US", ConfigManager.LANGUAGE_COUNTRY);
		// Every folder field is built by plain string concatenation on this root, so each one
		// keeps its trailing slash.
		String root = app.getExternalFilesDir(null).getAbsolutePath();
		assertEquals(root, ConfigManager.SHOW_ROOT);
		assertEquals(root + "/Follows/", ConfigManager.SHOW_FOLLOW);
		assertEquals(root + "/Fragment/", ConfigManager.SHOW_FRAGMENT_PATH);
		assertEquals(root + "/Topic/", ConfigManager.YOHOSHOW_TOPIC);
		assertEquals(root + "/DownLoad/", ConfigManager.YOHOSHOW_DOWNLOAD);
	}

	@Test
	public void bindFlagsHoldOnlyForTheirOwnSavedUid() {
		// Binds "u1" for two kinds of binding, then probes "u2" to show that each flag is tied to
		// the uid it was saved with.
		ConfigManager.setLocalBindStatue(app, true, "u1");
		ConfigManager.setQQLocalBindStatue(app, true, "u1");
		assertTrue(ConfigManager.getLocalBindStatue(app, "u1"));
		assertTrue(ConfigManager.getQQLocalBindStatue(app, "u1"));
		assertFalse(ConfigManager.getLocalBindStatue(app, "u2"));
		// Setting the Facebook flag for another uid must leave the "u1" flags untouched, so the
		// kinds are stored independently.
		ConfigManager.setFacebookLocalBindStatue(app, true, "u2");
		assertTrue(ConfigManager.getFacebookLocalBindStatue(app, "u2"));
		assertTrue(ConfigManager.getLocalBindStatue(app, "u1"));
		assertTrue(ConfigManager.getQQLocalBindStatue(app, "u1"));

		ConfigManager.saveAccout("13800000000", app);
		assertEquals("13800000000", ConfigManager.getAccout(app));
		// The flag starts false, and setNativeVerClick takes no value, so it can only turn the
		// flag on.
		assertFalse(ConfigManager.getNativeVerClick(app));
		ConfigManager.setNativeVerClick(app);
		assertTrue(ConfigManager.getNativeVerClick(app));
	}

	@Test
	public void dinFontsComeFromAssetsOnce() {
		TextView text = new TextView(app);
		Button button = new Button(app);
		ConfigManager.setTypeface_DinRegular(app, text);
		ConfigManager.setTypeface_DinRegular(app, button);
		assertNotNull(text.getTypeface());
		// The two widgets hold the very same Typeface object, which shows the regular font is
		// loaded once and reused.
		assertSame(text.getTypeface(), button.getTypeface());
		ConfigManager.setTypeface_DinMedium(app, text);
		ConfigManager.setTypeface_DinMedium(app, button);
		assertSame(ConfigManager.mFaceMedium, button.getTypeface());
		// After the medium call the text no longer holds the regular face, so each setter replaces
		// any face set before.
		assertNotSame(ConfigManager.mFaceRegular, text.getTypeface());
	}

	@Test
	public void storageFoldersAreMadeUnderTheAppsStorage() {
		File cache = SystemUtil.getImageCacheDirectory();
		File media = SystemUtil.getMediaDirectory();
		assertEquals(new File(app.getExternalFilesDir(null), ".image_cache"), cache);
		assertEquals(new File(app.getExternalFilesDir(null), "Media"), media);
		// The getters create the folders as well as returning them.
		assertTrue(cache.isDirectory() && media.isDirectory());
		// The avatar file lives directly inside the Media folder.
		assertEquals(media, SystemUtil.getAvatorPath().getParentFile());

		// The setting keeps the first start's default for the process, as the app has one start.
		File root = SystemUtil.getSDRootStorageDirectory();
		String storage = ConfigurationManager.instance().getString("seed.prefs.storage.path");
		assertTrue(storage.endsWith(Environment.getExternalStorageDirectory().getName()));
		assertEquals(new File(storage, "Show"), root);
		assertTrue(root.isDirectory());
	}

	@Test
	public void versionAndDeviceIdAndMediaScan() {
		assertEquals("1.0", SystemUtil.getAppVersionName(app));
		assertEquals(1, SystemUtil.getAppVersionCode(app));

		// Reading the device id needs READ_PHONE_STATE, so it is granted before the telephony
		// shadow is given an id.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("IMEI1");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid");
		// The id is the IMEI followed by ANDROID_ID: "IMEI1" + "aid" gives "IMEI1aid".
		assertEquals("IMEI1aid", SystemUtil.getDeviceId());

		SystemUtil.scanPhotos(app, "/sdcard/Show/a.jpg");
		// The broadcast list is empty before the scan, so index 0 is the scan request.
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/Show/a.jpg")), scan.getData());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dipAndTextWidthRules() {
		// At hdpi the density is 1.5, so 10 dp gives 15 px and 15 px converts back to 10 dp.
		assertEquals(15, SystemUtil.dip2px(app, 10));
		assertEquals(10, SystemUtil.px2dip(app, 15));
		// Each ASCII letter counts 1 and the CJK character counts 2: 1 + 1 + 2 = 4.
		assertEquals(4, SystemUtil.length("ab中"));
		String letters = "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrs";
		// The 45-letter string is cut to its first 40 letters and "..." is appended. A string at
		// or under the limit comes back as it is.
		assertEquals(letters.substring(0, 40) + "...", SystemUtil.getSubText(letters));
		assertEquals("short", SystemUtil.getSubText("short"));
	}

	@Test
	public void shareAppChecksFindOnlyAppsThatTakeImages() {
		// With no resolver registered, no app answers the image share intent.
		assertFalse(SystemUtil.isInstallWechat(app));
		ResolveInfo wechat = new ResolveInfo();
		wechat.activityInfo = new ActivityInfo();
		wechat.activityInfo.packageName = "com.tencent.mm";
		Intent share = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("image/*");
		// The resolver must match the exact action, category and image type that the check
		// queries.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(share, wechat);

		assertTrue(SystemUtil.isInstallWechat(app));
		// Only one package was registered, so the checks for the other packages still find
		// nothing.
		assertFalse(SystemUtil.isInstallSina(app));
		assertFalse(SystemUtil.isInstallTXWB(app));
	}
}
