/*
 * Sets up app-wide services. init stores the version and Context, reads the screen size, starts
 * the emotion manager, configures the shared Universal Image Loader singleton and its two display
 * presets, and then gets a LayoutInflater. The results sit in public static fields that other code
 * reads, so init must run with a Context before any image display or inflater use. bindXMppService
 * and unbindService open and close the chat connection through ChatClient.
 */
package com.dalvebex.game.application;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.IBinder;
import android.view.LayoutInflater;

import com.talrera.emotion.EmotionManager;
import com.dalvebex.game.R;
import com.dalvebex.game.net.ChatClient;
import com.dalvebex.game.util.DeviceInfoUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

import javax.net.ssl.SSLException;

public class GameModule {
    public static DisplayImageOptions cycleImageDisplayOptions;
    public static DisplayImageOptions normalImageDisplayOptions;
    /**
     * Worked out once, when the class loads, from the external storage root at that moment.
     */
    public static final String SHARE_IMAGE_SAVE_PATH = Environment.getExternalStorageDirectory() + "/Meach/temp/GameShareImage.png";
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static GameModule gameModule;
    public static int screenWidth;
    public static int screenheight;
    public static LayoutInflater layoutinflater;
    private final String NEW_ICON_PATH = "/Game/Icons2";
    /**
     * 2097152 bytes is 2 × 1024 × 1024, or 2 MB. The same figure is used both as the memory cache
     * size and as the LRU cache limit.
     */
    private final int MEMORY_CACHE_SIZE = 2097152;
    public static Context mContext;
    private GameModule() {
    }

    /**
     * Order matters: mContext must be set before initScreenInfo, EmotionManager and
     * initImageLoader read it, and the inflater line reads it as well. Calling init again replaces
     * the stored Context and rebuilds both display options.
     */
    public void init(Context context,String curVersion) {
        AppConfig.curVersion = curVersion;
        mContext = context;
        initScreenInfo();
        EmotionManager.getInstance().init(mContext);
        initImageLoader();
        layoutinflater = (LayoutInflater) GameModule.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    /**
     * Creates the instance on the first call and checks again under the class lock. The private
     * constructor makes this method the only source of instances.
     */
    public static GameModule getInstance() {
        if (gameModule == null) {
            synchronized (GameModule.class) {
                if (gameModule == null) {
                    gameModule = new GameModule();
                }
            }
        }
        return gameModule;
    }

    /**
     * 初始化
     */
    private void initImageLoader() {

        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        File cacheDir = getCacheDirectory(mContext, NEW_ICON_PATH);

        // Decoded images are held in memory at no more than 480x640, and files saved to the disk
        // cache are limited to 480x320 with no extra processor. Only one size per image URI is
        // kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).memoryCacheExtraOptions(480, 640)
                // max width, max height
                .diskCacheExtraOptions(480, 320, null) // Can slow ImageLoader, use it carefully (Better don't use it)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .memoryCacheSize(MEMORY_CACHE_SIZE)
                .memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
                .denyCacheImageMultipleSizesInMemory()
                .build();
        // The ImageLoader singleton has to be initialised here before any displayImage call
        // elsewhere can use it.
        ImageLoader.getInstance().init(config);

        // Round preset: a 90 px corner radius and a fallback drawable for an empty URI or a failed
        // load. No loading image is set, so a view keeps its current picture while the new one
        // loads.
        cycleImageDisplayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.yuanliangwo)
                .showImageOnFail(R.drawable.yuanliangwo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();
        // The general preset also shows the fallback while loading, scales to the exact target
        // size and decodes as ARGB_8888. It fades in over 200 ms for images from the network or
        // disk, but not for images already in memory.
        normalImageDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.yuanliangwo)
                .showImageForEmptyUri(R.drawable.yuanliangwo)
                .showImageOnFail(R.drawable.yuanliangwo).cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(200, true, true, false))
                .build();

    }

    /**
     * Returns the image cache directory. It is created as "images" under the given path on external storage
     * if storage is mounted and the app has the write permission. Else the context's cache directory is used,
     * or "/data/data/[app_package_name]/cache/" if that is null.
     *
     * @param context  Application context
     * @param cacheDir Cache directory path under external storage
     * @return Cache {@link File directory}.
     */
    private File getCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        // The external path is used only when storage is mounted and the write permission is
        // granted; if the permission is denied, the context's cache directory is used instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(context, cacheDir, "images");
        }
        // This is also reached when getExternalCacheDir returns null because mkdirs failed.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        // Last resort, built from the package name; this directory is not created here.
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    private File getExternalCacheDir(Context context, String cacheDir, String cacheSubDir) {
        File fileDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        File appCacheDir = new File(fileDir, cacheSubDir);
        // An existing directory is returned unchanged. Only a newly made one, such as the external
        // root plus "/Game/Icons2/images", gets a .nomedia file.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                L.w("Unable to create external cache directory");
                return null;
            }
            try {
                // .nomedia tells the media scanner to skip the cached images. A failure to create
                // it is only logged, because the directory is still returned and used.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                L.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private boolean hasExternalStoragePermission(Context context) {
        // Checks the write permission for this process or its caller and returns true only for
        // PERMISSION_GRANTED.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    private void initScreenInfo() {
        // Both values are read from DeviceInfoUtils at init time, and this file sets them nowhere
        // else.
        GameModule.screenWidth = DeviceInfoUtils.getScreenSize(GameModule.mContext).width;
        GameModule.screenheight = DeviceInfoUtils.getScreenSize(GameModule.mContext).height;
    }


    /**
     * Connects through ChatClient.connectSSL. Errors are printed and not rethrown, so callers
     * cannot tell from this method whether the connection succeeded.
     */
    public void bindXMppService() {
        try {
            ChatClient.connectSSL();
        } catch (SSLException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here for code further up the thread to see.
            Thread.currentThread().interrupt();
        }

    }

    public static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Closes the chat connection through ChatClient.disconnect, undoing bindXMppService.
     */
    public static void unbindService() {
        ChatClient.disconnect();
    }


}
