/*
 * Stand-in for the Adobe AIR runtime's Java API: a native function that ActionScript calls by
 * its key in FREContext.getFunctions().
 */
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
