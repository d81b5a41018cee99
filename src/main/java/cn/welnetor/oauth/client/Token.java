/*
 * The token contract HttpRequester signs with: access token, MAC key and cached derived key.
 */
package cn.welnetor.oauth.client;

import javax.crypto.spec.SecretKeySpec;

public interface Token {
    public String getAccessToken();
    public void setMacKeySpec(SecretKeySpec keySpec);
    public String getMacKey();
    public SecretKeySpec getMacKeySpec();
}
