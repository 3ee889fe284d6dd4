/*
 * Builds a dialog that lists the share targets reporting themselves available. The caller's
 * ShareInfo is wrapped in a CommonShareable whose callbacks show result toasts. setContent creates
 * the payload, builds the dialog, stores it in the static INSTANCE and returns it without showing
 * it. Tapping a grid item starts that sharer with the payload and closes the dialog. The first
 * share click and the first success are each sent once as statistics events, guarded by boolean
 * flags in the app preferences.
 */
package com.selvivel.assistant.common.share;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selvivel.assistant.Id;
import com.selvivel.assistant.Layout;
import com.selvivel.assistant.Style;
import com.selvivel.assistant.common.Core;
import com.selvivel.assistant.common.share.copy.CopySharer;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.selvivel.assistant.common.share.core.Sharer;
import com.selvivel.assistant.common.share.qqconnect.QQSharer;
import com.selvivel.assistant.common.share.qqconnect.QZoneSharer;
import com.selvivel.assistant.common.share.sms.SmsSharer;
import com.selvivel.assistant.common.share.weixin.TimelineSharer;
import com.selvivel.assistant.common.share.weixin.WeixinSharer;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Replaced on every setContent call, so it refers only to the most recently created dialog.
     */
    public static ShareDialog INSTANCE;

    private IShareable shareable;
    private ShareAdapter adapter;

    private ShareDialog(Context context, IShareable shareable) {
        super(context, Style.default_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.shareable = shareable;

        getWindow().setGravity(Gravity.CENTER);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(Layout.dialog_share, null);
        setContentView(layout);

        GridView gridView = (GridView) layout.findViewById(Id.share_dialog_gridview);
        List<Sharer> datas = new ArrayList<Sharer>();
        
        // Targets are checked in a fixed order, so the grid shows QZone, Weixin, QQ, then
        // Timeline, skipping any whose isAvailable returns false.
        Sharer qzone = new QZoneSharer(context);
        if(qzone.isAvailable()){
            datas.add(qzone);
        }
        Sharer wx = new WeixinSharer(context);
        if (wx.isAvailable()) {
            datas.add(wx);
        }
        Sharer qq = new QQSharer(context);
        if (qq.isAvailable()) {
            datas.add(qq);
        }
        Sharer timeline = new TimelineSharer(context);
        if (timeline.isAvailable()) {
            datas.add(timeline);
        }

        adapter = new ShareAdapter(context, datas);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 创建分享对话框
     */
    public static Dialog setContent(final Context context, final ShareInfo info) {
    	
    	final SharedPreferences sp = Core.getPreferences();
        // When compressedPath is a web URL, the image download starts here, before the dialog
        // exists.
        CommonShareable shareable = new CommonShareable(info.content,
                info.compressedPath) {
            @Override
            public void onShareFailure(Sharer sharer, ShareError error) {
                super.onShareFailure(sharer, error);
                Toast.makeText(context, "分享失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareSuccess(Sharer sharer) {
                super.onShareSuccess(sharer);
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                // The flag reads true when it is absent, so the event fires on the first success
                // only. The flag is then written false for every later call.
                boolean firstTime = sp.getBoolean(
						"shareSucess", true);
				if (firstTime) {
					StatService.onEvent(context, "shareSucess",
							"分享成功");
					sp.edit().putBoolean("shareSucess", false).commit();
				}
            }
        };
        shareable.setLink(info.link);
        INSTANCE = new ShareDialog(context, shareable);
        // Counted when the dialog is created rather than when a target is tapped, with the same
        // once-only flag pattern as the success event.
        boolean firstTime = sp.getBoolean(
				"shareClick", true);
		if (firstTime) {
			StatService.onEvent(context, "shareClick",
					"分享点击");
			sp.edit().putBoolean("shareClick", false).commit();
		}
        return INSTANCE;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Sharer clicked = adapter.getSharer(position);
        // No in-progress toast is shown for copy or SMS sharers.
        if (!(clicked instanceof CopySharer) && !(clicked instanceof SmsSharer)) {
            Toast.makeText(getContext(), "正在分享...", Toast.LENGTH_SHORT).show();
        }
        clicked.shareWithAuth(shareable);
        dismiss();
    }
}
