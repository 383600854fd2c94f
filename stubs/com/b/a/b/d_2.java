// Stand-in for the image loader under its shrunk name: hands on to the one ImageLoader of
// universal-image-loader, which the application initialises.
package com.b.a.b;

import com.b.a.b.f.c;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

	private static final d_2 instance = new d_2();

	public static d_2 a() {
		return instance;
	}

	public void a(String uri, c listener) {
		ImageLoader.getInstance().loadImage(uri, listener);
	}
}
