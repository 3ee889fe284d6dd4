/*
 * Receives WeChat share results and hands each to the Sharer registered for it. Senders first call
 * register with a mark. When this activity is started, it builds an API handle, lets handleIntent
 * dispatch to onResp, and finishes at once. onResp removes the shareable and callback stored under
 * the response's transaction, then reports success or a failure.
 */
package com.selvivel.assistant.aobi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.selvivel.assistant.common.share.core.Sharer;
import com.selvivel.assistant.common.share.weixin.WeixinAppConfig;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信分享回调接收类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so registrations outlive any activity instance; both maps use the same mark as key
     * and are filled and emptied together.
     */
    private static HashMap<String, IShareable> shareables = new HashMap<String, IShareable>();
    private static HashMap<String, Sharer> callbacks = new HashMap<String, Sharer>();
    private IWXAPI api = null;

    // Keeps the shareable and its callback until the response for this mark arrives.
    public static void register(String mark, IShareable shareable,
                                Sharer callback) {
        shareables.put(mark, shareable);
        callbacks.put(mark, callback);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Removing rather than reading means a repeated response for the same transaction finds
        // nothing and reports nothing.
        IShareable shareable = shareables.remove(resp.transaction);
        Sharer callback = callbacks.remove(resp.transaction);
        if (shareable != null) {
            // errCode 0 counts as success. Any other code becomes a ShareError with code -5 and
            // the text errCode:errStr; for example, errCode -2 with a null errStr gives "-2:null".
            if (resp.errCode == 0) callback.onShareSuccess(shareable);
            else
                callback.reportFailure(shareable,
                        new ShareError(-5, resp.errCode + ":" + resp.errStr));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeixinAppConfig.appId, false);
        api.handleIntent(getIntent(), this);
        // Finishes right after handling, so this activity does not stay open.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the api created in onCreate, so onCreate must already have run on this instance.
        api.handleIntent(intent, this);
        finish();
    }

}
