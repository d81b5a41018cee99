/*
 * Adds nothing to ApiResponse and only passes its arguments up; ResponseReader creates its
 * instances.
 */
package cn.welnetor.oauth.client.response;

/**
 * Another name of {@link cn.welnetor.oauth.client.http.ClientResponse}.
 */
public class Response extends ApiResponse {
	public Response(String body, String contentType, int statusCode) {
		super(body, contentType, statusCode);
	}
}
