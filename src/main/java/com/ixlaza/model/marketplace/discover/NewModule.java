/*
 * One discover module: identity and text fields, two flags, a list of items and optional product
 * and tag lists. NewModuleDeserializer chooses a subclass by generator. Those subclasses append
 * their own items list after everything written here, so this class's parcel layout must stay a
 * fixed prefix.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.category.TagFilter;
import com.ixlaza.model.marketplace.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class NewModule implements Parcelable {
	public int id;
	public String title;
	public String description;
	public String slug;
	public String generator;
	public int type;
	public boolean preview;
	public boolean read_only;
	/**
	 * Starts empty, but unparcelling sets it to null when the writer's list was null.
	 */
	public List<NewModuleItem> results = new ArrayList<>();
	public String image;
	public List<ProductListItem> trending_products;
	public List<TagFilter> tags;
	public String next;

	public NewModule() {}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.slug);
		dest.writeString(this.generator);
		dest.writeInt(this.type);
		// Booleans are stored as one byte each, 1 for true and 0 for false. The reader treats any
		// nonzero byte as true.
		dest.writeByte(this.preview ? (byte) 1 : (byte) 0);
		dest.writeByte(this.read_only ? (byte) 1 : (byte) 0);
		// Each list gets a flag byte first: 0 means null, and 1 means the list follows. With
		// results empty, trending_products null and tags set, the stream holds 1 with an empty
		// list, then image, then 0, then 1 with the tags.
		if (this.results == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.results);
		}
		dest.writeString(this.image);
		if (this.trending_products == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.trending_products);
		}
		if (this.tags == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(this.tags);
		}
		dest.writeString(this.next);
	}

	/**
	 * Reads every field in write order, so a new field must be added at the same position on both
	 * sides.
	 */
	protected NewModule(Parcel in) {
		this.id = in.readInt();
		this.title = in.readString();
		this.description = in.readString();
		this.slug = in.readString();
		this.generator = in.readString();
		this.type = in.readInt();
		this.preview = in.readByte() != 0;
		this.read_only = in.readByte() != 0;
		if (in.readByte() == 0x01) {
			this.results = new ArrayList<>();
			in.readList(this.results, NewModuleItem.class.getClassLoader());
		} else {
			this.results = null;
		}
		this.image = in.readString();
		if (in.readByte() == 0x01) {
			this.trending_products = new ArrayList<>();
			in.readList(this.trending_products, ProductListItem.class.getClassLoader());
		} else {
			this.trending_products = null;
		}
		if (in.readByte() == 0x01) {
			this.tags = new ArrayList<>();
			in.readList(this.tags, TagFilter.class.getClassLoader());
		} else {
			this.tags = null;
		}
		this.next = in.readString();
	}

	public static final Creator<NewModule> CREATOR = new Creator<NewModule>() {
		@Override public NewModule createFromParcel(Parcel source) {return new NewModule(source);}

		@Override public NewModule[] newArray(int size) {return new NewModule[size];}
	};
}
