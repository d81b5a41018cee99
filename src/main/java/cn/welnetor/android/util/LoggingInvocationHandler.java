/*
 * Proxy handler that forwards each call to the wrapped target and logs the method name before and
 * after the call.
 */
package cn.welnetor.android.util;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class LoggingInvocationHandler implements InvocationHandler {
	private Object target;

	public LoggingInvocationHandler(Object target) {
		this.target = target;
	}

	public void afterInvoke(Object result, java.lang.reflect.Method method,
			Object[] args, Object proxy) {
		Log.d("MethodInterceptor", "###############after--invoked:"
				+ method.getName());
	}

	/**
	 * Rethrows the cause of the reflective exception, so proxy callers see the target's own
	 * exception rather than the reflection wrapper.
	 */
	public void handleInvocationException(Throwable ex) throws Throwable {
		Log.e("MethodInterceptor", "Err############throw--invoked:"
				+ ex.getCause().getMessage());
		throw ex.getCause();
	}

	public void beforeInvoke(java.lang.reflect.Method method, Object[] args,
			Object proxy) {
		Log.d("MethodInterceptor", "###############before--invoked:"
				+ method.getName());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		beforeInvoke(method, args, proxy);
		Object res = null;
		try {
			try {
				res = method.invoke(target, args);
			} catch (Exception ex) {
				handleInvocationException(ex);
			}
		} catch (Throwable ex) {
			// The after hook still runs, with a null result, before the failure propagates.
			afterInvoke(null, method, args, proxy);
			throw ex;
		}
		afterInvoke(res, method, args, proxy);
		return res;
	}

}
