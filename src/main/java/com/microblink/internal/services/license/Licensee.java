/*
 * Carries the licensee name, license key and device description, serialized as name, token and
 * device. Because the constructor is private, instances come only from create(), which reads all
 * three values from ReceiptSdk.
 */
package com.microblink.internal.services.license;

import com.google.gson.annotations.SerializedName;
import com.microblink.ReceiptSdk;

final class Licensee {

    @SerializedName("name")
    private final String name;

    @SerializedName("token")
    private final String token;

    @SerializedName("device")
    private final Device device;

    private Licensee(String name,
                     String token,
                     Device device){

        this.name = name;
        this.token = token;
        this.device = device;
    }

    /**
     * Device.create is given the SDK's application context, so the SDK must be set up before this
     * runs.
     */
    public static Licensee create(){
    		return new Licensee(
                    ReceiptSdk.licenseeName(),
                    ReceiptSdk.licenseKey(),
                    Device.create(ReceiptSdk.applicationContext())
            );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Licensee licensee = (Licensee) o;

        // Identity is name and token only; device is left out of equals and hashCode, so two
        // licensees with the same name and token on different devices compare equal.
        return !(name != null ? !name.equals(licensee.name) : licensee.name != null) &&
                !(token != null ? !token.equals(licensee.token) : licensee.token != null);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, with a null adding 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Licensee{" +
                "name='" + name + '\'' +
                ", token='" + token + '\'' +
                ", device=" + device +
                '}';
    }
}
