/*
 * Maps locale-style codes such as fr_FR to countries; getCountryByCode returns the first value
 * with an equal code, and ALL for null, empty or unmatched input, so en_AU gives ALL.
 */
package com.brariro.guessthecelebrity.model;

public enum Country {

	ALL("all"), CANADA("en_CA"), FRANCE("fr_FR"), GERMANY("de_DE"), ITALY("it_IT"), UK("en_GB"), US("en_US");

	private String value;

	private Country(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static Country getCountryByCode(String code) {
		if (code == null || code.isEmpty()) {
			return ALL;
		}
		for (Country loopCountry : values()) {
			if (loopCountry.getValue().equals(code)) {
				return loopCountry;
			}
		}
		return ALL;
	}
}
