/*
 * Creates a new NativeContext for every context type requested; initialize and dispose do nothing.
 */
package com.kakao.example.android;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NativeExtension implements FREExtension {
	
		@Override
		public FREContext createContext(String contextType) {
			return new NativeContext();
		}

		@Override
		public void dispose() {

		}

		@Override
		public void initialize() {

		}

	}
