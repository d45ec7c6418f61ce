/*
 * Collects filter settings through setters for a list query; nothing here checks or combines them.
 */
package com.valrevan.ebao.model;

/**
 * The filters a list screen sends with each query: where the person is, the distance or district,
 * a category, a sort order and one extra condition (cond6).
 */
public class FilterCondition {
	/**
	 * Coordinates read 0.0 until set, which cannot be told apart from a real position at 0,0.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Distance, district, category, order and cond6 are kept as strings and read null until set.
	 */
	private String distance;
	private String district;
	private String category;
	private String order;
	private String cond6;
	private boolean fav;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getCond6() {
		return cond6;
	}

	public void setCond6(String cond6) {
		this.cond6 = cond6;
	}

	public boolean isFav() {
		return fav;
	}
}
