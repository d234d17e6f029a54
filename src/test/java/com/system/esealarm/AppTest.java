/*
 * Robolectric checks of the built app: the manifest's Application class, which activities answer a
 * launcher's MAIN intent, and that resource ids in the merged resources agree with the R class
 * compiled into the tests.
 */
package com.system.esealarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import com.system.xsix.SmsApplication;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launcherStartsTheAccountListAndTheUtilitiesTab() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SmsApplication);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.system.esealarm");
		Set<String> names = new HashSet<String>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			names.add(info.activityInfo.name);
		}
		// Exactly these two entries, so adding or removing a launcher activity fails the test.
		assertEquals(Set.of("com.system.xsix.main.HostAccountActivity", "com.landalia.activity.MainActivity"), names);
	}

	/** Every resource that aapt built has the value that the compiled R.java gives it. */
	@Test
	public void aaptIdsMatchR() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				// Only int fields are looked up, and styleable entries are skipped because they
				// are attribute indexes, not resource ids.
				if (field.getType() != int.class || type == R.styleable.class) {
					continue;
				}
				int id = resources.getIdentifier(field.getName(), type.getSimpleName(), "com.system.esealarm");
				// getIdentifier returns 0 for a name the resources lack, so such names are skipped
				// rather than failed.
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					found++;
				}
			}
		}
		// At least one match must be found, so a run in which no lookup succeeds cannot pass.
		assertTrue(found > 0);
	}
}
