/*
 * A share payload that takes text with a bitmap, a local image path or a web image URL, and turns
 * each into the local image path list kept by Shareable. Bitmaps are written into a share_tmp
 * folder under the share directory, including those downloaded for URLs by ShareImageListener.
 * That folder is emptied before each write, so only the latest image stays there.
 */
package com.selvivel.assistant.common.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivel.assistant.common.Core;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class CommonShareable extends Shareable {
    private static final int MAX_IMAGE_SIZE = 745472;
    private static final long serialVersionUID = -855791981860695211L;
    
    private String CACHE_FILE = "share_tmp";

    public CommonShareable(String content) {
        setContent(content);
    }

    /**
     * @see #setShareData(String, Bitmap)
     */
    public CommonShareable(String text, Bitmap image) {
        setShareData(text, image);
    }

    public CommonShareable(final String content, String imagePath) {
        setContent(content);

        if (!TextUtils.isEmpty(imagePath)) {
            qqZoneRealSharePath = imagePath;
            // Web images load asynchronously. Until the listener stores the downloaded bitmap,
            // this shareable has text but no image paths.
            if(imagePath.startsWith("http")){
                ImageLoader.getInstance().loadImage(imagePath, new ShareImageListener(this,content));
            }else{
                final List<String> paths = Arrays.asList(imagePath);
                setImagePaths(paths);
            }
        }
    }
    
    /**
     * Keeps the path or URL exactly as passed to the constructor, whether or not the image was
     * later stored locally.
     */
    public String qqZoneRealSharePath = null;

    /**
     * 设置分享数据
     * 
     * @param content
     *            内容
     * @param bitmap
     *            图片 为空时，表示没有图片
     */
    final void setShareData(String content, Bitmap bitmap) {
        // 清除之前的
        String parent = ShareFiles.getShareDirPath();
        // Existing cache files are removed whether or not a new bitmap is supplied.
        if (parent != null) {
            parent = parent + "/" + CACHE_FILE;
            File f = new File(parent);
            if (f.exists()) {
                for (File delete : f.listFiles()) {
                    delete.delete();
                }
            }
        }

        if (bitmap != null) {
            String myFile = CACHE_FILE + "/"
                    + System.currentTimeMillis() + ".png";

            // The empty success message suppresses the toast. Image paths are set only when the
            // write succeeds, while content is set in every case.
            if (ShareFiles.saveImage(Core.getInstance(),
                    bitmap, myFile,"")) {
                final List<String> paths = Arrays.asList(ShareFiles
                        .getShareDirPath() + "/" + myFile);
                setImagePaths(paths);
            }
        }
        setContent(content);
    }
}
