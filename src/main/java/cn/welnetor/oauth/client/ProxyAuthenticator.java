/*
 * Supplies proxy credentials read live from its HttpRequester. It answers proxy challenges only
 * and returns null to origin servers.
 */
package cn.welnetor.oauth.client;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

final class ProxyAuthenticator extends Authenticator {
	final HttpRequester owner;

	ProxyAuthenticator(HttpRequester owner) {
		this.owner = owner;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		if (getRequestorType().equals(RequestorType.PROXY)) {
			return new PasswordAuthentication(owner.proxyUser, owner.proxyPassword.toCharArray());
		} else {
			return null;
		}
	}
}
