/*
 * Sends HTTP requests over HttpURLConnection for an OAuth client and can sign them. execute,
 * getStream and openGetConnection each open a connection through openConnection2, which applies
 * the proxy and timeouts. Each then calls applyHeaders, which adds an Authorization value from
 * buildAuthorization plus the stored custom headers. execute also writes a form-encoded or
 * multipart body, reads the reply, unzips it when needed and passes it to ResponseReader.
 * setCredentials must come before any authenticated request, and setToken switches signing to that
 * token's MAC key.
 */
package cn.welnetor.oauth.client;

import cn.welnetor.oauth.client.response.Response;
import cn.welnetor.oauth.client.response.ResponseReader;
import cn.welnetor.oauth.http.FilePart;
import cn.welnetor.oauth.http.NameValuePair;
import cn.welnetor.oauth.http.NetworkInit;
import cn.welnetor.oauth.util.OAuthUtils;
import cn.welnetor.jraf.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.crypto.spec.SecretKeySpec;

import org.apache.oltu.oauth2.common.exception.OAuthSystemException;

/**
 * An HTTP request utility class.
 */
public final class HttpRequester implements java.io.Serializable {

	/**
	 * Static, so every instance shares it. It supplies the random part of each nonce.
	 */
	private static Random random = new SecureRandom();

	private String proxyHost = null;

	private int proxyPort = 80;

	String proxyUser = null;

	String proxyPassword = null;

	/**
	 * Both timeouts are in milliseconds. The setters accept only values above 1000.
	 */
	private int connectTimeout = 15000;

	private int readTimeout = 60000;

	private String authHeader = null;
	
	private ClientCredentials credentials = null;
	
	private Token token = null;

	/**
	 * Added to every request after the Authorization header. Adding a name that is already here
	 * replaces its earlier value.
	 */
	private Map<String, String> headers = new HashMap<String, String>();

	private LogListener logger = null;

	/**
	 * Creates a new request object.
	 */
	public HttpRequester() {
		// Installs a cookie manager that accepts every cookie as the JVM-wide default, so cookies
		// are kept across all HttpURLConnections in the process. Each new instance replaces the
		// previous manager.
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
	}
	
	private void log(String s) {
		if (logger != null) {
			logger.log(s);
		}
	}

	/**
	 * Sends a new request to the given <tt>url</tt> using the given
	 * <tt>method</tt> and the POST <tt>parameters</tt>. Returns an instance of
	 * {@link Response}.
	 */
	public Response execute(String url, NameValuePair[] parameters, String mediaFieldName, List<FilePart> fileparts, boolean authenticated,
			String method) throws OAuthSystemException {
		HttpURLConnection con = null;
		BufferedOutputStream bos = null;
		Response response = null;

		try {
			con = openConnection2(url);
			con.setDoInput(true);
			con.setUseCaches(false);

			byte[] postBody = null;
			String postContentType = "Content-Type";
			// A non-empty file list forces a multipart POST whatever method is passed in. Headers
			// and the method are set before getOutputStream, because that call opens the
			// connection and request properties can no longer change.
			if (fileparts != null && fileparts.size() > 0) {
				this.applyHeaders(url, parameters, con, authenticated, "POST");
				con.setDoOutput(true);
				con.setRequestMethod("POST");

				// A random UUID serves as the boundary, so it is unlikely to occur inside any
				// part.
				String boundary = UUID.randomUUID().toString();
				String postContentValue = "multipart/form-data;charset=utf-8;" + "boundary=" + boundary;
				con.setRequestProperty(postContentType, postContentValue);

				if (parameters != null) {
					// Parameter parts are written first, then file parts, then the closing
					// boundary.
					StringBuffer postParam = new StringBuffer(this.buildMultipartBody(parameters, boundary, "UTF-8"));
					log("---------->>postParam:" + postParam);
					postBody = postParam.toString().getBytes("UTF-8");					
					
					bos = new BufferedOutputStream(con.getOutputStream());
					bos.write(postBody);
				} else {
					bos = new BufferedOutputStream(con.getOutputStream());
				}

				if (fileparts != null) {
					this.write(bos, fileparts, mediaFieldName, boundary);
				}

				// final boundary
				bos.write(("--" + boundary + "--\r\n").getBytes());
				bos.flush();
			} else {
				this.applyHeaders(url, parameters, con, authenticated, method);
				con.setRequestMethod(method);

				// Only a POST with parameters gets a form-encoded body. Other methods, or a POST
				// without parameters, send no body and use the URL as given.
				if ("POST".equals(method) && parameters != null) {
					String postContentValue = "application/x-www-form-urlencoded;charset=utf-8";
					con.setRequestProperty(postContentType, postContentValue);
					con.setDoOutput(true);
					String postParam = OAuthUtils.encodeParameters(parameters);
					log("postParam=" + postParam);
					postBody = postParam.getBytes("UTF-8");
					// Set before getOutputStream for the same reason as the headers above.
					con.setRequestProperty("Content-Length", Integer.toString(postBody.length));
					bos = new BufferedOutputStream(con.getOutputStream());
					bos.write(postBody);
					bos.flush();
					bos.close();
				}			
			}
			
			con.connect();
			
			int responseCode = con.getResponseCode();
			InputStream is = null;
			// For 400 and 401 the server's error body is read and parsed like a normal reply.
			// Other error codes make getInputStream throw, and that ends up as an
			// OAuthSystemException.
			if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST || responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				is = con.getErrorStream();
			} else {
				is = con.getInputStream();
			}
			
			String contentEncoding = con.getContentEncoding();
			log("Response ContentEncoding is [" + contentEncoding + "]");
			if ("gzip".equals(contentEncoding) || "x-gzip".equals(contentEncoding)) {
				log("gzip inputstream.");
				is = new GZIPInputStream(is);
			}
			
			// The whole body is read into a string before the finally block disconnects.
			String body = OAuthUtils.readAsString(is);			
			response = ResponseReader.parse(body, con
					.getContentType(), responseCode);
			

		} catch (IOException ioex) {
			throw new OAuthSystemException(ioex);
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception ignore) {
					// ignore close failures
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return response;
	}

