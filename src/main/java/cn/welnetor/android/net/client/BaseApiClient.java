package cn.welnetor.android.net.client;

import android.util.Log;

import cn.welnetor.android.exception.ArgumentException;
import cn.welnetor.android.exception.BaseException;
import cn.welnetor.android.exception.CodedException;
import cn.welnetor.android.exception.StateException;
import cn.welnetor.android.exception.TokenExpiredException;
import cn.welnetor.android.exception.ValueException;
import cn.welnetor.android.exception.WrappedException;
import cn.welnetor.android.net.ConnectionProvider;
import cn.welnetor.android.net.TokenProvider;
import cn.welnetor.android.util.Config;
import cn.welnetor.jraf.orm.json.JsonMapper;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.oauth.http.FilePart;
import cn.welnetor.oauth.http.NameValuePair;
import cn.welnetor.oauth.util.OAuthUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.welnetor.oauth.client.ClientCredentials;
import cn.welnetor.oauth.client.HttpRequester;
import cn.welnetor.oauth.client.Token;
import cn.welnetor.oauth.client.response.ApiResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.apache.oltu.oauth2.common.message.types.GrantType;

/**
 * All requests go through one HttpRequester, which carries the client credentials, proxy settings,
 * timeouts and current token.
 */
public abstract class BaseApiClient implements ConnectionProvider, TokenProvider, Serializable {
	private static final String TAG = BaseApiClient.class.getName();

	/**
	 * The path separator used for all resources.
	 */
	public static String PATH_SEPARATOR = "/";

	/**
	 * The version prefix all resources are underneath by default.
	 */
	public static String API_PREFIX = "api2/";

	protected volatile HttpRequester oauthClient;
	protected boolean useExperience;
	
	protected String clientId;
	protected String clientSecret;

	protected String baseUrl;
	protected String altBaseUrl;
	protected String loginUrl;
	protected String authorizeUrl;
	protected String logoutUrl;

	protected String tokenUrl;

	public BaseApiClient() {
		this.oauthClient = new HttpRequester();
		this.useExperience = false;
		this.clientId = "";
		this.clientSecret = "";
		
		this.baseUrl = "";
		this.altBaseUrl = "";
		this.loginUrl = "";
		this.authorizeUrl = "";
		this.logoutUrl = "";
		this.tokenUrl = "";
		

		this.baseUrl = Config.getIp();
		this.altBaseUrl = Config.getDemoIp();
		this.clientId = Config.getOAuthClientId();
		this.clientSecret = Config.getOAuthClientKey();

		// Config values override the empty defaults set above. updateUrls must run last because it
		// reads baseUrl, altBaseUrl and useExperience.
		oauthClient.setUserAgent(Config.getUserAgent("demoapp http://www.demoapp.example"));
		oauthClient.setConnectTimeout(Config.getConnectionTimeout());
		oauthClient.setReadTimeout(Config.getReadTimeout());
		oauthClient.setProxyPassword(Config.getProxyPassword());
		oauthClient.setProxyUser(Config.getProxyUser());
		oauthClient.setProxyPort(Config.getProxyPort());
		oauthClient.setProxyHost(Config.getProxyHost());
		
		// Every request advertises gzip support.
		oauthClient.addHeader("Accept-Encoding", "gzip");
		
		ClientCredentials credentials = new ClientCredentials(clientId, clientSecret);
		oauthClient.setCredentials(credentials);
		
		oauthClient.setLogger(new LogAdapter());
		
		updateUrls();
	}
	
	protected void updateUrls() {
		this.authorizeUrl = getUrl(false).concat("oauth2/authorize");
		this.tokenUrl = getUrl(true)
				.concat(useExperience ? "oauth2/experience_token" : "oauth2/token");
	}

