/*
 * Keeps the push service code and the two hosts as final fields set once in the constructor.
 */
package com.ralnomex.zalvovan.push;

/**
 * <P> the settings read from res/raw/push_config.
 */
public class PushProperties {
	public final String serviceCode;
	public final String frontEndHost;
	public final String serverHost;

	public PushProperties(String serviceCode, String frontEndHost, String serverHost) {
		this.serviceCode = serviceCode;
		this.frontEndHost = frontEndHost;
		this.serverHost = serverHost;
	}
}
