package com.microblink.internal.services.mailboxes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A collection of relevant data that has been extracted from an email.
 */
public class Inbox {

    /**
     * Position of the e-mail. The asynchronous scrape sorts its results in ascending order of this
     * value.
     */
    @SerializedName("index")
    private int index;

    @SerializedName("email_date")
    private String date;

    @SerializedName("email_time")
    private String time;

    @SerializedName("merchant_name")
    private String merchant;

    @SerializedName("order_number")
    private String orderNumber;

    /**
     * Amounts are floats, so decimal prices may not be exact. A value of 0 can also mean the key
     * was absent.
     */
    @SerializedName("subtotal")
    private float subtotal;

    @SerializedName("total")
    private float total;

    @SerializedName("taxes")
    private float taxes;

    @SerializedName("shipping_address")
    private String shippingAddress;

    @SerializedName("products")
    private List<InboxProduct> products;

    @SerializedName("shipping_status")
    private String shippingStatus;

    @SerializedName("message")
    private String message;

    /**
     * This field has no SerializedName, so only a JSON key spelled exactly "htmlBody" would fill
     * it during parsing. Otherwise it is set through html(String).
     */
    private String htmlBody;

    /**
     * Date this e-mail has been received.
     *
     * @return e-mail received date as {@code String}
     */
    public String date() {
        return date;
    }

    /**
     * HTML representation of the e-mail.
     *
     * @return e-mail html body
     */
    public String html() {
        return htmlBody;
    }

    /**
     * Sets e-mail html body.
     *
     * @param html message's HTML body
     */
    public void html(String html) {
        htmlBody = html;
    }

    /**
     * Index of the e-mail.
     *
     * @return index of the e-mail.
     */
    public int index() {
        return index;
    }

    /**
     * Merchant who sent this e-mail.
     *
     * @return merchant that sent this e-mail
     */
    public String merchant() {
        return merchant;
    }

    /**
     * Text representation of the e-mail.
     *
     * @return text representation of the e-mail as {@code String}
     */
    public String message() {
        return message;
    }

    /**
     * Order number associated with this purchase.
     *
     * @return order number as {@code String}
     */
    public String orderNumber() {
        return orderNumber;
    }

    /**
     * Product list extracted from this e-mail.
     *
     * @return product list as {@code List<InboxProduct>}
     */
    public List<InboxProduct> products() {
        return products;
    }

    /**
     * Shipping address for this order.
     *
     * @return shipping address as {@code String}
     */
    public String shippingAddress() {
        return shippingAddress;
    }

    /**
     * Shipping status text extracted from the e-mail.
     *
     * @return shipping status as {@code String}
     */
    public String shippingStatus() {
        return shippingStatus;
    }

    /**
     * Subtotal amount paid for this purchase.
     *
     * @return subtotal amount as a {@code float}
     */
    public float subtotal() {
        return subtotal;
    }

    /**
     * Taxes amount paid for this purchase.
     *
     * @return taxes amount as a {@code float}
     */
    public float taxes() {
        return taxes;
    }

    /**
     * Time this e-mail has been received.
     *
     * @return e-mail received time as {@code String}
     */
    public String time() {
        return time;
    }

    /**
     * The output includes the full HTML body and the shipping address, so it can be long and holds
     * personal data.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Inbox{");
        sb.append("message='").append(message).append('\'');
        sb.append(", index=").append(index);
        sb.append(", date='").append(date).append('\'');
        sb.append(", time='").append(time).append('\'');
        sb.append(", merchant='").append(merchant).append('\'');
        sb.append(", orderNumber='").append(orderNumber).append('\'');
        sb.append(", subtotal=").append(subtotal);
        sb.append(", total=").append(total);
        sb.append(", taxes=").append(taxes);
        sb.append(", shippingAddress='").append(shippingAddress).append('\'');
        sb.append(", products=").append(products);
        sb.append(", shippingStatus='").append(shippingStatus).append('\'');
        sb.append(", htmlBody='").append(htmlBody).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Total price for this purchase.
     *
     * @return total price as a {@code float}
     */
    public float total() {
        return total;
    }
}
