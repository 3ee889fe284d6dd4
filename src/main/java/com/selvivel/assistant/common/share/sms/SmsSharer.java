/*
 * Shares an item by opening the SMS composer with its text prefilled. Success is reported right
 * after the composer is launched, without waiting for the message to be sent.
 */
package com.selvivel.assistant.common.share.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvivel.assistant.Drawable;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.Sharer;

public class SmsSharer extends Sharer {


	/**
	 * Passes the SMS label and icon to the Sharer base.
	 */
	public SmsSharer(Context context) {
		super(context, "短信", context.getResources().getDrawable(
				Drawable.share_sms_icon));
	}

	private void sendSms(IShareable shareable) {
		// The "smsto:" URI has no recipient, so the composer leaves the recipient to the user.
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The link is appended with no separator, so content "Hi " and link "L" give "Hi L".
		String smsBody = shareable.getLink() == null ? shareable.getContent()
				: shareable.getContent() + shareable.getLink();
		it.putExtra("sms_body", smsBody);
		context.startActivity(it);
	}

	@Override
	protected void doShare(IShareable shareable) {
		sendSms(shareable);
		onShareSuccess(shareable);

	}

}
