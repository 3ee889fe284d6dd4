// Stand-in for the Sina Weibo SDK's share API.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public interface i {
	boolean a(); // is Weibo installed

	boolean b(); // register the app

	boolean a(k request); // send

	boolean a(Intent intent, h handler); // handle a response intent
}
