/*
 * Holds merchant and option ids plus an online-purchase flag, all nullable wrappers, set together
 * by the single constructor.
 */
package com.ixlaza.model.marketplace.review;

public class RetailerChoicesPostBody {

    public Integer merchant;
    public Integer option;
    public Boolean purchase_online;

    /**
     * @param purchase_online - whether the product was bought online
     */
    public RetailerChoicesPostBody(Integer merchant, Integer option, Boolean purchase_online) {
        this.merchant = merchant;
        this.option = option;
        this.purchase_online = purchase_online;
    }
}
