/*
 * Contract for opening a resource by uri, with or without authentication, either as a stream or as
 * a raw HTTP connection.
 */
package cn.welnetor.android.net;

import cn.welnetor.android.exception.CodedException;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 连接提供者接口,提供HttpConnection
 */
public interface ConnectionProvider { 
	public abstract void setBaseUrl(String url);
	
	public abstract InputStream openStream(String uri, boolean requireAuth) throws CodedException;
	
	public abstract HttpURLConnection openConnection(String uri, boolean requireAuth) throws CodedException;
}
