/*
 * Sets up process-wide state when the application starts. onCreate stores this object as the
 * static instance, takes the ActivityStackManager singleton, creates a TaskManager and initializes
 * the shared ImageLoader from buildImageLoaderConfig. Other classes reach this state through
 * getInstance and the getters, and the current activity is whatever setCurrentActivity last
 * stored.
 */
package cn.welnetor.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.welnetor.android.net.CombineImageDownloader;
import cn.welnetor.android.task.TaskManager;
import cn.welnetor.android.widget.ActivityStackManager;
import cn.welnetor.android.widget.BaseActivity;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BCApplication extends Application {
    /**
     * Assigned only in onCreate, so getInstance returns null to anything that runs before the
     * application has been created.
     */
    protected static BCApplication instance;

    private ActivityStackManager widgetManager = null;
    private TaskManager components;

    public static String defaultTag = "";
    public static boolean debugMode = false;
    public static boolean loggingEnabled = true;

    private BaseActivity currentActivity = null;

    public static BCApplication getInstance() {
        return instance;
    }

    public void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
    }

    public ActivityStackManager getWidgetManager() {
        return widgetManager;
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public ImageLoaderConfiguration buildImageLoaderConfig() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        // The memory class, in megabytes, is capped at 32 and an eighth of it becomes the cache
        // size: a class of 64 is capped to 32, giving 32*1024*1024/8 = 4194304 bytes, while a
        // class of 16 gives 2 MB.
        if(memClass>32)memClass = 32;
        int memcacheSize = memClass * 1024 * 1024 / 8;
        // Three download threads at priority 3, a disk cache limited to 150 files named by MD5
        // hash, one cached size per image in memory, and debug logging switched on whatever the
        // debug flags say.
        return new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(3).threadPriority(
                3).memoryCacheSize(memcacheSize).denyCacheImageMultipleSizesInMemory().diskCacheFileCount(
                150).diskCacheFileNameGenerator(new Md5FileNameGenerator()).imageDownloader(
                new CombineImageDownloader(this)).writeDebugLogs().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        widgetManager = ActivityStackManager.getInstance();
        instance = this;

        components = new TaskManager();
        // Configures the ImageLoader singleton once, before any activity can request an image,
        // with a downloader that is given this application.
        ImageLoader.getInstance().init(buildImageLoaderConfig());
    }
}
