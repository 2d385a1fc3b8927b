/*
 * Wraps a Licensee as the single "licensee" JSON field of a license request body.
 */
package com.microblink.internal.services.license;

import com.google.gson.annotations.SerializedName;

public class License {

	@SerializedName("licensee")
	private Licensee licensee;

	public License(Licensee licensee) {
		this.licensee = licensee;
	}

	/**
	 * Any exception while gathering licensee data gives null instead of throwing, so callers can
	 * receive a null License.
	 */
	public static License create() {
		try {
			Licensee licensee = Licensee.create();
			return new License(licensee);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		License license = (License) o;
		// Equality rests only on the licensee, with two null licensees counting as equal.
		return licensee != null ? licensee.equals(license.licensee) : license.licensee == null;
	}

	@Override
	public int hashCode() {
		return licensee != null ? licensee.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "License{" +
				"licensee=" + licensee +
				'}';
	}
}
