/*
 * Wraps Apache HttpClient to send GET, POST, PUT and DELETE requests and return the response body
 * as a string. Each request method builds a fresh client with getHttpClient, sets the JSON content
 * type through setHeader (except the form POST), executes the request and passes the response to
 * processResponse. processResponse runs HandleResponseStatusCode first, then reads the body as
 * UTF-8 and strips the byte order mark that UnicodeBom supplies. Any exception in a request is
 * wrapped in a new HttpException with status -1, so the real status and subtype survive only in
 * its cause.
 */
package com.weltarix.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

public class HttpHelper {

	/**
	 * Generated once per class load, so every multipart header that setFormHeader writes in this
	 * process uses the same boundary.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();

	public static final String CONTENT_TYPE = "application/json; charset=utf-8";
	public static final String CONTENT_TYPE_FORM = "multipart/form-data";
	public static final int CONTENT_LENGTH = 10;
	/**
	 * In seconds; getHttpClient turns them into milliseconds.
	 */
	public static final int TIME_OUT = 10;// connection timeout

	/**
	 * Read timeout in seconds, which becomes 25000 ms in getHttpClient; a response that sends no
	 * data for that long fails the call.
	 */
	public static final int SO_TIMEOUT = 25;// socket timeout

	public static String TAG = "HttpHelper";

	public static String getMethod(String url) throws HttpException {
		try {
			HttpClient client = getHttpClient();
			HttpGet get = new HttpGet(url);
			setHeader(get);
			HttpResponse response = client.execute(get);
			return processResponse(response);
		} catch (Exception e) {
			throw new HttpException(e.getMessage(), e);
		}
	}

	/**
	 * Sends the map as a UTF-8 url-encoded form, and a null map sends an empty form. setHeader is
	 * not called, so the entity's own form content type is the one sent. An encoding failure is
	 * raised before the try block and reaches the caller unwrapped, unlike request failures.
	 */
	public static String postMethod(String url, Map<String, String> paramspairs)
			throws UnsupportedEncodingException, HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (paramspairs != null) {
			for (String key : paramspairs.keySet()) {
				nvps.add(new BasicNameValuePair(key, paramspairs.get(key)));
			}
		}
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");

