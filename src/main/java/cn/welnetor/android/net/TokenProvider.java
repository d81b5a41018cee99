/*
 * Login operations that trade a username and password, plus an optional captcha code, for an
 * AccessToken.
 */
package cn.welnetor.android.net;

import cn.welnetor.android.exception.CodedException;
import cn.welnetor.oauth.client.AccessToken;

/**
 * 登录接口
 */
public interface TokenProvider {
	public abstract AccessToken loginWithPassword(String username, String password) throws CodedException;
	public abstract AccessToken loginWithCaptcha(String username, String password, String captchaCode) throws CodedException;
}
