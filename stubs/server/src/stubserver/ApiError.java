// Server stand-in for the app's school server (a replacement, not the real server): an error answer.
package stubserver;

/**
 * Thrown by a handler; answered as HTTP status with {"errcode": code, "errmsg": msg}. A refusal (400) has a
 * four-digit code 1fnn, f the handler's file (0 Users, 1 Classes, 2 Groups, 3 Papers, 4 Videos, 5 Books,
 * 6 Pushlet), since the app shows a 400/401 answer's message only for a code longer than three characters;
 * the token answers keep 104/105.
 */
public class ApiError extends Exception {
	private static final long serialVersionUID = 1L;
	public final int status;
	public final String code;

	public ApiError(int status, String code, String msg) {
		super(msg);
		this.status = status;
		this.code = code;
	}
}
