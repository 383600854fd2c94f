package com.dorvodex.a;

import java.util.ArrayList;
import java.util.List;

/**
 * One category's items in table order: the names shown and spoken, and the picture file of each
 * at the same index. DatabaseHelper.loadTable fills both lists.
 */
public class ImageListReader {

	/**
	 * Both lists grow together in loadTable, so index i names one item in each.
	 */
	private final List<String> imageNames = new ArrayList<String>();
	private final List<String> imageFiles = new ArrayList<String>();

	public List<String> getImageNames() {
		return imageNames;
	}

	public List<String> getImageFiles() {
		return imageFiles;
	}
}
