/*
 * Pushlet client that adds the current user id to every URL it opens, then returns a reader over
 * the connection's response.
 */
package cn.com.renrera.yuexue.service.pushlet;

import cn.com.renrera.yuexue.util.UserSession;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

import nl.welrofen.pushlet.client.PushletClient;
import nl.welrofen.pushlet.util.PushletException;

public class UserPushletClient extends PushletClient {

	public UserPushletClient(String pullUrl) {
		super(pullUrl);
	}

	@Override
	protected Reader openURL(String url) throws PushletException {
		try {
			// The separator depends on whether a query string is already present. For example,
			// with user id 42, "/p.srv?a=1" becomes "/p.srv?a=1&userid=42" and "/p.srv" becomes
			// "/p.srv?userid=42".
			if (url.indexOf("?") > 0) {
				url += "&userid=" + UserSession.getUserId();
			} else {
				url += "?userid=" + UserSession.getUserId();
			}
			p("Connecting to " + url);
			URL u = new URL(url);
			URLConnection urlConnection = u.openConnection();
			// Caching is turned off so that each request reaches the server.
			urlConnection.setUseCaches(false);
			urlConnection.setDefaultUseCaches(false);
			return new InputStreamReader(urlConnection.getInputStream());
		} catch (Throwable t) {
			warn("openURL() could not open " + url, t);
			throw new nl.welrofen.pushlet.util.PushletException(" could not open " + url, t);
		}
	}
}
