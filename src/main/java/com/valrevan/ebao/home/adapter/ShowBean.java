/*
 * Holds one tile's drawable, label and view id, set once in a constructor and read through
 * getters.
 */
package com.valrevan.ebao.home.adapter;

/**
 * One tile: a drawable id (ShowConfig.EMPTY_IMAGE_PATH marks a blank), a label and the id the
 * tile's view gets, which MyShowItemClickListener dispatches on.
 */
public class ShowBean {

	private int imgPath;
	private String title;
	private String describe;
	private int id;

	public ShowBean(int imgPath, String title, int id) {
		this.imgPath = imgPath;
		this.title = title;
		this.id = id;
	}

	/**
	 * Leaves id at 0, so tiles built this way all share view id 0.
	 */
	public ShowBean(int imgPath, String title) {
		this.imgPath = imgPath;
		this.title = title;
	}

	public int getImgPath() {
		return imgPath;
	}

	public String getTitle() {
		return title;
	}

	public String getDescribe() {
		return describe;
	}

	public int getId() {
		return id;
	}
}
