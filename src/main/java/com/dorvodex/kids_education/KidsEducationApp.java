package com.dorvodex.kids_education;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Initialises the image loader that Common loads its pictures with. */
public class KidsEducationApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity, so Common can use
		// ImageLoader.getInstance() directly.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
