/*
 * Stores whether background music plays, in a private preferences file, behind one lazily created
 * shared instance.
 */
package com.dorvodex.kids_education;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored music setting: on until the user turns it off. */
public class MusicPreferences {

	private static final String KEY_MUSIC = "music_enabled";
	private static MusicPreferences instance;
	private final SharedPreferences prefs;

	private MusicPreferences(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("MusicPreferences", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first caller's context is used; contexts passed later are ignored.
	 */
	public static synchronized MusicPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new MusicPreferences(context);
		}
		return instance;
	}

	public boolean isMusicEnabled() {
		// An absent key means true, so music starts enabled on first run.
		return prefs.getBoolean(KEY_MUSIC, true);
	}

	public void setMusicEnabled(boolean enabled) {
		prefs.edit().putBoolean(KEY_MUSIC, enabled).apply();
	}
}
