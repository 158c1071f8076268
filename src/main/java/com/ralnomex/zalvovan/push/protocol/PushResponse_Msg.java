/*
 * The shared base of push responses; every subclass writes errorCode to a parcel first.
 */
package com.ralnomex.zalvovan.push.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <P> a reply of the push front-end: its error_code, 0 on success.
 */
public abstract class PushResponse_Msg implements Parcelable {
	public int errorCode;

	protected PushResponse_Msg(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Subclass creators read this int before anything else.
		dest.writeInt(errorCode);
	}
}
