/*
 * Holds a product search filter: a sort key, a star selection and a list of KeywordOption entries
 * whose checked flags mark what is selected. The two list constructors replace a null list with an
 * empty one, so the keyword methods can loop without a null check. The string helpers join only
 * the checked keywords and return null when none are checked, and isEmpty combines the keyword
 * check with getStars. writeToParcel and the Parcel constructor share one field order: sort,
 * sortText, stars, keywords.
 */
package com.ixlaza.model.marketplace.category.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.product.ProductSortingOrder;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductFilter implements Parcelable {
    public String sort;
    public String sortText;
    public String stars;
    public String sortBy = "recent";
    public List<KeywordOption> keywords;

    public ProductFilter(String sort, List<KeywordOption> keywords ) {
        this.sort = sort;
        if(keywords ==null){
            this.keywords = new ArrayList<>();
        }else {
            this.keywords = keywords;
        }
    }

    public ProductFilter(List<KeywordOption> keywords){
        if(keywords ==null){
            this.keywords = new ArrayList<>();
        }else {
            this.keywords = keywords;
        }
    }

    /**
     * Each checked keyword is appended with a leading ", " and the first two characters are cut
     * off at the end. For checked phrases a and b the buffer is ", A, B" and substring(2) gives
     * "A, B", where A and B are what AppUtils.capitalize returns.
     */
    public String getKeywordsAsNiceString(){
        boolean hasSelected = false;
        StringBuffer tempStringBuffer = new StringBuffer();
        for (KeywordOption keywordOption: keywords){
            if(keywordOption.checked){
                hasSelected = true;
                tempStringBuffer.append(", ").append(AppUtils.capitalize(keywordOption.main_phrase,' '));
            }
        }
        if(hasSelected) {
            return tempStringBuffer.substring(2);
        }else{
            return null;
        }

    }

    /**
     * Uses the same scheme as the phrase string, but with a plain "," and raw ids: ids 3 and 7
     * build ",3,7", and substring(1) returns "3,7".
     */
    public String getKeywordsIdAsString(){
        boolean hasSelected = false;
        StringBuffer tempStringBuffer = new StringBuffer();
        for (KeywordOption keywordOption: keywords){
            if(keywordOption.checked){
                hasSelected = true;
                tempStringBuffer.append(",").append(keywordOption.id);
            }
        }
        if(hasSelected){
            return tempStringBuffer.substring(1);
        }else {
            return null;
        }

    }

    /**
     * A null sort gives null; any other value is passed to ProductSortingOrder.valueOf.
     */
    public ProductSortingOrder getSortOder(){
        return  sort == null ?  null : ProductSortingOrder.valueOf(sort);
    }

    public String getStars(){
        // Only the exact text "1,2,3,4,5" after trimming counts as every star being chosen, so
        // "5,4,3,2,1" is returned unchanged.
        if(stars !=null && stars.trim().equals("1,2,3,4,5")){
        // all available stars are checked, no filter applied.
            return null;
        }else {
            return  stars;
        }
    }

    public boolean hasSelectedKeywords(){
        for(KeywordOption keywordOption : keywords){
            if(keywordOption.checked){
                return true;
            }
        }
        return false;
    }

    /**
     * The sort plays no part here, so a filter with only a sort set still counts as empty.
     */
    public  boolean isEmpty(){
        return !hasSelectedKeywords() && getStars() == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sort);
        dest.writeString(this.sortText);
        dest.writeString(this.stars);
        dest.writeTypedList(this.keywords);
    }

    public ProductFilter(Parcel in) {
        this.sort = in.readString();
        this.sortText = in.readString();
        this.stars = in.readString();
        // Fills a fresh list through KeywordOption.CREATOR, mirroring the writeTypedList call in
        // writeToParcel.
        this.keywords = new ArrayList<KeywordOption>();
        in.readTypedList(this.keywords, KeywordOption.CREATOR);
    }

    public static final Parcelable.Creator<ProductFilter> CREATOR = new Parcelable.Creator<ProductFilter>() {
        @Override
        public ProductFilter createFromParcel(Parcel source) {
            return new ProductFilter(source);
        }

        @Override
        public ProductFilter[] newArray(int size) {
            return new ProductFilter[size];
        }
    };
}
