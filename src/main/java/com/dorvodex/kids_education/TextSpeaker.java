package com.dorvodex.kids_education;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.dorvodex.b.SocialLinks;

import java.util.Locale;

/** The speech engine shared by the screens. */
public class TextSpeaker {

	public static TextToSpeech ttsEngine;

	/**
	 * Creates the engine and sets its language. When the language's data is missing or not
	 * supported, the next category screen opens the speech-data install screen.
	 */
	public static void init(Context context) {
		// Shuts the previous engine down before replacing it, so only one engine stays bound.
		if (ttsEngine != null) {
			ttsEngine.shutdown();
		}
		ttsEngine = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					int result = ttsEngine.setLanguage(Locale.US);
					// Only these two results set the flag; a failed init status leaves it
					// unchanged.
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						SocialLinks.ttsInstallFlag = 1;
					}
				}
			}
		});
	}

	/** Speaks the text, dropping what was still being spoken. */
	public static void speak(String text) {
		// Precondition: init must have run first, or ttsEngine is null.
		ttsEngine.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	}
}
