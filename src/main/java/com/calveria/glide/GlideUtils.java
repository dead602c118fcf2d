/*
 * Static helpers that load an image into an ImageView with Glide, differing only in the image
 * source and how it is displayed. Local paths are wrapped in a File, while network URLs and byte
 * arrays are passed straight to load. Most loads are centre-cropped; the circle and rounded
 * variants apply GlideCircleTransform or GlideRoundTransform instead.
 */
package com.calveria.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calveria.R;

import java.io.File;

/**
 * Glide 工具类
 */
public class GlideUtils {

    /**
     * Here url is a filesystem path, not a web address.
     */
    public static void loadLocalPic(final Context c, final String url, final ImageView iv) {
        Glide.with(c)
                .load(new File(url))
                .centerCrop()
                .into(iv);
    }

    public static void loadNetPic(final Context c, final String url, final ImageView iv) {
        Glide.with(c)
                .load(url)
                .centerCrop()
                .into(iv);
    }

    //加载默认头像
    public static void loadNetHeadPic(final Context c, final String url, final ImageView iv) {
        // Unlike loadNetPic, this shows the head mipmap while the URL is loading.
        Glide.with(c)
                .load(url)
                .placeholder(R.mipmap.head)
                .centerCrop()
                .into(iv);
    }

    public static void loadCircleNetPic(final Context c, final String url, final ImageView iv) {
        Glide.with(c)
                .load(url)
                .transform(new GlideCircleTransform(c))
                .into(iv);
    }

    public static void loadRoundNetPic(final Context c, final String url, final ImageView iv) {
        // The value 10 is handed to GlideRoundTransform unchanged; how it is used is decided in
        // that class.
        Glide.with(c)
                .load(url)
                .transform(new GlideRoundTransform(c,10))
                .into(iv);
    }

    public static void loadByte(final Context c, final byte[] imageByte,final ImageView iv){
                Glide.with(c)
                        .load(imageByte)
                        .centerCrop()
                        .into(iv);
    }
}
