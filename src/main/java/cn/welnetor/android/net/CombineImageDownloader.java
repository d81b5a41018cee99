/*
 * Image loader downloader that fetches through the shared ConnectionProvider with authentication.
 * For the three combine tags it splits the uri at ",cOm," and merges the fetched parts with
 * ImageProcessor.combineImages. Any other uri is fetched directly, and every failure becomes an
 * IOException.
 */
package cn.welnetor.android.net;

import android.content.Context;
import android.util.Log;

import cn.welnetor.android.util.ImageProcessor;
import cn.welnetor.jraf.util.StringUtils;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 可合并图片的下载器
 */
public class CombineImageDownloader extends BaseImageDownloader {
	private static final String TAG = CombineImageDownloader.class.getSimpleName();

	private ConnectionProvider connectionProvider;
	
	public CombineImageDownloader(Context context) {
		super(context);
	}
	
	/**
	 * The provider is fetched on the first download, not in the constructor.
	 */
	private void ensureProvider() {
		if (null == this.connectionProvider) {
			this.connectionProvider = ApiProxy.getInstance().getConnectionProvider();
		}
	}
	
	@Override
	protected InputStream getStreamFromNetwork(String uri_, Object extra) throws IOException {
		InputStream is = null;
		InputStream is1 = null, is2 = null;
		
		try {
			ensureProvider();
			
			// For "a,cOm,b": CombineImage0 gives uri1="a"; CombineImage1 gives uri2="a";
			// CombineImage2 gives uri1="a" and uri2="b". Without the separator, pos is -1,
			// substring throws, and the catch below rethrows it.
			if ("CombineImage0".equals(extra) || "CombineImage1".equals(extra) || "CombineImage2".equals(extra)) {
				Log.d(TAG, extra + ",uri=" + uri_);
				String uri1 = null, uri2 = null;
				// The combined uri holds both image uris separated by ",cOm,"
				int pos = uri_.indexOf(",cOm,");
				if ("CombineImage0".equals(extra)) {
					uri1 = uri_.substring(0, pos);
				} else if ("CombineImage1".equals(extra)) {
					uri2 = uri_.substring(0, pos);
				} else {
					uri1 = uri_.substring(0, pos);
					uri2 = uri_.substring(pos + ",cOm,".length());
				}
				
				Log.d(TAG, "uri1=" + uri1 + "  uri2=" + uri2);
				// An empty part is not fetched, so combineImages gets null for that side.
				if (StringUtils.isNotEmpty(uri1)) {
					is1 = this.connectionProvider.openStream(uri1, true);
				}
				
				if (StringUtils.isNotEmpty(uri2)) {
					is2 = this.connectionProvider.openStream(uri2, true);
				}
				
				is = ImageProcessor.combineImages(is1, is2);
			} else {
				is = this.connectionProvider.openStream(uri_, true);
			}
		} catch (Exception ex) {
			// Only the message is kept; the cause is dropped.
			throw new IOException(ex.getMessage());
		} finally {
			// The part streams are closed after combineImages returns or fails; the returned
			// stream is left open.
			if (null != is1) try { is1.close(); } catch(Exception ex) {}
			if (null != is2) try { is2.close(); } catch(Exception ex) {}
		}
		
		return is;
	}
}
