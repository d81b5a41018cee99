/*
 * Application class that sets up shared services at startup: the API proxy is bound to its client
 * and service types and the SQLite layer is initialised. It also builds the image loader
 * configuration, sizing the memory cache from the device memory class.
 */
package cn.com.renrera.yuexue;

import android.app.ActivityManager;
import android.content.Context;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.db.SqliteDao;
import cn.welnetor.android.net.ApiProxy;
import cn.welnetor.android.net.CombineImageDownloader;
import cn.com.renrera.yuexue.api.ApiService;
import cn.com.renrera.yuexue.data.remote.YuexueApiClient;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class YuexueBCApplication extends BCApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after the base onCreate, so the proxy and the database are set up before any
		// activity is created.
		ApiProxy.getInstance().configure(YuexueApiClient.class,
				ApiService.class);
		SqliteDao.init();
	}

	@Override
	public ImageLoaderConfiguration buildImageLoaderConfig() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		int memoryClass = am.getMemoryClass();
		// Caps the memory class at 32 MB, so devices with larger heaps still get at most a 32 MB
		// basis.
		if (memoryClass > 32 ) {
			memoryClass = 32;
		}
		// The cache gets a tenth of the capped heap in bytes; with a memory class of 32 that is
		// 33554432 / 10 = 3355443 bytes, and with 16 it is 1677721 bytes.
		int memoryCacheSize = 1024 * 1024 * memoryClass / 10;

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(memoryCacheSize)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileCount(500)
				.diskCacheExtraOptions(1600, 1600, null)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(
						new CombineImageDownloader(this))
				.writeDebugLogs().build();

		return config;
	}
}
