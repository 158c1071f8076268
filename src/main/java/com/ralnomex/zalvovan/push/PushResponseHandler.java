/*
 * Returns an HTTP response body as text, relying on BasicResponseHandler to throw on error
 * statuses.
 */
package com.ralnomex.zalvovan.push;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.impl.client.BasicResponseHandler;

public class PushResponseHandler extends BasicResponseHandler {
	@Override
	public String handleResponse(HttpResponse response) throws HttpResponseException, IOException {
		String responseData = super.handleResponse(response);
		// An empty body becomes null, so callers check one value for no content instead of two.
		if(responseData == null || responseData.length() <= 0) {
			return null;
		}
		return responseData;
	}
	
}
