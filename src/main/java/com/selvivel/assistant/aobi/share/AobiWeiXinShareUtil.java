/*
 * Sends share registrations to WXEntryActivity's static maps, so the response handled there can
 * find the shareable and callback by mark. The mark must equal the response's transaction to be
 * matched.
 */
package com.selvivel.assistant.aobi.share;

import com.selvivel.assistant.aobi.wxapi.WXEntryActivity;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.Sharer;
import com.selvivel.assistant.common.share.weixin.WeiXinShareUtil;

public class AobiWeiXinShareUtil extends WeiXinShareUtil {

    @Override
    public void put(String mark, IShareable shareable, Sharer sharer) {
        WXEntryActivity.register(mark, shareable, sharer);
    }

}
