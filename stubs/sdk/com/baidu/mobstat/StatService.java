// Stand-in for the Baidu statistics SDK: logs each event.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	public static void onEvent(Context context, String eventId, String label) {
		Log.i("StatService", "onEvent " + eventId + ": " + label);
	}
}
