/*
 * Shows a two-button confirmation dialog over the host activity. It reports the user's choice to
 * ActionScript as a status event with code "yes" or "no" and level "CloseComplete".
 */
package com.kakao.example.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AlertDialogFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject [] args) {
		  // Stored statically so the button listeners can dispatch through it later, when a button
		  // is pressed, after this call has returned null.
		  NativeContext.context=context;
		  AlertDialog.Builder msgBox = new AlertDialog.Builder(context.getActivity());
		  msgBox.setTitle("종료확인");
		  msgBox.setMessage("종료하시겠습니까?");
		  msgBox.setPositiveButton("예",new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog ,int which ){
				  NativeContext.context.dispatchStatusEventAsync("yes", "CloseComplete");
				  
			  }
		  }
		
		  );
		  msgBox.setNegativeButton("아니요",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				NativeContext.context.dispatchStatusEventAsync("no", "CloseComplete");
				dialog.cancel();
				
				}
				
		});
		msgBox.show();
		
		return null;
	}
}
