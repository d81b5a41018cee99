// Server stand-in for the app's school server (a replacement, not the real server): an error answer.
package stubserver;

/** Thrown by a handler; answered as HTTP status with {"errcode": code, "errmsg": msg}. */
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
