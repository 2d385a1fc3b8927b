/*
 * Parcelable holder for a list of files. writeToParcel writes the list and the Parcel constructor
 * reads it into a new ArrayList, so after a round trip the list is an ArrayList whatever type was
 * passed in.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     Holds a list of media files.
 * </p>
 */
public class Media
		implements Parcelable
{
	private final List<File> items;

	protected Media(Parcel in)
	{
		items = new ArrayList<>();
		in.readList( items, File.class.getClassLoader() );
	}

	public Media( List<File> items )
	{
		// Keeps the caller's list itself, so later changes to it show through items(), equals and
		// hashCode.
		this.items = items;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	@SuppressWarnings( "SimplifiableIfStatement" )
	public boolean equals( Object o )
	{
		if (this == o)
		{
			return true;
		}

		// An exact class check: an instance of a subclass never equals a Media, even with the same
		// files.
		if (o == null ||
				Media.class != o.getClass())
		{
			return false;
		}

		Media media = (Media) o;

		return items != null ? items.equals( media.items ) : media.items == null;
	}

	@Override
	public int hashCode()
	{
		return items != null ? items.hashCode() : 0;
	}

	public List<File> items()
	{
		return items;
	}

	@NonNull
	@Override
	public String toString()
	{
		return "Media{" +
				"items=" + items +
				'}';
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeList( items );
	}

	public static final Creator<Media> CREATOR
			= new Creator<Media>()
	{
		@Override
		public Media createFromParcel( Parcel in )
		{
			return new Media( in );
		}

		@Override
		public Media[] newArray( int size )
		{
			return new Media[size];
		}
	};
}
