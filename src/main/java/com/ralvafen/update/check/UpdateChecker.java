/*
 * Talks to the update server by HTTP POST. checkUpdate sends the app key, channel and installed
 * version code through postRequest and turns the JSON reply into an EbaoUpdateInfo; it blocks on
 * network I/O, and CheckTask runs it on a thread of its own. postRequest opens the connection with
 * openConnection2, writes the body from encodeParams, reads a 200 reply with readStream and logs
 * each step. reportCountDown reuses postRequest from a separate thread.
 */
package com.ralvafen.update.check;

import android.content.Context;

import com.ralvafen.update.common.EbaoUpdateInfo;
import com.ralvafen.update.download.UpdateConfig;
import com.ralvafen.update.util.UpdateLogger;
import com.ralvafen.update.util.UpdateUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateChecker {

    /**
     * 子线程中检查
     */
    public static EbaoUpdateInfo checkUpdate(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appkey", UpdateConfig.getAppKey());//应用标识
        params.put("channel", UpdateConfig.getChannel());//渠道标识
        params.put("version", UpdateUtils.getVersionCode(context) + "");

        String url = "http://checkversion.example/update-server/autoupd/checkver.htm";
        String json = postRequest(context, url, params);
        
        UpdateLogger.log(json);
        UpdateLogger.logToFile(context, json);

        return parseUpdateInfo(json);
    }

    /**
     * Returns the response body for status 200, the literal text "{code:408}" when connecting or
     * reading times out, and null for any other status or I/O failure, so callers must handle all
     * three outcomes.
     */
    static String postRequest(Context context, String strURL, Map<String, String> params) {
        
        HttpURLConnection urlConnection = null;
        OutputStream out = null;
        
        try {
            urlConnection = openConnection2(strURL, "POST");
            urlConnection.setDoOutput(true);
            
            // write the params
            out = urlConnection.getOutputStream();
            
            if (params != null) {
                UpdateLogger.log(params.toString());
                UpdateLogger.logToFile(context, params.toString());
                out.write(encodeParams(params, "UTF-8"));
            }
            
            out.flush();
            
            // Only status 200 reads the body; any other status falls through to the null return at
            // the end.
            if (urlConnection.getResponseCode() == 200) {
                // read the response
                return readStream(urlConnection.getInputStream());
            }
        } catch (SocketTimeoutException e) {
            UpdateLogger.log(e.toString());
            UpdateLogger.logToFile(context, e.toString());
            // A timeout returns this small JSON text instead of null, so parsing still yields an
            // object, and CheckTask sends result 3 when its code reads "408".
            return "{code:408}";
        } catch (IOException e) {
            UpdateLogger.log(e.toString());
            UpdateLogger.logToFile(context, e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                UpdateLogger.log(e.toString());
                UpdateLogger.logToFile(context, e.toString());
                e.printStackTrace();
            }
            
        }
        return null;
    }

    /**
     * 解析json数据
     */
    private static EbaoUpdateInfo parseUpdateInfo(String json) {
        // Any exception while parsing, whether from a missing body or a malformed one, is
        // swallowed and gives null, which CheckTask reports as result 7.
        try {
            JSONObject obj = new JSONObject(json);
            EbaoUpdateInfo ebaoinfo = new EbaoUpdateInfo(obj);
            
            return ebaoinfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取网络流
     */
    private static String readStream(InputStream inputStream) throws IOException {
        // Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with
        // the platform default charset and closes the input stream.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        while (true) {
            int read = inputStream.read(bytes);
            if (read == -1)
                break;
            out.write(bytes, 0, read);
        }
        inputStream.close();
        String string = out.toString();
        out.close();
        return string;
    }

    /**
     * Builds the connection for strURL after passing it through RequestManager.serverUrl;
     * connecting times out after 5000 ms and reading after 10000 ms, and either one reaches
     * postRequest as a SocketTimeoutException.
     */
    private static HttpURLConnection openConnection2(String strURL, String method) throws IOException {
        URL url = new URL(com.jl.request.RequestManager.serverUrl(strURL));
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod(method);
        urlConnection.setDoInput(true);
        // Identity encoding asks for an uncompressed reply so readStream gets the body bytes
        // unchanged.
        urlConnection.setRequestProperty("Accept-Encoding", "identity");
        urlConnection.addRequestProperty("Connection", "keep-alive");
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(10000);
        return urlConnection;
    }

    /**
     * Form-encodes each key and value and joins them with '=' and '&', leaving a trailing '&'; for
     * example {version=12} becomes the bytes of "version=12&". Pair order follows HashMap
     * iteration, not insertion order.
     */
    private static byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    public static void reportCountDown(Context context, int versionCode, String channelName) {
        new CountDownReporter(channelName, versionCode, context).start();
    }

}
