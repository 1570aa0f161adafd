/*
 * Checks that the app's manifest registers PackageChangeReceiver for package additions. A
 * PACKAGE_ADDED broadcast with a package: URI is resolved through the PackageManager, and one of
 * the matching receivers must be this class.
 */
package com.brilazo.cubeinstall;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeReceiverTest {

	@Test
	public void packageChangesReachTheReceiver() {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.otra"));
		boolean found = false;
		// As a device reads the manifest: the filter's action and its package: scheme must match.
		for (ResolveInfo receiver : RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(added, 0)) {
			// OR-ing keeps found true once matched, whatever order or number of receivers the
			// query returns.
			found |= PackageChangeReceiver.class.getName().equals(receiver.activityInfo.name);
		}
		assertTrue(found);
	}
}
