/*
 * Decodes image files at reduced size and turns them upright according to their EXIF orientation
 * tag. Both public loaders first read only the image bounds and derive a sample size from them.
 * They then pass the same options to decodeAndRotate for the real decode and the rotation. A
 * failed decode is logged and returned as null.
 */
package com.selvivel.assistant.common.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

public class BitmapLoader{
    public static Bitmap loadBitmap(String path) {
        // Uses 512 pixels as the target for the longer side; loadSampledBitmap derives the sample
        // size from it.
        return loadSampledBitmap(path,512);
    }
    
    public static Bitmap loadSampledBitmap(String path, int maxLength) {
        // 只读取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 根据bitmap最长边计算缩放比例
        float bitmapW = options.outWidth;
        float bitmapH = options.outHeight;
        float bitmapLen = bitmapW > bitmapH ? bitmapW : bitmapH;
        // Integer truncation sets the step: a 2000x1500 image with maxLength 512 gives 2000/512 =
        // 3.9, so ratio 3. The decoder may round that down to a power of two, giving about
        // 1000x750.
        int ratio = (int) (bitmapLen / maxLength);
        if (ratio <= 0) {
            ratio = 1; // 图片未超过最大长度时不缩放
        }
        options.inSampleSize = ratio;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeAndRotate(path, options);

        if (bitmap == null) {
            Log.e("BITMAP_LOADER", "BitmapLoad: null bitmap");
            return null;
        }
        return bitmap;
    }

    public static Bitmap loadFittedBitmap(String path, int requestWidth, int requestHeight) {
        // 只读取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 根据bitmap和目标宽高计算bitmap缩放比例
        int ratio = (int) Math.max((float) options.outWidth / requestWidth,
                (float) options.outHeight / requestHeight);
        // The larger quotient wins, so both sides fit the request: 3000x2000 into 600x600 gives
        // max(5, 3.33), so 5. A result of 0 for a smaller image is accepted, because BitmapFactory
        // treats sample sizes below 1 as 1.
        options.inSampleSize = ratio;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeAndRotate(path, options);

        if (bitmap == null) {
            Log.e("BITMAP_LOADER", "BitmapLoad: null bitmap");
            return null;
        }
        return bitmap;
    }
    
    private static Bitmap decodeAndRotate(String path, BitmapFactory.Options opts){
        // If the file cannot be decoded, bitmap is null and createBitmap below throws. The catch
        // absorbs that, and null is returned.
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // 纠正图片的旋转角度
        try {
            ExifInterface exif = new ExifInterface(path);
            int pictureOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            // Any orientation other than the three rotations, such as normal or a flip, keeps the
            // identity matrix, so no rotation is applied.
            switch (pictureOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
