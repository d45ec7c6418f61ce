/*
 * Reply body listing per-city social security card settings: each SSCardConfig pairs a city id and
 * name with a list of strings.
 */
package com.ralvafen.paysdk.bean;

import java.io.Serializable;
import java.util.List;

public class SSCardConfigEntity extends BaseEntity {

	private List<SSCardConfig> list;

	public List<SSCardConfig> getList() {
		return list;
	}

	/**
	 * Serializable so one city's entry can be serialized on its own; fieldList is stored and
	 * returned as given, without copying.
	 */
	public static class SSCardConfig implements Serializable {

		private String cityId;
		private String cityName;
		private List<String> fieldList;

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public List<String> getFieldList() {
			return fieldList;
		}

		public void setFieldList(List<String> fieldList) {
			this.fieldList = fieldList;
		}
	}
}
