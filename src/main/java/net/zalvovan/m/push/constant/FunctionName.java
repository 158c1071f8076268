/*
 * Fixed string constants; the handlers in this package pass four of them as the event code to
 * dispatchStatusEventAsync when reporting results back to AIR.
 */
package net.zalvovan.m.push.constant;

public class FunctionName {
	public static final String PUSH_REGISTRATION = "sendPushRegistration";
	public static final String UPDATE_DEVICE_INFO = "sendUpdateDeviceInfo";
	public static final String UPDATE_PUSH_INFO = "sendUpdatePushInfo";
	public static final String READ_ALL_PUSH_DATA = "sendAllReadPushData";
	public static final String INITIALIZE = "initialize";
	public static final String GET_RESOURCE = "getResource";
}