	/**
	 * Sends a GET request to the given <tt>url</tt> and returns its response as
	 * an instance of {@link InputStream}.
	 * 
	 * @param url
	 *            the URL of the resource
	 * @return the response as an instance of {@link InputStream}.
	 */
	public InputStream getStream(String url, boolean authenticated) throws OAuthSystemException {
		try {
			HttpURLConnection con = this.openConnection2(url);
			con.setDoInput(true);
			// The connection is never disconnected here. The caller owns the returned stream and
			// must close it.
			con.setUseCaches(true);
			this.applyHeaders(url, null, con, authenticated, "GET");
			con.setRequestMethod("GET");
			con.connect();
			InputStream is = con.getInputStream();
			return is;
		} catch (IOException ioex) {
			throw new OAuthSystemException(ioex);
		}
	}
	
	protected String buildAuthorization(String method,
			String url, NameValuePair[] parameters)
			throws OAuthSystemException {
	    String authorization;
	    try {	    	
			// The timestamp is in seconds. The nonce is the sum of the two values in long
			// arithmetic, so it cannot overflow and may be negative. For example, timestamp 100
			// and nextInt 7 give a nonce of 107.
			long timestamp = System.currentTimeMillis() / 1000;
			long nonce = random.nextInt() + timestamp; 
			// An empty array lets the sizing and toParameterList below work without null checks.
			if (parameters == null) {
				parameters = new NameValuePair[0];
			}
			List<NameValuePair> oauthAttrs = new ArrayList<NameValuePair>(5);
			// Needs credentials to be set. applyHeaders checks this before calling.
			oauthAttrs.add(new NameValuePair("client_id", credentials.getClientId()));
			oauthAttrs.add(new NameValuePair("timestamp", timestamp));
			oauthAttrs.add(new NameValuePair("nonce", nonce));
			oauthAttrs.add(new NameValuePair("version", "2.0"));
			if (token != null && token.getAccessToken() != null) {
				oauthAttrs.add(new NameValuePair("token", token.getAccessToken()));
			}
			
			List<NameValuePair> signatureBaseParams 
				= new ArrayList<NameValuePair>(oauthAttrs.size() + parameters.length);
			signatureBaseParams.addAll(oauthAttrs);
			// With no token, the request parameters are both signed and copied into the header.
			// With a token, only the attributes above are signed.
			if (token == null) {
				signatureBaseParams.addAll(OAuthUtils.toParameterList(parameters));
				oauthAttrs.addAll(OAuthUtils.toParameterList(parameters));
			}			
			
			String encodedUrl = OAuthUtils.encode(url);
			
			SecretKeySpec macKey;
			// With no token, the key comes from the client secret alone. With a token, the key
			// derived from the client secret and the token's MAC key is stored back on the token,
			// so later calls reach the last branch and reuse it.
			if (token == null) {
				macKey = OAuthUtils.buildSecretKey(credentials.getClientSecret(), null);
			} else if (token.getMacKeySpec() == null) {
				macKey = OAuthUtils.buildSecretKey(credentials.getClientSecret(), token.getMacKey());
				token.setMacKeySpec(macKey);
			} else {
				macKey = token.getMacKeySpec();
			}		
			String signature = OAuthUtils.sign(method, encodedUrl, signatureBaseParams, macKey);
			// Added last, after everything that was signed.
			oauthAttrs.add(new NameValuePair("signature", signature));			
			String postData = OAuthUtils.joinParameters(oauthAttrs, ",", true);
	        authorization = "Bearer " + postData;
	    } catch (Exception e) {
	        throw new OAuthSystemException(e);
	    }
	    return authorization;
	}
	
