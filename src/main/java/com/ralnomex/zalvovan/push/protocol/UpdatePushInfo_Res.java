/*
 * Response to UpdatePushInfo; its only content is the error code.
 */
package com.ralnomex.zalvovan.push.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdatePushInfo_Res extends PushResponse_Msg {
	public UpdatePushInfo_Res(int errorCode) {
		super(errorCode);
	}

	public static final Parcelable.Creator<UpdatePushInfo_Res> CREATOR = new Parcelable.Creator<UpdatePushInfo_Res>() {
		@Override
		public UpdatePushInfo_Res createFromParcel(Parcel in) {
			// The single int read back is the error code written by the base class.
			return new UpdatePushInfo_Res(in.readInt());
		}

		@Override
		public UpdatePushInfo_Res[] newArray(int size) {
			return new UpdatePushInfo_Res[size];
		}
	};
}
