/*
 * Adds nothing to ClientResponse; the constructor passes body, content type and status straight
 * through.
 */
package cn.welnetor.oauth.client.response;

import cn.welnetor.oauth.client.http.ClientResponse;

/**
 * Another name of {@link ClientResponse}.
 */
public class ApiResponse extends ClientResponse {
	public ApiResponse(String body, String contentType, int statusCode) {
		super(body, contentType, statusCode);
	}
}
