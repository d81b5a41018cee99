package cn.welnetor.oauth.client;

/**
 * Logger
 */
public interface LogListener {  
	/**
	 * log http request/response data
	 */
    public void log(String message);
}