	/**
	 * generates body of multipart http request.
	 */
	protected String buildMultipartBody(NameValuePair[] parameters,
			String boundary, String encoding) {
		// Writes one text/plain part per parameter and turns a null value into an empty string. It
		// adds no closing boundary, because execute writes the file parts and the final boundary
		// afterwards.
		StringBuffer buf = new StringBuffer();
		for (NameValuePair param : parameters) {
			log("POSTPARAMETER : " + param);
			buf.append("--").append(boundary).append("\r\n");
			buf.append(
					"Content-Disposition: form-data; name=\"" + param.getName() + "\"\r\n")
					.append("Content-Type: text/plain; charset=" + encoding + "\r\n")
					.append("Content-Transfer-Encoding: 8bit\r\n").append("\r\n")
					.append(param.getValue() == null ? "" : param.getValue()).append("\r\n");
		}
		return buf.toString();
	}

	protected HttpURLConnection openConnection2(String url) throws IOException {
		NetworkInit.init();		
		HttpURLConnection con;
		// A proxy is used only when the host is non-empty. A proxy authenticator is installed only
		// when a proxy user is set. Authenticator.setDefault is JVM-wide, so it affects every
		// connection in the process.
		if (proxyHost != null && !proxyHost.equals("")) {
			if (proxyUser != null && !proxyUser.equals("")) {
				log("Proxy AuthUser: " + proxyUser);
				log("Proxy AuthPassword: ******");
				Authenticator.setDefault(new ProxyAuthenticator(this));
			}
			Proxy proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
			con = (HttpURLConnection) new URL(url).openConnection(proxy);
		} else {
			con = (HttpURLConnection) new URL(url).openConnection();
		}
		if (connectTimeout > 0) {
			con.setConnectTimeout(connectTimeout);
		}
		if (readTimeout > 0) {
			con.setReadTimeout(readTimeout);
		}
		return con;
	}

	public void setConnectTimeout(int connectTimeout) {
		// Values of 1000 or less are ignored. For example, setConnectTimeout(500) keeps 15000.
		if (connectTimeout > 1000) {
			this.connectTimeout = connectTimeout;
		}
	}

	public void setLogger(LogListener logger) {
		this.logger = logger;
	}
	
	public void setCredentials(ClientCredentials credentials) {
		this.credentials = credentials;
	}
	
	public void setToken(Token token) {
		this.token = token;
	}
	
	public void addHeader(String name, String value) {
		this.headers.put(name, value);
	}

	protected void applyHeaders(String url,
			NameValuePair[] parameters, HttpURLConnection con,
			boolean authenticated, String method) throws OAuthSystemException {
		if (authenticated) {
			String authorization;
			if (null != this.authHeader) {
				// use preemptive authorization if found
				authorization = this.authHeader;
			} else {
				// buildAuthorization reads the client id and secret, so a missing credentials
				// object is reported here as an OAuthSystemException.
				if (credentials == null) {
					throw new OAuthSystemException("Neither user ID/password combination nor OAuth clientId/secret combination supplied");
				}
				// otherwise, build a signed Bearer value from the client credentials
				authorization = this.buildAuthorization(method, url, parameters);
			}
			con.addRequestProperty("Authorization", authorization);
			log("Authorization: ******");
		}

		// addRequestProperty appends rather than replaces. A custom header with a name set earlier
		// adds a second value.
		for (String key : headers.keySet()) {
			con.addRequestProperty(key, headers.get(key));
			log(key + ": " + headers.get(key));
		}
	}

	/**
	 * Returns the connection already open. The caller reads it and disconnects.
	 */
	public HttpURLConnection openGetConnection(String url, boolean authenticated) throws OAuthSystemException {
		try {
			HttpURLConnection connection = openConnection2(url);
			connection.setDoInput(true);
			connection.setUseCaches(false);
		
			applyHeaders(url, null, connection, authenticated, "GET");
			connection.setRequestMethod("GET");
			connection.connect();
			return connection;
		} catch (IOException e) {
			throw new OAuthSystemException(e);
		}
	}

	public void setReadTimeout(int readTimeout) {
		if (readTimeout > 1000) {
			this.readTimeout = readTimeout;
		}
	}
	
	public void setUserAgent(String userAgent) {
		this.addHeader("User-Agent", userAgent);
	}
	
	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}
	
	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}
	
	public void setProxyUser(String proxyUser) {
		this.proxyUser = proxyUser;
	}
	
	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}
	
	private void write(BufferedOutputStream bos, List<FilePart> fileparts, String mediaFieldName, String boundary) throws IOException {		
		StringBuilder sb=new StringBuilder();
		for(int i=0,len=fileparts.size();i<len;i++){
			FilePart mediaItem = fileparts.get(i);
			// A non-empty mediaFieldName overrides each file's own field name, so all files are
			// then sent under one name.
			String fieldName = StringUtils.isNotEmpty(mediaFieldName) ? mediaFieldName : mediaItem.getFieldName();
			sb.append("--");
			sb.append(boundary);
			sb.append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + mediaItem.getFileName() + "\"\r\n");
			sb.append("Content-Type: application/octet-stream; charset=UTF-8\r\n");
			sb.append("\r\n");
			// Each file part is written as its header bytes, then the raw data, then a CRLF. The
			// builder is cleared after each file so headers don't pile up.
			byte[] data = sb.toString().getBytes();
			bos.write(data);
			byte[] content = mediaItem.getData();
			bos.write(content);
			bos.write("\r\n".getBytes());
			sb.delete(0, sb.length());
		}
	}
}
