/*
 * Response to AllReadPushData; it carries only the error code from PushResponse_Msg.
 */
package com.ralnomex.zalvovan.push.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class AllReadPushData_Res extends PushResponse_Msg {
	public AllReadPushData_Res(int errorCode) {
		super(errorCode);
	}

	public static final Parcelable.Creator<AllReadPushData_Res> CREATOR = new Parcelable.Creator<AllReadPushData_Res>() {
		@Override
		public AllReadPushData_Res createFromParcel(Parcel in) {
			// Reads the single int that PushResponse_Msg.writeToParcel wrote.
			return new AllReadPushData_Res(in.readInt());
		}

		@Override
		public AllReadPushData_Res[] newArray(int size) {
			return new AllReadPushData_Res[size];
		}
	};
}
