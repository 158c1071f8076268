/*
 * Reads four strings from the AIR call, stores them through NSP2HttpConnectorExtension's static
 * setters, and asks GCMReceiver to start push registration for the sender. The other functions
 * here later read the service code, version and user key from that same class, so they rely on
 * this call having run first.
 */
package net.zalvovan.m.push.function;

import android.app.Activity;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import net.zalvovan.m.push.GCMReceiver;
import net.zalvovan.m.push.NSP2HttpConnectorExtension;

public class Initialize implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity();
		try {
			// Arguments are positional: sender, service code, version, user key.
			String sender = args[0].getAsString();
			String serviceCode = args[1].getAsString();
			String version = args[2].getAsString();
			String userKey = args[3].getAsString();
			
			System.out.println("Initialize:" + sender);
			
			NSP2HttpConnectorExtension.setSender(sender);
			NSP2HttpConnectorExtension.setServiceCode(serviceCode);
			NSP2HttpConnectorExtension.setVersion(version);
			NSP2HttpConnectorExtension.setUserKey(userKey);
			
			Context applicationContext = activity.getApplicationContext();
			GCMReceiver.requestRegistGCM(applicationContext, sender);
			
			return FREObject.newObject(true);
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		
		// When one of the caught exceptions is thrown, the caller gets null instead of true.
		return null;
	}
}
