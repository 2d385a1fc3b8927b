/*
 * Mutable record of scanned merchant data: name, address parts, store number, category types, mall
 * name, Yelp and Google place ids, and the source of the data. Every setter returns this so calls
 * can be chained, and equals and hashCode both cover all twelve fields, so two merchants match
 * only when every field matches.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * <p>
 *     Scanned data for the <i>Merchant</i>
 * </p>
 */
@SuppressWarnings( {"unused", "WeakerAccess"} )
public class Merchant
{
	// RetentionPolicy.SOURCE keeps Source only for compile-time lint checks; at runtime source is
	// a plain String limited to nothing.
	@StringDef({ABN, BLINK, GOOGLE, YELP})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Source {}
	public static final String ABN = "ABN";
	public static final String BLINK = "BLINK";
	public static final String GOOGLE = "GOOGLE";
	public static final String YELP = "YELP";

	private String name;
	private String street;
	private String city;
	private String state;
	private String zip;
	private String country;
	// Defaults to 0, so a merchant whose store number was never set equals one explicitly set to
	// 0.
	private int storeNumber = 0;
	private ArrayList<String> catTypes;
	private String mallName;
	private String yelpId;
	private String googlePlaceId;
	private String source;

	// Stores the given list itself, so later changes to that list change what equals and hashCode
	// see.
	public Merchant catTypes( @Nullable ArrayList<String> catTypes )
	{
		this.catTypes = catTypes;
		return this;
	}

	@Nullable
	public ArrayList<String> catTypes()
	{
		return catTypes;
	}

	public Merchant city( @Nullable String city )
	{
		this.city = city;
		return this;
	}

	@Nullable
	public String city()
	{
		return city;
	}

	public Merchant country( @Nullable String country )
	{
		this.country = country;
		return this;
	}

	@Nullable
	public String country()
	{
		return country;
	}

	@Override
	@SuppressWarnings( "SimplifiableIfStatement" )
	public boolean equals( @Nullable Object o )
	{
		if (this == o)
		{
			return true;
		}

		// An exact class check: an instance of a subclass never equals a Merchant.
		if (o == null ||
				Merchant.class != o.getClass())
		{
			return false;
		}

		Merchant merchant = (Merchant) o;

		if (storeNumber != merchant.storeNumber)
		{
			return false;
		}

		// Each field comparison counts two nulls as a match and null against a value as a
		// mismatch.
		if (!(name != null ? name.equals( merchant.name ) : merchant.name == null))
		{
			return false;
		}

		if (!(street != null ? street.equals( merchant.street ) : merchant.street == null))
		{
			return false;
		}

		if (!(city != null ? city.equals( merchant.city ) : merchant.city == null))
		{
			return false;
		}

		if (!(state != null ? state.equals( merchant.state ) : merchant.state == null))
		{
			return false;
		}

		if (!(zip != null ? zip.equals( merchant.zip ) : merchant.zip == null))
		{
			return false;
		}

		if (!(country != null ? country.equals( merchant.country ) : merchant.country == null))
		{
			return false;
		}

		if (!(catTypes != null ? catTypes.equals( merchant.catTypes ) : merchant.catTypes == null))
		{
			return false;
		}

		if (!(mallName != null ? mallName.equals( merchant.mallName ) : merchant.mallName == null))
		{
			return false;
		}

		if (!(yelpId != null ? yelpId.equals( merchant.yelpId ) : merchant.yelpId == null))
		{
			return false;
		}

		if (!(googlePlaceId != null ? googlePlaceId.equals( merchant.googlePlaceId ) : merchant.googlePlaceId == null))
		{
			return false;
		}

		return source != null ? source.equals( merchant.source ) : merchant.source == null;
	}

	public Merchant googlePlaceId( @Nullable String googlePlaceId )
	{
		this.googlePlaceId = googlePlaceId;
		return this;
	}

	@Nullable
	public String googlePlaceId()
	{
		return googlePlaceId;
	}

	@Override
	public int hashCode()
	{
		// Mixes the fields in declaration order with the factor 31 and int overflow; for example,
		// with only name "A" set, 65 is multiplied by 31 eleven more times with zeros added,
		// wrapping around.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (street != null ? street.hashCode() : 0);
		result = 31 * result + (city != null ? city.hashCode() : 0);
		result = 31 * result + (state != null ? state.hashCode() : 0);
		result = 31 * result + (zip != null ? zip.hashCode() : 0);
		result = 31 * result + (country != null ? country.hashCode() : 0);
		result = 31 * result + storeNumber;
		result = 31 * result + (catTypes != null ? catTypes.hashCode() : 0);
		result = 31 * result + (mallName != null ? mallName.hashCode() : 0);
		result = 31 * result + (yelpId != null ? yelpId.hashCode() : 0);
		result = 31 * result + (googlePlaceId != null ? googlePlaceId.hashCode() : 0);
		result = 31 * result + (source != null ? source.hashCode() : 0);
		return result;
	}

	public Merchant mallName( @Nullable String mallName )
	{
		this.mallName = mallName;
		return this;
	}

	@Nullable
	public String mallName()
	{
		return mallName;
	}

	public Merchant name( @Nullable String name )
	{
		this.name = name;
		return this;
	}

	@Nullable
	public String name()
	{
		return name;
	}

	public Merchant source( @Nullable String source )
	{
		this.source = source;
		return this;
	}

	@Nullable
	public String source()
	{
		return source;
	}

	public Merchant state( @Nullable String state )
	{
		this.state = state;
		return this;
	}

	@Nullable
	public String state()
	{
		return state;
	}

	public int storeNumber()
	{
		return storeNumber;
	}

	public Merchant storeNumber( int storeNumber )
	{
		this.storeNumber = storeNumber;
		return this;
	}

	public Merchant street( @Nullable String street )
	{
		this.street = street;
		return this;
	}

	@Nullable
	public String street()
	{
		return street;
	}

	@NonNull
	@Override
	public String toString()
	{
		// String fields are wrapped in quotes, so an unset one prints as 'null'; storeNumber and
		// catTypes print unquoted.
		return "Merchant{" +
				"name='" + name + '\'' +
				", street='" + street + '\'' +
				", city='" + city + '\'' +
				", state='" + state + '\'' +
				", zip='" + zip + '\'' +
				", country='" + country + '\'' +
				", storeNumber=" + storeNumber +
				", catTypes=" + catTypes +
				", mallName='" + mallName + '\'' +
				", yelpId='" + yelpId + '\'' +
				", googlePlaceId='" + googlePlaceId + '\'' +
				", source='" + source + '\'' +
				'}';
	}

	public Merchant yelpId( @Nullable String yelpId )
	{
		this.yelpId = yelpId;
		return this;
	}

	@Nullable
	public String yelpId()
	{
		return yelpId;
	}

	public Merchant zip( @Nullable String zip )
	{
		this.zip = zip;
		return this;
	}

	@Nullable
	public String zip()
	{
		return zip;
	}
}
