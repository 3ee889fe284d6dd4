// Stand-in for the Tencent Open SDK's QQ share (QQShare).
package com.tencent.connect.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.s;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

public class a {
	public a(Context context, s token) {
	}

	/** req_type 1 (rich) needs title and targetUrl; req_type 5 (image only) needs imageLocalUrl. */
	public void a(Activity activity, Bundle params, b listener) {
		int type = params.getInt("req_type", 1);
		d.post(listener, type == 1 ? d.check(params, "title", "targetUrl")
				: type == 5 ? d.check(params, "imageLocalUrl") : new d(-6, "unknown req_type " + type, null));
	}
}
