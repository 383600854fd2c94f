// Stand-in for the image loader's scale type under its shrunk name.
package com.b.a.b.a;

public enum d {
	EXACTLY
}
