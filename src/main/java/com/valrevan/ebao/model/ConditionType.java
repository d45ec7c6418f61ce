/*
 * Holds a filter option's display name and server value, with value equality so options can be
 * matched by contains or used as hash keys.
 */
package com.valrevan.ebao.model;

/**
 * One filter option: the text shown and the value sent to the server. Two options are equal when
 * both name and value match.
 */
public class ConditionType {
	private String name;
	private String value;

	public ConditionType() {
	}

	public ConditionType(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ConditionType)) return false;
		ConditionType other = (ConditionType) o;
		// Either field may be null, and two nulls count as equal.
		return (name == null ? other.name == null : name.equals(other.name))
				&& (value == null ? other.value == null : value.equals(other.value));
	}

	@Override
	public int hashCode() {
		// Example: name "A" with value null gives "A".hashCode() * 31, and equal options always
		// hash alike.
		return (name == null ? 0 : name.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
	}
}
