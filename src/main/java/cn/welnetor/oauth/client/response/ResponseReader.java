/*
 * Only wraps the arguments in a Response; the body is parsed later, when an envelope getter needs
 * it.
 */
package cn.welnetor.oauth.client.response;

/**
 * Builds a {@link Response} from what the connection read.
 */
public final class ResponseReader {
	public static Response parse(String body, String contentType, int statusCode) {
		return new Response(body, contentType, statusCode);
	}
}
