/*
 * Describes the running device as a Gson-serialized object whose fields map to snake_case JSON
 * keys. create() fills it from the Android build model and release, the SDK's unique id and
 * version name, and device details gathered from a Context, and leaves location null. All fields
 * are final. equals and hashCode both use all six fields with null-safe checks, so they stay
 * consistent with each other.
 */
package com.microblink.internal.services.license;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.microblink.ReceiptSdk;
import com.microblink.internal.DeviceHelper;

public final class Device {

    @SerializedName("type")
    private final String type;

    @SerializedName("location")
    private final String location;

    @SerializedName("idfv")
    private final String idfv;

    @SerializedName("operating_system")
    private final String os;

    @SerializedName("sdk_version")
    private final String sdkVersion;

    @SerializedName("device_info")
    private final DeviceInfo deviceInfo;

    public Device(String type, String location, String idfv, String os, String sdkVersion, DeviceInfo deviceInfo) {
        this.type = type;
        this.location = location;
        this.idfv = idfv;
        this.os = os;
        this.sdkVersion = sdkVersion;
        this.deviceInfo = deviceInfo;
    }

    /**
     * The model becomes type, and the OS string gets a fixed prefix, so a release of "13" is sent
     * as "Android 13".
     */
    public static Device create(Context context) {
        return new Device(
                Build.MODEL,
                null,
                ReceiptSdk.uniqueId(),
                "Android " + Build.VERSION.RELEASE,
                ReceiptSdk.versionName(),
                DeviceHelper.deviceInfo(context)
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Device device = (Device) o;

        // Each clause is true when both values are null or both are equal; the double negation
        // reads as "not (values differ)", and && stops at the first field that differs.
        return !(type != null ? !type.equals(device.type) : device.type != null) &&
                !(location != null ? !location.equals(device.location) : device.location != null) &&
                !(idfv != null ? !idfv.equals(device.idfv) : device.idfv != null) &&
                !(os != null ? !os.equals(device.os) : device.os != null) &&
                !(sdkVersion != null ? !sdkVersion.equals(device.sdkVersion) : device.sdkVersion != null) &&
                !(deviceInfo != null ? !deviceInfo.equals(device.deviceInfo) : device.deviceInfo != null);

    }

    @Override
    public final int hashCode() {
        // Folds the same six fields that equals compares as result = 31 * result + fieldHash, with
        // a null field adding 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (idfv != null ? idfv.hashCode() : 0);
        result = 31 * result + (os != null ? os.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Device{" +
                "type='" + type + '\'' +
                ", location='" + location + '\'' +
                ", idfv='" + idfv + '\'' +
                ", os='" + os + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }
}
