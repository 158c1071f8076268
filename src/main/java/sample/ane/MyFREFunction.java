/*
 * Launches SampleActivity from the host activity when called from the native extension. It returns
 * null when the launch succeeds, or the exception's text as a string object when it fails.
 */
package sample.ane;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class MyFREFunction implements FREFunction { 
    
	@Override 
	public FREObject call(FREContext context, FREObject[] args){ 
		FREObject frb_result = null;  

        try { 

        	Activity act =  context.getActivity(); 

        	Intent intent = new Intent(act, SampleActivity.class);
        	act.startActivity( intent );
        	
        } catch (Exception e) { 

        	try { 
        		frb_result = FREObject.newObject(e.toString()); 
        	} catch (FREWrongThreadException e1) { 
        		// the error text cannot be returned; null is returned instead
        	} 
        } 

        // Null means either the activity was started or the error text could not be built.
        return frb_result; 
    } 
}
