/*
 * Copies a shareable's text to the system clipboard, adds its link when one is present, then shows
 * a toast and reports success through the base class. The SDK check picks the content
 * ClipboardManager with ClipData on Honeycomb and newer, and the older text ClipboardManager below
 * that. This class keeps the base isAvailable and isAuthorized, so share always goes straight to
 * doShare.
 */
package com.selvivel.assistant.common.share.copy;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.selvivel.assistant.Drawable;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.Sharer;

public class CopySharer extends Sharer {
    public CopySharer(Context context) {
        super(context, "复制链接", context.getResources()
                .getDrawable(Drawable.share_copy_icon));
    }

    @SuppressLint("NewApi")
    @Override
    protected void doShare(IShareable shareable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clip = (android.content.ClipboardManager) this.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Content and link are joined with no separator, so content "abc" and link "xyz" give
            // "abcxyz"; a null link copies the content alone.
            ClipData data = shareable.getLink() == null ? ClipData.newPlainText(
                    "share", shareable.getContent()) : ClipData.newPlainText(
                    "share", shareable.getContent() + shareable.getLink());
            clip.setPrimaryClip(data);
        } else {
            android.text.ClipboardManager clip = (android.text.ClipboardManager) this.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            if (shareable.getLink() != null) {
                clip.setText(shareable.getContent() + shareable.getLink());
            } else {
                clip.setText(shareable.getContent());
            }
        }
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_LONG).show();
        // Success is reported after every copy, which calls the shareable's onShareSuccess and
        // then its onFinish.
        this.onShareSuccess(shareable);
    }
}
