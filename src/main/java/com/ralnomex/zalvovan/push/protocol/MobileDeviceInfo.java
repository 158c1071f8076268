/*
 * Holds device details for the register and update-device requests, which nest them under
 * "device".
 */
package com.ralnomex.zalvovan.push.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileDeviceInfo {
	public String deviceFirmwareVersion;
	public String deviceKey;
	public String deviceModelName;
	public String deviceOSVersion;
	public String macAddress;
	public String simOperatorName;

	public MobileDeviceInfo(String firmware, String deviceKey, String model, String os, String mac, String sim) {
		this.deviceFirmwareVersion = firmware;
		this.deviceKey = deviceKey;
		this.deviceModelName = model;
		this.deviceOSVersion = os;
		this.macAddress = mac;
		this.simOperatorName = sim;
	}

	/**
	 * The JSON keys are shorter than the field names. Android's JSONObject.put drops a key whose
	 * value is null, so unset fields are left out of the body.
	 */
	JSONObject toJson() throws JSONException {
		return new JSONObject().put("device_key", deviceKey).put("firmware", deviceFirmwareVersion)
				.put("model", deviceModelName).put("os", deviceOSVersion).put("mac", macAddress)
				.put("sim", simOperatorName);
	}
}
