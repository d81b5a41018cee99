/*
 * Static, stateless helpers for OAuth requests, all built on encode. joinParameters encodes each
 * name and value, and sign encodes the joined parameter string once more inside its base string,
 * so each value is encoded twice there.
 */
package cn.welnetor.oauth.util;

import cn.welnetor.oauth.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding and signing of OAuth requests. Credentials are Base64 of "user:password"; a signature
 * is the Base64 HMAC-SHA1 of "METHOD&encodedUrl&encodedParams" with the parameters sorted by name.
 */
public final class OAuthUtils {
	private static final String HMAC = "HmacSHA1";

	public static String encode(String s) {
		try {
			// URLEncoder does form encoding. The replaces turn its "+" for a space into "%20" and
			// turn "*", which it leaves alone, into "%2A", so "a b*" gives "a%20b%2A". Null is
			// treated as empty.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20").replace("*", "%2A");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static List<NameValuePair> toParameterList(NameValuePair[] params) {
		// Always returns a new modifiable list, empty for null, so callers can add parameters
		// without touching the array.
		return params == null ? new ArrayList<NameValuePair>() : new ArrayList<NameValuePair>(Arrays.asList(params));
	}

	public static String joinParameters(List<NameValuePair> params, String separator, boolean quote) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : params) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(encode(p.getName())).append('=');
			sb.append(quote ? "\"" + encode(p.getValue()) + "\"" : encode(p.getValue()));
		}
		return sb.toString();
	}

	public static String encodeParameters(NameValuePair[] params) {
		return joinParameters(toParameterList(params), "&", false);
	}

	public static String toQueryString(NameValuePair[] params) {
		return encodeParameters(params);
	}

	public static String encodeCredentials(String user, String password) {
		try {
			return Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static SecretKeySpec buildSecretKey(String secret, String macKey) {
		String key = encode(secret) + "&" + (macKey == null ? "" : encode(macKey));
		try {
			return new SecretKeySpec(key.getBytes("UTF-8"), HMAC);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String sign(String method, String encodedUrl, List<NameValuePair> params, SecretKeySpec key)
			throws GeneralSecurityException, UnsupportedEncodingException {
		// Sorting a copy keeps the caller's order. Names compare case-sensitively by
		// String.compareTo, and equal names keep their relative order because Collections.sort is
		// stable.
		List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
		Collections.sort(sorted, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair a, NameValuePair b) {
				return a.getName().compareTo(b.getName());
			}
		});
		// The URL goes in as given, so it must already be encoded. For POST, url U and parameters
		// b=2, a=1, the base is POST&U&a%3D1%26b%3D2.
		String base = method + "&" + encodedUrl + "&" + encode(joinParameters(sorted, "&", false));
		Mac mac = Mac.getInstance(HMAC);
		mac.init(key);
		return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes("UTF-8")));
	}

	public static String readAsString(InputStream is) throws IOException {
		if (is == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		is.close();
		// Bytes are gathered first and decoded as UTF-8 once, so a character split between two
		// reads stays whole.
		return out.toString("UTF-8");
	}
}
