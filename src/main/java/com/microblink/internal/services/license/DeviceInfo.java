/*
 * Holds camera, screen and processor details for the device, which Gson serializes under camelCase
 * keys. The constructor copies most fields from a DeviceInformation and leaves the four processor
 * fields at their defaults; chained setters that each return this fill those in afterwards. The
 * object is mutable, so its hashCode changes when those setters run. equals and hashCode both
 * cover every field.
 */
package com.microblink.internal.services.license;

import android.hardware.Camera;

import com.google.gson.annotations.SerializedName;
import com.microblink.camera.util.DeviceInformation;

public class DeviceInfo {

	@SerializedName("deviceModel")
	private String deviceModel;

	@SerializedName("deviceName")
	private String deviceName;

	@SerializedName("manufacturer")
	private String manufacturer;

	@SerializedName("androidRelease")
	private String androidRelease;

	@SerializedName("apiLevel")
	private int apiLevel;

	@SerializedName("autofocusSupported")
	private boolean autofocusSupported;

	@SerializedName("cameraHasFlash")
	private boolean cameraHasFlash;

	@SerializedName("chosenCameraStrategy")
	private String chosenCameraStrategy;

	@SerializedName("screenWidth")
	private int screenWidth;

	@SerializedName("screenHeight")
	private int screenHeight;

	/**
	 * The constructor always overwrites this default with the value from DeviceInformation.
	 */
	@SerializedName("camera2NativelySupported")
	private boolean camera2NativelySupported = false;

	@SerializedName("processorABI")
	private String processorABI;

	@SerializedName("numberOfCores")
	private int numberOfCores;

	@SerializedName("maxCPUFrequency")
	private int maxCPUFrequency;

	@SerializedName("processorCompatible")
	private boolean processorCompatible;

	@SerializedName("preparedCameraParameters")
	private Camera.Parameters preparedCameraParameters;

	/**
	 * processorABI, numberOfCores, maxCPUFrequency and processorCompatible are not copied here;
	 * they stay null, 0, 0 and false until the matching setter is called.
	 */
	public DeviceInfo(DeviceInformation deviceInformation) {
		this.deviceModel = deviceInformation.getDeviceModel();
		this.deviceName = deviceInformation.getDeviceName();
		this.manufacturer = deviceInformation.getManufacturer();
		this.androidRelease = deviceInformation.getAndroidRelease();
		this.apiLevel = deviceInformation.getApiLevel();
		this.autofocusSupported = deviceInformation.isAutofocusSupported();
		this.cameraHasFlash = deviceInformation.isCameraHasFlash();
		this.chosenCameraStrategy = deviceInformation.getChosenCameraStrategy();
		this.screenWidth = deviceInformation.getScreenWidth();
		this.screenHeight = deviceInformation.getScreenHeight();
		this.camera2NativelySupported = deviceInformation.isCamera2NativelySupported();
		this.preparedCameraParameters = deviceInformation.getPreparedCameraParameters();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DeviceInfo that = (DeviceInfo) o;

		// Primitive fields are compared first with !=, then the nullable object fields with
		// equals, where two nulls count as equal.
		if (apiLevel != that.apiLevel) return false;
		if (autofocusSupported != that.autofocusSupported) return false;
		if (cameraHasFlash != that.cameraHasFlash) return false;
		if (screenWidth != that.screenWidth) return false;
		if (screenHeight != that.screenHeight) return false;
		if (camera2NativelySupported != that.camera2NativelySupported) return false;
		if (numberOfCores != that.numberOfCores) return false;
		if (maxCPUFrequency != that.maxCPUFrequency) return false;
		if(processorCompatible != that.processorCompatible) return false;
		if (deviceModel != null ? !deviceModel.equals(that.deviceModel) : that.deviceModel != null)
			return false;
		if (deviceName != null ? !deviceName.equals(that.deviceName) : that.deviceName != null)
			return false;
		if (manufacturer != null ? !manufacturer.equals(that.manufacturer) : that.manufacturer != null)
			return false;
		if (androidRelease != null ? !androidRelease.equals(that.androidRelease) : that.androidRelease != null)
			return false;
		if (chosenCameraStrategy != null ? !chosenCameraStrategy.equals(that.chosenCameraStrategy) : that.chosenCameraStrategy != null)
			return false;
		if (processorABI != null ?  !processorABI.equals(that.processorABI) : that.processorABI != null)
			return false;
		// The last field decides the result directly: equal when both are null or its equals
		// returns true.
		return preparedCameraParameters != null ? preparedCameraParameters.equals(that.preparedCameraParameters) : that.preparedCameraParameters == null;

	}

	@Override
	public int hashCode() {
		// Fields are folded in declaration order as result = 31 * result + fieldHash, with
		// booleans as 1 or 0 and nulls as 0. For example, if apiLevel were 1 and every later field
		// zero, false or null, the result would be 1 * 31^11; that exceeds int range, and int
		// overflow simply wraps.
		int result = deviceModel != null ? deviceModel.hashCode() : 0;
		result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
		result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
		result = 31 * result + (androidRelease != null ? androidRelease.hashCode() : 0);
		result = 31 * result + apiLevel;
		result = 31 * result + (autofocusSupported ? 1 : 0);
		result = 31 * result + (cameraHasFlash ? 1 : 0);
		result = 31 * result + (chosenCameraStrategy != null ? chosenCameraStrategy.hashCode() : 0);
		result = 31 * result + screenWidth;
		result = 31 * result + screenHeight;
		result = 31 * result + (camera2NativelySupported ? 1 : 0);
		result = 31 * result + (processorABI != null ? processorABI.hashCode() : 0);
		result = 31 * result + numberOfCores;
		result = 31 * result + maxCPUFrequency;
		result = 31 * result + (processorCompatible ? 1 : 0);
		result = 31 * result + (preparedCameraParameters != null ? preparedCameraParameters.hashCode() : 0);
		return result;
	}

	/**
	 * Each setter returns this so calls can be chained after construction, e.g. new
	 * DeviceInfo(info).numberOfCores(4).processorABI(abi).
	 */
	public DeviceInfo maxCPUFrequency(int maxCPUFrequency){
		this.maxCPUFrequency = maxCPUFrequency;
		return this;
	}

	public DeviceInfo numberOfCores(int numberOfCores){
		this.numberOfCores = numberOfCores;
		return this;
	}

	public DeviceInfo processorABI(String processorABI){
		this.processorABI = processorABI;
		return this;
	}

	public DeviceInfo processorCompatible(boolean processorCompatible) {
		this.processorCompatible = processorCompatible;
		return this;
	}

	@Override
	public String toString() {
		// Prints all sixteen fields, including the camera parameters object through its own
		// toString.
		return "DeviceInfo{" +
				"deviceModel='" + deviceModel + '\'' +
				", deviceName='" + deviceName + '\'' +
				", manufacturer='" + manufacturer + '\'' +
				", androidRelease='" + androidRelease + '\'' +
				", apiLevel=" + apiLevel +
				", autofocusSupported=" + autofocusSupported +
				", cameraHasFlash=" + cameraHasFlash +
				", chosenCameraStrategy='" + chosenCameraStrategy + '\'' +
				", screenWidth=" + screenWidth +
				", screenHeight=" + screenHeight +
				", camera2NativelySupported=" + camera2NativelySupported +
				", processorABI='" + processorABI + '\'' +
				", numberOfCores=" + numberOfCores +
				", maxCPUFrequency=" + maxCPUFrequency +
				", processorCompatible=" + processorCompatible +
				", preparedCameraParameters=" + preparedCameraParameters +
				'}';
	}
}