	/**
	 * Handles all OAuth Exceptions and throws a friendlier CodedException.
	 *
	 * @param e
	 *            the OAuthSystemException thrown
	 * @throws CodedException
	 *             the friendly exception
	 */
	protected void handleError(OAuthSystemException e) throws CodedException {
		// A missing cause means a generic request error. An encoding cause and an I/O cause,
		// treated as a timeout, get their own exception types.
		Throwable t = e.getCause();
		if (null == t) {
			throw new BaseException("请求错误[" + e.getMessage() + "]");
		} else if (t instanceof UnsupportedEncodingException) {
			throw new CodedException("不支持的字符集", t);
		} else if (t instanceof IOException) {
			throw new WrappedException("系统超时", t);
		} else {
			throw new CodedException("请求错误", t);
		}
	}

	/**
	 * Sends a POST request to the given resource.
	 *
	 * @param path
	 *            the resource to POST on
	 * @param params
	 *            the POST parameters
	 * @return the OAuth response object holding result
	 * @throws CodedException
	 *             if an unknown error occurs
	 */
	public ApiResponse postParams(String path, NameValuePair[] params, boolean requireAuth)
			throws CodedException {
		return this.postForm(path, params, null, requireAuth);
	}

	/**
	 * Sends a POST request to the given resource.
	 *
	 * @param path
	 *            the resource to POST on
	 * @param params
	 *            the POST parameters
	 * @param files
	 *            the multipart file parameters
	 * @return the OAuth response object holding result
	 * @throws CodedException
	 *             if an unknown error occurs
	 */
	public ApiResponse postForm(String path, NameValuePair[] params,
			List<FilePart> files, boolean requireAuth) throws CodedException {
		return this.postRequest(path, params, null, files, requireAuth);
	}

	/**
	 * Sends a POST request to the given resource.
	 *
	 * @param path
	 *            the resource to POST on
	 * @param entity
	 *            the POST parameters in json format
	 * @param files
	 *            the multipart file parameters
	 * @return the OAuth response object holding result
	 * @throws CodedException
	 *             if an unknown error occurs
	 */
	public ApiResponse postRequest(String path, NameValuePair[] params,
			String entity, List<FilePart> files, boolean requireAuth) throws CodedException {
		return this.sendRequest(path, params, entity, files, requireAuth, "POST");
	}

	/**
	 * Sends a GET request to the given resource.
	 *
	 * @param path
	 *            the resource to GET on
	 * @return the OAuth response object holding result
	 * @throws CodedException
	 *             if an unknown error occurs
	 */
	public ApiResponse getRequest(String path, NameValuePair[] params, boolean requireAuth) throws CodedException {
		String fullPath = path;
		// Query parameters are appended with "?" or "&", depending on whether the path already has
		// a query. For example, "a?x=1" becomes "a?x=1&y=2".
		if (null != params && params.length > 0) {
			String s = OAuthUtils.toQueryString(params);
			if (fullPath.indexOf("?") == -1) {
				fullPath = fullPath.concat("?");
			} else {
				fullPath = fullPath.concat("&");
			}
			fullPath = fullPath.concat(s);
		}
		return this.sendRequest(fullPath, null, null, null, requireAuth, "GET");
	}

	/**
	 * Sends an HTTP request to the given resource.
	 *
	 * @param path
	 *            the resource to interact with
	 * @param params
	 *            the request parameters
	 * @param entity
	 *            the parameters in JSON format
	 * @param files
	 *            the file parameters
	 * @param requireAuth
	 * @param method
	 *            the HTTP method (GET, POST, etc...)
	 * @return the OAuth response object holding result
	 * @throws CodedException
	 *             if an unknown error occurs
	 */
	public ApiResponse sendRequest(String path, NameValuePair[] params, String entity,
			List<FilePart> files, boolean requireAuth, String method) throws CodedException {
		
		Log.d(TAG, "URI=" + path);
		ApiResponse response = null;
		try {
			// When handleError runs it always throws, so response is non-null by the time it is
			// checked below.
			response = oauthClient.execute(path, params, entity, files, requireAuth, method);
		} catch (OAuthSystemException e) {
			handleError(e);
		}
		// Throws on a 400/401 status or on any error field, so callers only ever receive
		// successful responses.
		getMessageList(response);
		return response;
	}
	
