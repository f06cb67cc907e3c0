/*
 * Result callback for OpenApiDataServiceBase; the service calls it on the main thread.
 */
package com.syrorex.tv.pm.net;

public interface IOpenApiDataServiceCallback<T> {
	void onGetData(T data);

	void onGetError(int errorCode, String errorMsg, Throwable error);
}
