// Stand-in for the image loader's listener under its shrunk name: a(...) receives the loaded
// image and is empty by default.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(imageUri, view, loadedImage);
	}

	public void a(String imageUri, View view, Bitmap loadedImage) {
	}
}
