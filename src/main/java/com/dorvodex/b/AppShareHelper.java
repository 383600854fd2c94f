package com.dorvodex.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppShareHelper {

	/** Opens the app store's list of the maker's other apps. */
	public static void showMoreApps(Activity activity) {
		// AppTest expects exactly this action and market URI string.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Dorvodex")));
	}
}
