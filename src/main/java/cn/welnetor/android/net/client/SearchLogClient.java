/*
 * API client whose search log call sends an authenticated GET to the search log path under the API
 * prefix.
 */
package cn.welnetor.android.net.client;

import cn.welnetor.android.net.SearchLogger;

public class SearchLogClient extends BaseApiClient implements SearchLogger {
	
	public SearchLogClient() {
	}
	
	@Override
	public void sendSearchLog() {
		String url = getUrl(false);
		url = url.concat("pcmc/log/searchLog.json");
		System.out.println("Hello");
		getRequest(url, null, true);
	}
}
