/*
 * Describes one social security card as SSCardInfo: its id and number, card name, city id and
 * name, an isMain string and a list of strings, all null until set.
 */
package com.ralvafen.paysdk.bean;

import java.io.Serializable;
import java.util.List;

public class SSCardListEntity extends BaseEntity {

	public static class SSCardInfo implements Serializable {

		/**
		 * socialSecurityId and socialSecurityNo have getters only, so callers can read them but
		 * cannot set them.
		 */
		private String socialSecurityId;
		private String socialSecurityNo;
		private String cardName;
		private String cityId;
		private String cityName;
		/**
		 * isMain is a String, not a boolean, so callers compare its text rather than test it as a
		 * flag.
		 */
		private String isMain;
		/**
		 * Stored and returned by reference, so later changes to the caller's list show here.
		 */
		private List<String> fieldList;

		public String getSocialSecurityId() {
			return socialSecurityId;
		}

		public String getSocialSecurityNo() {
			return socialSecurityNo;
		}

		public String getCardName() {
			return cardName;
		}

		public void setCardName(String cardName) {
			this.cardName = cardName;
		}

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

		public String getIsMain() {
			return isMain;
		}

		public void setIsMain(String isMain) {
			this.isMain = isMain;
		}

		public List<String> getFieldList() {
			return fieldList;
		}

		public void setFieldList(List<String> fieldList) {
			this.fieldList = fieldList;
		}
	}
}
