/*
 * Shows a single-button dialog whose title and message come from the first two arguments. Pressing
 * the button sends a status event with code "ok" and level "Notice".
 */
package com.kakao.example.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class NoticeFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		NativeContext.context = context;
		String title = null;
		String message = null;
		// A conversion failure is only printed, and the dialog is still shown with the failed
		// value left null. For example, a readable title with an unreadable message gives a dialog
		// with the title and no message text. Fewer than two arguments throws an
		// ArrayIndexOutOfBoundsException that is not caught here.
		try {
			title = args[0].getAsString();
			message = args[1].getAsString();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (FRETypeMismatchException e) {

			e.printStackTrace();
		} catch (FREInvalidObjectException e) {

			e.printStackTrace();
		} catch (FREWrongThreadException e) {

			e.printStackTrace();
		}
		Log.d("로그","타이틀"+title);
		Log.d("로그","콘텐츠"+message);

		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(context.getActivity());
		alert_confirm.setTitle(title).setMessage(message)
		.setNeutralButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				NativeContext.context.dispatchStatusEventAsync("ok", "Notice");
				dialog.cancel();

			}

		}).show();


		return null;
	}
}
