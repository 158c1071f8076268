/*
 * Registers one native function, named "recognizeSpeech", through a single shared context. The
 * context is created on the first createContext call and returned again on every later call,
 * whatever extension id is passed.
 */
package sample.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class SampleFREExtension implements FREExtension {

    public static FREContext context;

    public void initialize() {
    }

    public void dispose() {
    }

    @Override
    public FREContext createContext(String extId) {
        // The static field is never reset here, so later calls reuse this first instance.
        if (context==null){
        context = new FREContext() {
            @Override
            public Map<String, FREFunction> getFunctions() {
                // Each getFunctions call builds a new map and a new function object.
                Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
                functions.put("recognizeSpeech", new MyFREFunction());
                return functions;
            }

            @Override
            public void dispose() {
            }
        };
        }
        return context;
    }

}
