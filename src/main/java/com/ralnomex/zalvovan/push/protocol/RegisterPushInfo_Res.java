/*
 * Response to RegisterPushInfo, carrying the registered push info when the reply had one. The
 * parcel holds the error code, then a presence flag, then the five PushInfo fields;
 * createFromParcel must read them in exactly that order.
 */
package com.ralnomex.zalvovan.push.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterPushInfo_Res extends PushResponse_Msg {
	/** The push info the front-end registered; null when the reply had none. */
	public PushInfo pushInfo;

	public RegisterPushInfo_Res(int errorCode, PushInfo pushInfo) {
		super(errorCode);
		this.pushInfo = pushInfo;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The flag lets a null pushInfo round-trip: 0 means nothing follows, and 1 means five
		// values follow.
		dest.writeInt(pushInfo == null ? 0 : 1);
		if (pushInfo != null) {
			dest.writeString(pushInfo.pushRegistrationID);
			dest.writeInt(pushInfo.pushFlag);
			dest.writeString(pushInfo.serviceCode);
			dest.writeString(pushInfo.version);
			dest.writeString(pushInfo.userKey);
		}
	}

	public static final Parcelable.Creator<RegisterPushInfo_Res> CREATOR = new Parcelable.Creator<RegisterPushInfo_Res>() {
		@Override
		public RegisterPushInfo_Res createFromParcel(Parcel in) {
			int errorCode = in.readInt();
			PushInfo pushInfo = null;
			if (in.readInt() == 1) {
				// Java evaluates constructor arguments left to right, so this reads registration
				// id, flag, service code and version in the order they were written; userKey was
				// written last and is read last.
				pushInfo = new PushInfo(in.readString(), in.readInt(), in.readString(), in.readString());
				pushInfo.userKey = in.readString();
			}
			return new RegisterPushInfo_Res(errorCode, pushInfo);
		}

		@Override
		public RegisterPushInfo_Res[] newArray(int size) {
			return new RegisterPushInfo_Res[size];
		}
	};
}
