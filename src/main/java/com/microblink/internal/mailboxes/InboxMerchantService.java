package com.microblink.internal.mailboxes;

import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.util.List;

/**
 * Stores the supported inbox merchants on the device.
 */
interface InboxMerchantService {

    boolean apply(List<InboxMerchant> merchants);

    List<InboxMerchant> merchants();
}
