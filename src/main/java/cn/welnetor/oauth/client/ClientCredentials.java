/*
 * Holds an OAuth client id and secret for HttpRequester to sign requests with. Both setters turn
 * null into an empty string, so the getters never return null.
 */
package cn.welnetor.oauth.client;

import java.io.Serializable;

public final class ClientCredentials implements Serializable {
    private String clientId = null;
    private String clientSecret = null;
	
	public ClientCredentials(String clientId, String clientSecret) {
		setClientId(clientId);
		setClientSecret(clientSecret);
	}
	
	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId == null ? "" : clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret == null ? "" : clientSecret;
	}
}
