/*
 * Stand-in for the Adobe AIR runtime's Java API (FlashRuntimeExtensions): AIR loads the class
 * named in the extension descriptor, calls initialize(), then createContext() for each
 * ActionScript ExtensionContext.
 */
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
