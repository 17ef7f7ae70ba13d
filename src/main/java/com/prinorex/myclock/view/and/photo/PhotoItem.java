package com.prinorex.myclock.view.and.photo;

import java.io.File;
import java.io.Serializable;

/**
 * One photo of a picker or a photo list: a server image (id and url), a camera file, or an
 * album image (its path). deleted marks a server image the user removed before saving.
 */
public class PhotoItem implements Serializable {
	private String id;
	private String url;
	private File file;
	private String path;
	private boolean deleted;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
