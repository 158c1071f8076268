/*
 * Extension context that maps the function names ActionScript calls to their handlers. It also
 * holds a static slot for an FREContext, so asynchronous callbacks can dispatch events after their
 * call has returned.
 */
package com.kakao.example.android;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class NativeContext extends FREContext {


	/**
	 * Written on entry by several handlers and read by their callbacks; whichever call wrote it
	 * last supplies the context used for dispatch.
	 */
	static public FREContext context;

	
	public NativeContext() {	}


	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map is built on each call; the string keys are the names ActionScript passes when
		// calling, so renaming one breaks that caller.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("notify",new NoticationFunction());
		functionMap.put("toast",new ToastFunction());	
		functionMap.put("splash",new SplashFunction());	
		functionMap.put("GetFriends", new GetFriendsFunction());
		functionMap.put("LogOut", new LogOutFunction());
		functionMap.put("Unregister", new UnregisterFunction());
		functionMap.put("SendMessage", new SendMessage());
		functionMap.put("GetPhoneInfomation", new GetPhoneInfomationFunction());
		functionMap.put("InappPayload", new InappPayload());
		functionMap.put("AlertDialog", new AlertDialogFunction());
		functionMap.put("Notice", new NoticeFunction());
		functionMap.put("Banner", new BannerFunction());
		functionMap.put("SendPaymentInfo", new SendPaymentInfoFunction());
		return functionMap;
	}



}
