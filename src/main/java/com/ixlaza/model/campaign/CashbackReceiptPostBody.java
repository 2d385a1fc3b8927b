/*
 * Request body that carries a file string and a list of ProductSet entries under the JSON keys
 * file and product_sets.
 */
package com.ixlaza.model.campaign;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashbackReceiptPostBody {
    @SerializedName("file")
    @Expose
    public String file;

    @SerializedName("product_sets")
    @Expose
    public List<ProductSet> productSets;
}
