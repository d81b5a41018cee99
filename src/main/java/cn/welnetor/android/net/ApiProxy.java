/*
 * Builds one shared dynamic proxy that implements TokenProvider, ConnectionProvider and an
 * optional extra interface, routing every call through LoggingInvocationHandler to a new instance
 * of the configured BaseApiClient subclass. configure swaps the class and drops the cached proxy,
 * so the next accessor rebuilds it.
 */
package cn.welnetor.android.net;

import cn.welnetor.android.net.client.BaseApiClient;
import cn.welnetor.android.net.client.SearchLogClient;
import cn.welnetor.android.util.LoggingInvocationHandler;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.oauth.client.AccessToken;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * @desc 实际的API代理生成类
 */
public class ApiProxy {
	private static final ApiProxy INSTANCE = new ApiProxy();
	
	private Class<? extends BaseApiClient> apiClass ;
	private Class<?> extraInterface;
	
	private BaseApiClient client;
	private Object proxy;
	
	private ApiProxy() {
		// Default client class, used until configure is called.
		this.apiClass = SearchLogClient.class;
		this.extraInterface = null;
		
		this.client = null;
		this.proxy = null;
	}
	
	public static ApiProxy getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 用以配置代理
	 * @param apiClazz
	 * @param extraInterface
	 */
	public void configure(Class<? extends BaseApiClient> apiClazz, Class extraInterface) {
		this.apiClass = apiClazz;
		this.extraInterface = extraInterface;
		
		// The old client stays in place until createProxy next builds a new one.
		this.proxy = null;
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one client and proxy.
	 */
	protected synchronized Object createProxy() {
		if (null == this.proxy) {
			try {
				this.client = apiClass.newInstance();
				InvocationHandler h = new LoggingInvocationHandler(client);
				Class<?>[] interfaces = null;
				if (null != extraInterface) {
					// The extra interface takes the last slot; slots 0 and 1 are filled below in
					// both cases.
					interfaces = new Class<?>[3];
					interfaces[2] = extraInterface;
				} else {
					interfaces = new Class<?>[2];
				}
				interfaces[0] = TokenProvider.class;
				interfaces[1] = ConnectionProvider.class;
				proxy = Proxy.newProxyInstance(apiClass.getClassLoader(), interfaces, h);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		
		// Runs on every call, so a token saved after the proxy was built still reaches the client;
		// if either value is empty, the client's current filter stays as it is.
		String tokenValue = PrefUtils.getString("welnetor.accesstoken");
		String keyValue = PrefUtils.getString("welnetor.accesskey");
		
		AccessToken filterTokenS = null;
		if (StringUtils.isNotEmpty(tokenValue) && StringUtils.isNotEmpty(keyValue)) {
			filterTokenS = new AccessToken(tokenValue, keyValue);
			this.client.setFilter(filterTokenS);
		}
		
		return this.proxy;
	}
	
	public TokenProvider getTokenProvider() {
		return (TokenProvider)createProxy();
	}
	
	public ConnectionProvider getConnectionProvider() {
		return (ConnectionProvider)createProxy();
	}
	
	public Object getProxy() {
		return createProxy();
	}
}
