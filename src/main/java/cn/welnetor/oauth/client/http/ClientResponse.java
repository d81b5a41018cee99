/*
 * Holds the raw body, content type and status, and parses the body into the envelope map only when
 * an envelope getter first needs it, keeping the map for later calls. getBody and getContent
 * return the same text. A null or blank body gives an empty map, so every envelope getter then
 * returns null instead of failing.
 */
package cn.welnetor.oauth.client.http;

import cn.welnetor.jraf.pinyin.JsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A server response: status, body, and the envelope {"data": ..., "errcode": ..., "errmsg": ...}
 * read from a JSON body. Parse errors come out of the getters that read the envelope.
 */
public class ClientResponse {
	public static final String DATA = "data";
	public static final String ERROR_CODE = "errcode";
	public static final String ERROR_MESSAGE = "errmsg";

	private final String body;
	private final String contentType;
	private final int statusCode;
	private LinkedHashMap<String, Object> envelope;

	public ClientResponse(String body, String contentType, int statusCode) {
		this.body = body;
		this.contentType = contentType;
		this.statusCode = statusCode;
	}

	public String getBody() {
		return body;
	}

	public String getContent() {
		return body;
	}

	public String getContentType() {
		return contentType;
	}

	public int getStatusCode() {
		return statusCode;
	}

	private LinkedHashMap<String, Object> getEnvelope() {
		if (envelope == null) {
			if (body == null || body.trim().length() == 0) {
				envelope = new LinkedHashMap<String, Object>();
			} else {
				try {
					envelope = JsonUtils.fromJsonToMap(body);
				} catch (Exception e) {
					// envelope stays null here, so each later envelope getter parses the body
					// again and throws again.
					throw new IllegalStateException("Response is not a JSON object", e);
				}
			}
		}
		return envelope;
	}

	private String getText(String key) {
		Object value = getEnvelope().get(key);
		return value == null ? null : String.valueOf(value);
	}

	public String getErrorCode() {
		return getText(ERROR_CODE);
	}

	public String getErrorMessage() {
		return getText(ERROR_MESSAGE);
	}

	@SuppressWarnings("unchecked")
	public LinkedHashMap<String, Object> getDataMap() {
		Object data = getEnvelope().get(DATA);
		// Only a LinkedHashMap counts; any other data value, lists included, gives null, and
		// getDataList covers lists.
		return data instanceof LinkedHashMap ? (LinkedHashMap<String, Object>) data : null;
	}

	@SuppressWarnings("rawtypes")
	public List getDataList() {
		Object data = getEnvelope().get(DATA);
		return data instanceof List ? (List) data : null;
	}
}
