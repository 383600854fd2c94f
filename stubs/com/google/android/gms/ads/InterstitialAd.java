// Stand-in for the ad library's interstitial. There is no ad network, so it never loads by itself;
// show() reports the ad closed, later on the main thread, to the listener set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Never true here, unlike a real ad once loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onAdClosed();
			}
		});
	}
}
