/*
 * An Adobe AIR native extension entry point that keeps its state in static fields, so any class
 * can reach it without holding an instance. createContext makes a new NSP2HttpConnectorContext,
 * stores it as the shared context and returns it to the runtime. getFREContext returns null until
 * createContext has run, and after that it returns the most recent context. The sender, service
 * code, version and user key are process-wide values set through the static setters.
 * PreferenceSaver reads the service code, version and user key whenever it builds a push request.
 */
package net.zalvovan.m.push;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NSP2HttpConnectorExtension implements FREExtension
{
	private static FREContext context_;
	
	private static String sender_;
	private static String serviceCode_;
	private static String version_;
	private static String userKey_;
	
	public static FREContext getFREContext() {
		return context_;
	}
	
	public NSP2HttpConnectorExtension()
	{
		
	}
	
	public void initialize()
	{
		
	}

	@Override
	public FREContext createContext(String extId)
	{
		// Each call replaces the shared context, so handlers built later through getFREContext
		// report to the newest context.
		context_ = new NSP2HttpConnectorContext();
		return context_;
	}

	@Override
	public void dispose()
	{
		
	}

	public static String getSender() {
		return sender_;
	}
	
	public static void setSender(String sender) {
		sender_ = sender;
	}
	
	public static String getServiceCode() {
		return serviceCode_;
	}
	
	public static void setServiceCode(String serviceCode) {
		serviceCode_ = serviceCode;
	}
	
	public static String getVersion() {
		return version_;
	}
	
	public static void setVersion(String version) {
		version_ = version;
	}
	
	public static String getUserKey() {
		return userKey_;
	}
	
	public static void setUserKey(String userKey) {
		userKey_ = userKey;
	}

}
