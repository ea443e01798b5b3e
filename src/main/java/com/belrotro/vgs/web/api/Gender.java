/*
 * Gender with a one-letter code, used both as its string form and for parsing.
 */
package com.belrotro.vgs.web.api;

public enum Gender {
	MALE {
		@Override
		public String getStringValue() {
			return "M";
		}
	}, FEMALE {
		@Override
		public String getStringValue() {
			return "F";
		}
	};

	public abstract String getStringValue();

	@Override
	public String toString() {
		return getStringValue();
	}

	/**
	 * Returns null for anything other than exactly "M" or "F", including null and lowercase input.
	 */
	public static Gender fromStringValue(String value){
		if(MALE.getStringValue().equals(value)){
			return MALE;
		}else if(FEMALE.getStringValue().equals(value)){
			return FEMALE;
		}else{
			return null;
		}
	}
}
