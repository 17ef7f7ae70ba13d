package com.prinorex.myclock.view.and.photo;

import java.util.ArrayList;
import java.util.List;

/** One album (a folder of images on the device). */
public class AlbumInfo {
	private String name;
	private List<PhotoItem> imageList = new ArrayList<PhotoItem>();

	public AlbumInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<PhotoItem> getImageList() {
		return imageList;
	}
}