		try {
			HttpClient client = getHttpClient();
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			return processResponse(response);
		} catch (Exception e) {
			throw new HttpException(e.getMessage(), e);

		}
	}

	/**
	 * Posts param as the raw UTF-8 body with the JSON content type; a null param sends no body.
	 */
	public static String postMethod(String url, String param)
			throws HttpException {
		try {
			HttpClient client = getHttpClient();

			HttpPost post = new HttpPost(url);
			setHeader(post);
			if (param != null) {
				post.setEntity(new StringEntity(param, "UTF-8"));
			}
			HttpResponse response = client.execute(post);
			return processResponse(response);
		} catch (Exception e) {
			throw new HttpException(e.getMessage(), e);
		}

	}

	public static String putMethod(String url, String param)
			throws HttpException {
		try {
			HttpClient client = getHttpClient();

			HttpPut put = new HttpPut(url);
			setHeader(put);
			if (param != null) {
				put.setEntity(new StringEntity(param, "UTF-8"));
			}

			HttpResponse response = client.execute(put);

			return processResponse(response);
		} catch (Exception e) {
			throw new HttpException(e.getMessage(), e);
		}
	}

	public static String deleteMethod(String url) throws HttpException {
		try {
			HttpClient client = getHttpClient();
			HttpDelete delete = new HttpDelete(url);
			setHeader(delete);
			HttpResponse response = client.execute(delete);
			return processResponse(response);
		} catch (Exception e) {
			throw new HttpException(e.getMessage(), e);
		}

	}

	/**
	 * Marks a request as multipart with the shared BOUNDARY and a fixed browser user-agent; the
	 * body parts must be separated with that same boundary to be parsed.
	 */
	public static void setFormHeader(HttpUriRequest request) {
		request.setHeader("Content-Type", "multipart/form-data;boundary="
				+ BOUNDARY);
		request.setHeader("user-agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
	}

	public static void setHeader(HttpUriRequest request) {
		request.setHeader("Content-Type", HttpHelper.CONTENT_TYPE);
	}

	/**
	 * Builds a new client on every call with a 10 s connect timeout and a 25 s read timeout, so
	 * connections are not shared between requests; the 1000 ms connection-manager timeout is
	 * written to the same params object after the client is made.
	 */
	public static HttpClient getHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT * 1000);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		ConnManagerParams.setTimeout(httpParams, 1000);

		return httpClient;
	}

	/**
	 * The status is checked first, so a failing response throws before its body is read. The body
	 * is read one byte at a time into a buffer that starts at 512 bytes and grows, then decoded as
	 * UTF-8, and every U+FEFF mark in it is removed, not only a leading one.
	 */
	public static String processResponse(HttpResponse response)
			throws IllegalStateException, IOException, HttpException {

		HandleResponseStatusCode(response.getStatusLine().getStatusCode());

		final int BUFFER_SIZE = 512;
		InputStream is = response.getEntity().getContent();
		ByteArrayBuffer baf = new ByteArrayBuffer(BUFFER_SIZE);
		int current = 0;
		while ((current = is.read()) != -1) {
			baf.append((byte) current);
		}
		byte[] bytes = baf.toByteArray();

		String host = new StringBuilder(new String(bytes, "UTF-8"))
				.toString();

		// strip the UTF-8 byte order mark
		String re = host.replaceAll(UnicodeBom.getBom("UTF-8"), "");

		return re;
	}

	/**
	 * Only 200 and 201 pass. 403 throws HttpRefusedException, 500, 502 and 503 throw
	 * HttpServerException, and any other code, such as 204 or 301, throws a plain HttpException
	 * that carries the code. The message is getCause plus a newline, for example "404:The URI
	 * requested is invalid...\n".
	 */
	private static void HandleResponseStatusCode(int statusCode)
			throws HttpException {
		String exceptionMessage = getCause(statusCode) + "\n";
		switch (statusCode) {
		case HttpStatus.SC_OK:
		case HttpStatus.SC_CREATED:
			break;

		case HttpStatus.SC_NOT_MODIFIED:
		case HttpStatus.SC_BAD_REQUEST:
		case HttpStatus.SC_NOT_FOUND:
		case HttpStatus.SC_NOT_ACCEPTABLE:
			throw new HttpException(exceptionMessage, statusCode);
		case HttpStatus.SC_FORBIDDEN:
			throw new HttpRefusedException(exceptionMessage, statusCode);
		case HttpStatus.SC_INTERNAL_SERVER_ERROR:
		case HttpStatus.SC_BAD_GATEWAY:
		case HttpStatus.SC_SERVICE_UNAVAILABLE:
			throw new HttpServerException(exceptionMessage, statusCode);
		default:
			throw new HttpException(exceptionMessage, statusCode);

		}

	}

	/**
	 * Builds "code:text" from a fixed description. Unlisted codes get empty text, giving for
	 * example "301:", and 304 leaves cause null, giving "304:null".
	 */
	private static String getCause(int statusCode) {
		String cause = null;
		switch (statusCode) {
		case HttpStatus.SC_NOT_MODIFIED:
			break;
		case HttpStatus.SC_BAD_REQUEST:
			cause = "The request could not be understood by the server due to malformed syntax. The client SHOULD NOT repeat the request without modifications.";
			break;
		case HttpStatus.SC_FORBIDDEN:
			cause = "The server understood the request, but is refusing to fulfill it";
			break;
		case HttpStatus.SC_NOT_FOUND:
			cause = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
			break;
		case HttpStatus.SC_NOT_ACCEPTABLE:
			cause = "The resource identified by the request is only capable of generating response entities which have content characteristics not acceptable according to the accept headers sent in the request. ";
			break;
		case HttpStatus.SC_INTERNAL_SERVER_ERROR:
			cause = "The server encountered an unexpected condition which prevented it from fulfilling the request.";
			break;
		case HttpStatus.SC_BAD_GATEWAY:
			cause = "The server, while acting as a gateway or proxy, received an invalid response from the upstream server it accessed in attempting to fulfill the request.";
			break;
		case HttpStatus.SC_SERVICE_UNAVAILABLE:
			cause = "The server is currently unable to handle the request due to a temporary overloading or maintenance of the server. ";
			break;
		default:
			cause = "";
			break;

		}

		return statusCode + ":" + cause;
	}
}
