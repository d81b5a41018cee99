/*
 * Holds the fields of an OAuth 2.0 token reply: access token, MAC key, lifetime, refresh token,
 * scope, token type and user id. Each field carries an @OrmJson name in snake_case. It is the
 * Token that HttpRequester signs with. HttpRequester builds a SecretKeySpec from the client secret
 * and macKey, and this class keeps it in a transient field. It is left out of equality and of Java
 * serialization and is rebuilt on the next signed request.
 */
package cn.welnetor.oauth.client;

import cn.welnetor.jraf.orm.annotation.OrmJson;

import javax.crypto.spec.SecretKeySpec;

/**
 * OAuth 2.0 Access Token
 */
public final class AccessToken implements Token, java.io.Serializable {
    @OrmJson(name = "access_token")
    protected String accessToken;
    
    @OrmJson(name = "mac_key")
    protected String macKey;
    
    @OrmJson(name = "expires_in")
    protected long expiresIn;
    
    @OrmJson(name = "refresh_token")
    protected String refreshToken;

    @OrmJson(name = "scope")
    protected String scope;
    
    @OrmJson(name = "token_type")
    protected String tokenType;
    
    @OrmJson(name = "uid")
    protected String uid;
    
    /**
     * Set only through setMacKeySpec. Being transient, a deserialized token starts with null here,
     * so HttpRequester derives the key again.
     */
    private transient SecretKeySpec macKeySpec;    
    
    public AccessToken() {
    }
    
    /**
     * Leaves expiresIn at 0 and refreshToken, scope, tokenType and uid null. There are no setters
     * for them in this class.
     */
    public AccessToken(String accessToken, String macKey) {
    	this.accessToken = accessToken;
    	this.macKey = macKey;
    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }
    
    @Override
    public void setMacKeySpec(SecretKeySpec keySpec) {
    	macKeySpec = keySpec;
    }
    
    @Override
    public String getMacKey() {
        return this.macKey;
    }
    
    @Override
    public SecretKeySpec getMacKeySpec() {
    	return macKeySpec;
    }
    
    //--------------- equals & hashCode --------------------------------
    
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Compares the seven declared fields one by one and treats two nulls as equal. macKeySpec
		// is left out because it is derived from macKey.
		AccessToken other = (AccessToken) obj;
		if (expiresIn != other.expiresIn)
			return false;

		if (macKey == null) {
			if (other.macKey != null)
				return false;
		} else if (!macKey.equals(other.macKey))
			return false;
		if (refreshToken == null) {
			if (other.refreshToken != null)
				return false;
		} else if (!refreshToken.equals(other.refreshToken))
			return false;
		if (scope == null) {
			if (other.scope != null)
				return false;
		} else if (!scope.equals(other.scope))
			return false;
		if (accessToken == null) {
			if (other.accessToken != null)
				return false;
		} else if (!accessToken.equals(other.accessToken))
			return false;
		if (tokenType == null) {
			if (other.tokenType != null)
				return false;
		} else if (!tokenType.equals(other.tokenType))
			return false;
		if (uid == null) {
			if (other.uid != null)
				return false;
		} else if (!uid.equals(other.uid))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the long into an int by XOR-ing its high and low halves. For expiresIn 7200 the
		// high half is zero, so the term is 7200. It hashes the same fields equals compares, so
		// equal tokens get equal hashes.
		result = prime * result + (int) (expiresIn ^ (expiresIn >>> 32));
		result = prime * result + ((macKey == null) ? 0 : macKey.hashCode());
		result = prime * result + ((refreshToken == null) ? 0 : refreshToken.hashCode());
		result = prime * result + ((scope == null) ? 0 : scope.hashCode());
		result = prime * result + ((accessToken == null) ? 0 : accessToken.hashCode());
		result = prime * result + ((tokenType == null) ? 0 : tokenType.hashCode());
		result = prime * result + ((uid == null) ? 0 : uid.hashCode());
		return result;
	}
    
    public String toString() {
        return "AccessToken [token=" + accessToken + ", expiresIn="
                + expiresIn + ", refreshToken=" + refreshToken + ", scope="
                + scope + ", mac_key=" + macKey + ", tokenType=" + tokenType + ", user=" + uid + "]";
    }
    
}
