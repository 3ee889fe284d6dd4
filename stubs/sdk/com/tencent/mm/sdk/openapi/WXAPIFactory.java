// Stand-in for the WeChat SDK's API factory: "installed" follows the package manager, results come from the intent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class WXAPIFactory {
	/**
	 * This stub ignores appId and checkSignature, unlike the WeChat SDK, which can use
	 * checkSignature to verify the installed WeChat app's signing certificate before trusting it.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			boolean registered;

			PackageInfo weChat() {
				try {
					return context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
			}

			public boolean registerApp(String id) {
				return registered = id != null && a();
			}

			public boolean a() {
				return weChat() != null;
			}

			public int getWXAppSupportAPI() {
				PackageInfo p = weChat();
				return p == null ? 0 : p.versionCode;
			}

			public boolean sendReq(BaseReq req) {
				WXMediaMessage m = req instanceof SendMessageToWX.Req ? ((SendMessageToWX.Req) req).message : null;
				return a() && registered && req.transaction != null && m != null && m.mediaObject != null;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.transaction = intent.getStringExtra(BaseResp.EXTRA_TRANSACTION);
				if (resp.transaction == null) return false;
				resp.errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, 0);
				resp.errStr = intent.getStringExtra(BaseResp.EXTRA_ERR_STR);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
