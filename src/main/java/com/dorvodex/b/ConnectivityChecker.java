package com.dorvodex.b;

import android.content.Context;

/** Dashboard only constructs it. */
public class ConnectivityChecker {

	public ConnectivityChecker(Context context) {
	}
}
