/*
 * Stand-in for the ad banner SDK: no ad network is reached. It is a plain view that shows the
 * bookmark button image it is given, the "off" image until it is pressed.
 */
package zalvovan.mobile.banner;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

public class ZalvovanBanner extends ImageView {
	private int on;
	private int off;

	public ZalvovanBanner(Context context, String appId) {
		super(context);
		setClickable(true);
	}

	/** The stand-in has one banner look and one button place; the type is not used. */
	public void setBannerType(int type) {
	}

	public void setBookmarkButtonType(int type) {
	}

	public void setBookmarkButtonPadding(int padding) {
		setPadding(padding, padding, padding, padding);
	}

	public void setBookmarkButtonImage(int on, int off) {
		this.on = on;
		this.off = off;
	}

	/** Shows the bookmark button: "on" while pressed, "off" otherwise. */
	public void loadBanner() {
		StateListDrawable button = new StateListDrawable();
		button.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(on, null));
		button.addState(new int[0], getResources().getDrawable(off, null));
		setImageDrawable(button);
	}
}
