/*
 * Extends a question with an optional list of initial brands and a search config, and appends both
 * to the base Parcel layout.
 */
package com.ixlaza.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.brand.BrandDetail;

import java.util.ArrayList;
import java.util.List;

public class SnapQuestionBrand extends SnapQuestion implements Parcelable {
    public List<BrandDetail> initial_brands;
    public SnapQuestionSearchConfig search_config;


    protected SnapQuestionBrand(Parcel in) {
        // The base fields must be read first because writeToParcel writes them first through
        // super; the list then follows behind a 0x01 presence byte, so null and empty stay
        // distinct.
        super(in);
        if (in.readByte() == 0x01) {
            initial_brands = new ArrayList<BrandDetail>();
            in.readList(initial_brands, BrandDetail.class.getClassLoader());
        } else {
            initial_brands = null;
        }
        search_config = (SnapQuestionSearchConfig) in.readValue(SnapQuestionSearchConfig.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (initial_brands == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(initial_brands);
        }
        dest.writeValue(search_config);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This CREATOR hides the base one, so unparcelling through SnapQuestionBrand.CREATOR builds
     * this subclass with its extra fields.
     */
    public static final Parcelable.Creator<SnapQuestionBrand> CREATOR = new Parcelable.Creator<SnapQuestionBrand>() {
        @Override
        public SnapQuestionBrand createFromParcel(Parcel in) {
            return new SnapQuestionBrand(in);
        }

        @Override
        public SnapQuestionBrand[] newArray(int size) {
            return new SnapQuestionBrand[size];
        }
    };

}
