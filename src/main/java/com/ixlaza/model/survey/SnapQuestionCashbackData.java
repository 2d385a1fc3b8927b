/*
 * Plain data holder pairing a merchant with a link and the user's email.
 */
package com.ixlaza.model.survey;

import com.ixlaza.model.marketplace.product.Merchant;

public class SnapQuestionCashbackData {

    public Merchant merchant;
    public String link;
    public String user_email;
}
