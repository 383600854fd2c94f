package com.dorvodex.kids_education;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes and scales pictures within a given size. */
public class BitmapScaler {

	public enum ScaleMode {
		FIT
	}

	/** Decodes the drawable, sampled down by powers of two until it fits within width x height. */
	public static Bitmap decodeResource(Resources res, int id, int width, int height, ScaleMode scaleMode) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size into outWidth and outHeight, without decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, id, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// Example: a 2000x1000 picture and a 700x700 box give 2000/2=1000, then 2000/4=500, so
		// inSampleSize is 4 and the result is about 500x250.
		while (options.outWidth / options.inSampleSize > width || options.outHeight / options.inSampleSize > height) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeResource(res, id, options);
	}

	/** Returns a new bitmap scaled to fit within width x height, keeping the aspect ratio. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleMode scaleMode) {
		// The smaller ratio makes both sides fit: 200x100 in 700x700 gives min(3.5, 7)=3.5, so
		// 700x350.
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
				Math.round(bitmap.getHeight() * ratio), true);
		// The caller recycles the bitmap it passed in, so that one is never returned.
		return scaled == bitmap ? bitmap.copy(bitmap.getConfig(), false) : scaled;
	}
}
