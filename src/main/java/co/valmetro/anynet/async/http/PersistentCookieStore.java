package co.valmetro.anynet.async.http;

import android.content.Context;

/**
 * Cookie store kept in the app's shared preferences, so cookies outlive a restart.
 */
public class PersistentCookieStore extends com.loopj.android.http.PersistentCookieStore {

	/**
	 * The context gives access to the shared preferences that hold the cookies.
	 */
	public PersistentCookieStore(Context context) {
		super(context);
	}
}
