/*
 * Response to UpdateMobileDeviceInfo; only the error code is parcelled.
 */
package com.ralnomex.zalvovan.push.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateMobileDeviceInfo_Res extends PushResponse_Msg {
	public UpdateMobileDeviceInfo_Res(int errorCode) {
		super(errorCode);
	}

	public static final Parcelable.Creator<UpdateMobileDeviceInfo_Res> CREATOR = new Parcelable.Creator<UpdateMobileDeviceInfo_Res>() {
		@Override
		public UpdateMobileDeviceInfo_Res createFromParcel(Parcel in) {
			// Rebuilds the response from the one int PushResponse_Msg wrote.
			return new UpdateMobileDeviceInfo_Res(in.readInt());
		}

		@Override
		public UpdateMobileDeviceInfo_Res[] newArray(int size) {
			return new UpdateMobileDeviceInfo_Res[size];
		}
	};
}