	@Override
	public InputStream openStream(String uri, boolean requireAuth) throws CodedException {
		
		InputStream is = null;
		try {
			Log.d(TAG, "getStream.url=" + uri);
			is = oauthClient.getStream(uri, requireAuth);
		} catch (OAuthSystemException e) {
			handleError(e);
		}

		return is;
	}

	public String getUrl(boolean onlyRoot) {
		String base = useExperience ? this.altBaseUrl : this.baseUrl;
		if (!base.endsWith(PATH_SEPARATOR)) {
			base = base.concat(PATH_SEPARATOR);
		}
		if (onlyRoot) {
			return base;
		}
		return base.concat(API_PREFIX);
	}
	
	@Override
	public void setBaseUrl(String url) {
		if (StringUtils.isNotEmpty(url)) {
			this.baseUrl = url;
		}
		updateUrls();
	}
	
	public void setFilter(Token accessToken) {
		this.oauthClient.setToken(accessToken);
	}

	@Override
    public AccessToken loginWithPassword(String username, String password) 
    		throws CodedException
    {
    	// The old token is cleared first, so the login request is not sent with a stale token.
    	Token t = null;
    	setFilter(t);
    	NameValuePair[] params = new NameValuePair[] {
    		new NameValuePair("oauthus", OAuthUtils.encodeCredentials(username, password)),
    		new NameValuePair("grant_type", GrantType.PASSWORD.toString())
    	};
    	
    	ApiResponse response = this.postParams(this.tokenUrl, params, true);
    	// Only the requester holds the new token; the stored preferences are not updated here.
    	AccessToken accessToken = JsonMapper.getInstance().fromJson(AccessToken.class, response.getContent());
    	setFilter(accessToken);
    	
    	return accessToken;
    }
	
	@Override
    public AccessToken loginWithCaptcha(String username, String password, String captchaCode) 
    		throws CodedException
    {
    	Token t = null;
    	setFilter(t);
    	NameValuePair[] params = new NameValuePair[] {
    		new NameValuePair("oauthus", OAuthUtils.encodeCredentials(username, password)),
    		new NameValuePair("captchaCode", captchaCode),
    		new NameValuePair("grant_type", GrantType.PASSWORD.toString())
    	};
    		
    	ApiResponse response = this.postParams(this.tokenUrl, params, true);
    	AccessToken accessToken = JsonMapper.getInstance().fromJson(AccessToken.class, response.getContent());
    	setFilter(accessToken);
    	
    	return accessToken;
    }
	
	@Override
	public HttpURLConnection openConnection(String url, boolean requireAuth) throws CodedException {
		HttpURLConnection c = null;
		try {
			Log.d(TAG, "getConnection.url=" + url);
			c = oauthClient.openGetConnection(url, requireAuth);
		} catch (OAuthSystemException e) {
			handleError(e);
		}
		return c;
	}
	
	/**
	 * Checks the response status and error fields and throws the matching exception.
	 * @throws CodedException
	 */
	protected void getMessageList(ApiResponse response) throws CodedException {
		// A null response would throw here. The body is logged in full.
		Log.d(TAG, "Response:" + response.getBody());
		
		int loginStatusCode = response.getStatusCode();
		String errorCode;
		String errorMessage;
		
		try {
			errorCode = response.getErrorCode();
			errorMessage = response.getErrorMessage();
		} catch (Exception e) {
			Log.d(TAG, "Response json string error", e);
			throw new StateException("返回Json格式错误");
		}
		
		if (loginStatusCode == 400
				|| loginStatusCode == 401) {
			// On a 400/401 status, codes "104" and "105" map to TokenExpiredException. Other codes map
			// to ValueException with the server message or a default text.
			if ("104".equals(errorCode) || "105".equals(errorCode)) {
				throw new TokenExpiredException(errorCode, errorMessage);
			} else if (StringUtils.isNotEmpty(errorMessage)) {
				throw new ValueException(errorCode, errorMessage);
			} else {
				throw new ValueException(errorCode, "认证错误,请求无效");
			}
		} else if (StringUtils.isNotEmpty(errorCode) || StringUtils.isNotEmpty(errorMessage)) {
			throw new ArgumentException(errorCode, errorMessage);
		}		
	}
}
