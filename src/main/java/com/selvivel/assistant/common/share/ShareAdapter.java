/*
 * Renders each available sharer for the share dialog grid as a centred text label with its icon
 * drawn above it.
 */
package com.selvivel.assistant.common.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivel.assistant.common.share.core.BaseSharerAdapter;
import com.selvivel.assistant.common.share.core.Sharer;

import java.util.List;

public class ShareAdapter extends BaseSharerAdapter {

    /**
     * Computed once, when the class loads, through DisplayUtil, so it reflects the display density
     * at that moment.
     */
    private final static int ICON_SIZE = DisplayUtil.toPixels(50);

    public ShareAdapter(Context context, List<Sharer> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView txt = (TextView) view;
        if (txt == null) {
            txt = new TextView(context);
        }
        txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        Sharer sharer = getSharer(position);
        txt.setText(sharer.name);
        // Bounds are required because setCompoundDrawables draws with the drawable's own bounds.
        // The call also changes the sharer's icon object itself.
        sharer.icon.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        txt.setCompoundDrawables(null, sharer.icon, null, null);
        return txt;
    }

}
