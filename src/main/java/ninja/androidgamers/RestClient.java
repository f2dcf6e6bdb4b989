/*
 * Sends GET requests through one static AsyncHttpClient and keeps the latest response handler in a
 * static field, so that handler stays reachable while its request runs.
 */
package ninja.androidgamers;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * One shared AsyncHttpClient for the content server's requests.
 */
public class RestClient {
	private static AsyncHttpClient client = new AsyncHttpClient();
	// The client reaches a handler's callbacks through a weak reference only, so the handler of
	// the latest request is held here; otherwise it may be collected before its answer arrives.
	private static AsyncHttpResponseHandler latestHandler;

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler)
			throws ConnectTimeoutException {
		// Each call replaces the held handler, so only the newest request's handler is kept here.
		latestHandler = responseHandler;
		client.get(url, params, responseHandler);
	}
}
