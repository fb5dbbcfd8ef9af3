/*
 * Loads remote images into ImageViews with Glide, choosing a GIF path or a still-image path by how
 * the URL ends. A null or empty URL does nothing and leaves the view's current image.
 */
package com.cyvilix.tools.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvilix.tools.R;

/**
 * 图片加载工具类
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if(!TextUtils.isEmpty(url)){
            // Shows the default image while loading and on error, keeps the source on disk, crops
            // to fill the view and fades in.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
        }
    }

    public static void loadImageSkipCache(Context context, String url, ImageView imageView){
        if(!TextUtils.isEmpty(url)){
            // Cancels any earlier request on this view and blanks it first, so a previous image is
            // not shown while the GIF loads.
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .centerCrop()
                    .error(R.mipmap.img_default)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }
    }

    public static void loadImageAuto(Context context, String url, ImageView imageView){
        if(!TextUtils.isEmpty(url)){
            // The suffix test is case-sensitive: "a.gif" takes the GIF path, while "a.GIF" takes
            // the still path.
            if(url.endsWith("gif")){
                loadImageSkipCache(context, url, imageView);
            } else {
                loadImage(context, url, imageView);
            }
        }
    }
}
