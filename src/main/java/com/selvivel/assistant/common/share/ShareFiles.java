/*
 * Manages a folder named after the app on external storage and writes bitmaps into it as JPEG
 * data. ensureShareDir finds the folder lazily and caches it in a static field. If storage is not
 * mounted, a toast is shown and the field stays null, so the next call tries again.
 * saveImageOptionallyScan combines the folder lookup, subfolder creation, the write, an optional
 * toast and an optional media scan, and reports the outcome as a boolean.
 */
package com.selvivel.assistant.common.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvivel.assistant.common.AppConfig;
import com.selvivel.assistant.common.Core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ShareFiles {

    private static File shareDir;
    private static String dirName = AppConfig.appName;

    public static String getShareDirPath() {
        // Goes through the global Core instance, so Core must be initialised before this is
        // called.
        ensureShareDir(Core.getInstance().getApplicationContext());

        return (shareDir == null) ? null : shareDir.getAbsolutePath();
    }

    private static void ensureShareDir(Context context) {
        if (shareDir == null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Once set, shareDir is never recomputed, even if storage is unmounted later.
                shareDir = new File(Environment.getExternalStorageDirectory(), dirName);
                if (!shareDir.exists()) {
                    shareDir.mkdirs();
                }
            }
            else {
                Toast.makeText(context, "SD卡未准备好!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * 通知系统刷新媒体库
     */
    public static void scanMediaFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri data = Uri.fromFile(file);
        intent.setData(data);
        // Broadcasting the scan intent asks the media provider to index the file so that galleries
        // can list it.
        context.sendBroadcast(intent);
    }

    /**
     * 保存bitmap为文件
     */
    public static boolean saveBitmapToFile(File file, Bitmap bmp) {
        if (bmp != null) {
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                // The whole JPEG is built in memory by compressToJpeg before anything is written.
                // True is returned only after the write, and the finally block still closes the
                // stream.
                os.write(compressToJpeg(bmp));
                return true;
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                try {
                    os.close();
                }
                catch (Exception e) {
                	e.printStackTrace();
                }
            }
        }
        return false;
    }
    
    /**
     * 保存bitmap为文件，不返回文件路径
     * 
     * @param pic
     *            bitmap数据
     * @param filename
     *            文件名
     * @param succMsg
     *            保存成功的提示，为空时不提示
     */
    public static boolean saveImage(Context context, Bitmap pic, String filename,
            String succMsg) {
        return saveImageOptionallyScan(context, pic, filename, succMsg, false);
    }
    
    public static boolean saveImageOptionallyScan(Context context, Bitmap pic, String filename,
            String succMsg, boolean scan) {
        boolean ret = true;
        if (context == null || pic == null) {
            return false;
        }
        if (filename == null) {
            // A null name becomes a file directly in the share folder, named by the current time
            // in milliseconds plus .jpg.
            filename = System.currentTimeMillis() + ".jpg";
        }
        // A null message falls back to the default text, while an empty one turns the toast off.
        if (succMsg == null) {
            succMsg = "保存成功";
        }
        ensureShareDir(context);
        if (shareDir != null) {
            final File target = new File(shareDir, filename);
            // Names may contain subfolders, such as share_tmp/123.png, so the parent folder is
            // created first.
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (!saveBitmapToFile(target, pic)) {
                return false;
            }
            if(!TextUtils.isEmpty(succMsg)){
            Toast.makeText(context, succMsg, Toast.LENGTH_SHORT).show();
            }
            if(scan){
            scanMediaFile(target, context);
            }
            ret = true;
        }
        else {
            ret = false;
        }
        return ret;
    }
    
    /**
     * 将bitmap压缩为jpg图片
     */
    public static byte[] compressToJpeg(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, so the output favours fidelity over size.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
