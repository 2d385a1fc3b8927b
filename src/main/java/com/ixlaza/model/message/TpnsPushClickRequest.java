/*
 * Holds a signature string that is set once in the constructor.
 */
package com.ixlaza.model.message;

public class TpnsPushClickRequest {
    public String signature;

    public TpnsPushClickRequest(String signature) {
        this.signature = signature;
    }
}
