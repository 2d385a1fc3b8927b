/*
 * Holds an int value with its recognition confidence and carries it across Android components as a
 * Parcelable. Confidence is written before value in writeToParcel and read in that same order by
 * the Parcel constructor, so the two must change together.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>
 *     Generic int type field together
 *     with its confidence.
 * </p>
 */
public final class IntType implements Parcelable
{
	/**
	 * -1 stands for a confidence that was never supplied, as with IntType(int).
	 */
	private float confidence = -1f;
	private int value;

	protected IntType( Parcel in )
	{
		confidence = in.readFloat();
		value = in.readInt();
	}

	public IntType( int value )
	{
		this.value = value;
	}

	public IntType( int value, float confidence )
	{
		this.value = value;
		this.confidence = confidence;
	}

	public final float confidence()
	{
		return confidence;
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	@SuppressWarnings( "SimplifiableIfStatement" )
	public final boolean equals( @Nullable Object o )
	{
		if (this == o)
		{
			return true;
		}

		if (o == null ||
				getClass() != o.getClass())
		{
			return false;
		}

		IntType intType = (IntType) o;

		// Float.compare tells 0.0f and -0.0f apart and treats NaN as equal to itself, unlike ==.
		if (Float.compare( intType.confidence, confidence ) != 0)
		{
			return false;
		}

		return value == intType.value;
	}

	@Override
	public final int hashCode()
	{
		// -0.0f != +0.0f is false, so -0.0f hashes to 0 like +0.0f; the two are unequal under
		// Float.compare but may share a hash.
		int result = (confidence != +0.0f ?
				Float.floatToIntBits( confidence ) : 0);
		result = 31 * result + value;
		return result;
	}

	@NonNull
	@Override
	public final String toString()
	{
		return "IntType{" +
				"confidence=" + confidence +
				", value=" + value +
				'}';
	}

	public final int value()
	{
		return value;
	}

	@NonNull
	public final String valueToString()
	{
		return Integer.toString( value );
	}

	@Override
	public final void writeToParcel( Parcel dest, int flags )
	{
		dest.writeFloat( confidence );
		dest.writeInt( value );
	}

	public static final Parcelable.Creator<IntType> CREATOR
			= new Parcelable.Creator<IntType>()
	{
		@Override
		public IntType createFromParcel( Parcel in )
		{
			return new IntType( in );
		}

		@Override
		public IntType[] newArray( int size )
		{
			return new IntType[size];
		}
	};
}
