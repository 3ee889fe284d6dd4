// Stand-in for the Sina Weibo SDK's share API factory: "installed" follows the package manager, responses come from the intent.
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class q {
	public static i a(Context context, String appKey) {
		return a(context, appKey, true);
	}

	public static i a(final Context context, String appKey, boolean checkSignature) {
		return new i() {
			public boolean a() {
				try {
					context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean b() {
				return a();
			}

			public boolean a(k request) {
				return a() && request.a != null && request.b != null;
			}

			public boolean a(Intent intent, h handler) {
				e response = new e();
				response.a = intent.getStringExtra(e.EXTRA_TRANSACTION);
				if (response.a == null) return false;
				response.b = intent.getIntExtra(e.EXTRA_CODE, 0);
				response.c = intent.getStringExtra(e.EXTRA_MESSAGE);
				handler.a(response);
				return true;
			}
		};
	}
}
