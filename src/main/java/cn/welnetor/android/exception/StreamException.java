/*
 * Checked IOException subtype offering only the default constructor, without message.
 */
package cn.welnetor.android.exception;

import java.io.IOException;

public class StreamException extends IOException {
}
