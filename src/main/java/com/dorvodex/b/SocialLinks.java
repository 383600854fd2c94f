package com.dorvodex.b;

import com.dorvodex.kids_education.R;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Statics shared by the screens. The grid titles are also the names of the category tables in
 * the shipped database, and each grid image is the first picture of that category.
 */
public class SocialLinks {

	public static final String extraKey = "ExtraData";
	// Set to 1 by TextSpeaker when the speech engine lacks its language data
	public static int ttsInstallFlag = 0;
	// Gallery taps and swipes on every category screen
	public static int adCounter = 0;
	/**
	 * Null until something assigns it; AppTest sets one directly.
	 */
	public static InterstitialAd interstitialAd;

	/**
	 * Kept index-aligned with gridImages; each title is sent as the table name, so it must match a
	 * table in categories.txt.
	 */
	public static String[] gridTitles = {"Animals", "Fruits", "Colors", "Shapes"};
	public static int[] gridImages = {R.drawable.cat, R.drawable.apple, R.drawable.red, R.drawable.circle};
}
