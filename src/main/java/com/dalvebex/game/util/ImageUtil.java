/*
 * Turns a stored image or audio name into a full http address and loads images into ImageViews.
 * getRealUrl joins the server host and port from AppConfig, a prefix chosen by the AUDIO_URL,
 * PHOTO_URL or AVATAR_URL flag, and the name, and most loaders pass their input through it first.
 * Two loaders use Universal Image Loader with display options held by GameModule; the rest use
 * Glide with full disk caching, some adding a placeholder or a circular crop. getUrlByIntent
 * separately resolves an Intent's data URI to a file path.
 */
package com.dalvebex.game.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvebex.game.R;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.view.CircleTransform;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtil {
    /**
     * The kinds of address getRealUrl makes.
     */
    public static final int AUDIO_URL = 1;
    public static final int PHOTO_URL = 2;
    public static final int AVATAR_URL = 3;

    /**
     * The two Universal Image Loader methods differ only in which GameModule display options they
     * pass.
     */
    public static void loadRoundImage(ImageView imageView, String avatar, int urlTypeFlag) {

        String finalUrl = getRealUrl(avatar, urlTypeFlag);
        ImageLoader.getInstance().displayImage(finalUrl, imageView, GameModule.cycleImageDisplayOptions);

    }

    public static void loadSquareImage(ImageView imageView, String targetPhotoAddress, int urlTypeFlag) {

        String finalUrl = getRealUrl(targetPhotoAddress, urlTypeFlag);
        ImageLoader.getInstance().displayImage(finalUrl, imageView, GameModule.normalImageDisplayOptions);

    }

    public static void loadImg(ImageView imageView, String imgUrl,int urlType) {
        String realUrl = getRealUrl(imgUrl, urlType);
        // R.drawable.yuanliangwo shows until the load ends; the Glide request is tied to
        // GameModule.mContext, not to the view.
        Glide.with(GameModule.mContext).load(realUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.yuanliangwo).into(imageView);

    }

    /**
     * Takes a finished address as given and skips getRealUrl, like loadNativeImg.
     */
    public static void loadActivityImg(ImageView imageView, String realUrl) {
        Glide.with(GameModule.mContext).load(realUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadCertficationImg(ImageView imageView, String imgUrl,int urlType) {
        String realUrl = getRealUrl(imgUrl, urlType);
        Glide.with(GameModule.mContext).load(realUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadCardImg(ImageView imageView, String imgUrl,int urlType) {
        String realUrl = getRealUrl(imgUrl, urlType);
        Glide.with(GameModule.mContext).load(realUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadChatImg(ImageView imageView, String imgUrl,int urlType) {
        String realUrl = getRealUrl(imgUrl, urlType);
        Glide.with(GameModule.mContext).load(realUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.yuanliangwo).into(imageView);
    }

    public static void loadNativeImg(ImageView mPosterImg, String fileuri) {
        Glide.with(GameModule.mContext).load(fileuri).diskCacheStrategy(DiskCacheStrategy.ALL).into(mPosterImg);
    }

    public static void loadRoundImg(ImageView imageView, String avatar,int urlType) {
        String realUrl = getRealUrl(avatar, urlType);
        // The circular crop is built from the view's own context, while the request itself still
        // uses GameModule.mContext.
        Glide.with(GameModule.mContext).load(realUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.yuanliangwo).transform(new CircleTransform(imageView.getContext())).into(imageView);
    }

    public static void loadLoginRoundImg(ImageView imageView, String avatar,int urlType) {
        String realUrl = getRealUrl(avatar, urlType);
        Glide.with(GameModule.mContext).load(realUrl).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(imageView.getContext())).into(imageView);
    }

    public static String getRealUrl(String imgUrl, int urlType) {
        String qiNiuIpAndPort = AppConfig.getQiniuIpAndPort();
        String baseUrl = "http://" + qiNiuIpAndPort;
        // Any other flag value adds no prefix, so the name follows the host and port directly.
        switch (urlType) {
            case AUDIO_URL:
                baseUrl = baseUrl+AppConfig.AUDIO_ADDR;
                break;
            case PHOTO_URL:
                baseUrl = baseUrl+AppConfig.PHOTO_ADDR;
                break;
            case AVATAR_URL:
                baseUrl = baseUrl+AppConfig.AVATAR_ADDR;
                break;
        }
        // Every built address is logged before it is returned.
        LogUtil.log("头像 ："+" url"+baseUrl+imgUrl);
        return baseUrl + imgUrl;
    }

    public static void loadRoundAndBgImg(ImageView imageView, String avatar, int urlType, ImageView backgroundImg) {
        String realUrl = getRealUrl(avatar, urlType);
        // The same address is loaded twice: cropped to a circle into imageView and uncropped into
        // backgroundImg, each request using its own view's context.
        Glide.with(imageView.getContext()).load(realUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleTransform(imageView.getContext())).into(imageView);
        Glide.with(backgroundImg.getContext()).load(realUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(backgroundImg);
    }

    public static String getUrlByIntent(Context context, Intent intent) {

        Uri dataUir = intent.getData();
        String scheme = dataUir.getScheme();
        // Stays empty for schemes other than none, file or content, and for a content query with
        // no row or no DATA column.
        String filePath = "";
        if (scheme == null) {
            filePath = dataUir.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = dataUir.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content URIs, the path is read from the DATA column of the first row, and the
            // cursor is closed whether or not a row was found.
            Cursor cursor = context.getContentResolver().query(dataUir, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }
}
