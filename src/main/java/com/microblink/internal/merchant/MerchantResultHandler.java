/*
 * Runs merchant handlers in the order they were chained and returns the first non-null result, or
 * null if none of them produces one.
 */
package com.microblink.internal.merchant;

import java.util.LinkedHashSet;
import java.util.Set;

public class MerchantResultHandler {
    /**
     * LinkedHashSet keeps the chaining order and ignores a handler chained twice, as judged by
     * equals.
     */
    private Set<MerchantHandler> handlers = new LinkedHashSet<>();

    public MerchantResultHandler chain(MerchantHandler handler) {
        handlers.add(handler);
        return this;
    }

    public MerchantResult determineMerchant() {
        for (MerchantHandler handler : handlers) {
            MerchantResult result = handler.merchantResult();
            if (result != null)
                return result;
        }
        return null;
    }
}
