/*
 * Loads images from the app's assets and builds icon and background bitmaps for an image resource,
 * adding a pressed-state icon name to the inherited fields. Every getter uses the static decoder
 * with the inherited context, and they differ only in the file name and sample size they pass.
 */
package org.cyvirix.instatextview.resource;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;

import org.cyvirix.lib.resource.WBImageRes;

public class TextEmojiRes extends WBImageRes {
    protected String iconPressedFileName;

    public String getIconPressedFileName() {
        return iconPressedFileName;
    }

    public void setIconPressedFileName(String pressFileName) {
        this.iconPressedFileName = pressFileName;
    }

    /**
     * Returns null if fileName is null or if opening or decoding throws, because the exception is
     * printed rather than rethrown. The sample value becomes inSampleSize, so 2 decodes a 200x100
     * asset as 100x50.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName, int sample) {
        Bitmap image = null;
        if (fileName == null) return image;
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
            BitmapFactory.Options option = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and drops alpha.
            option.inPreferredConfig = Config.RGB_565;
            option.inSampleSize = sample;
            option.inPurgeable = true;
            option.inInputShareable = true;
            image = BitmapFactory.decodeStream(is, null, option);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public Bitmap getIconPressedBitmap() {
        // The pressed icon is decoded at half size, the same as the normal icon.
        return getImageFromAssetsFile(context, getIconPressedFileName(), 2);
    }

    /**
     * 获取icon资源的图片内容
     */
    @Override
    public Bitmap getIconBitmap() {
        return getImageFromAssetsFile(context, getIconFileName(), 2);
    }


    /**
     * 获取图片项的背景图片
     */
    public Bitmap getImageBitmap() {
        // Sample 1 keeps the background at full resolution.
        return getImageFromAssetsFile(context, getImageFileName(), 1);
    }

    /**
     * Decodes at full size and scales the longer side to maxIconSize, keeping the aspect ratio; a
     * 300x150 source with maxIconSize 60 gives scale 0.2 and a 60x30 result. Returns null when
     * decoding fails.
     */
    public Bitmap getIconBitmap(int maxIconSize, int fx) {
        Bitmap dst = null, src = null;
        src = getImageFromAssetsFile(context, getIconFileName(), 1);
        if (src != null && !src.isRecycled()) {
            float scale;
            // Scale the longer side to maxIconSize
            if (src.getWidth() > src.getHeight())
                scale = maxIconSize / (float) src.getWidth();
            else
                scale = maxIconSize / (float) src.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                    src.getHeight(), matrix, true);
            // createBitmap can return the source itself, for example when the scale is 1, so the
            // source is recycled only when it is a separate bitmap.
            if (src != null && src != dst && !src.isRecycled()) {
                src.recycle();
            }
        }
        return dst;
    }
}
