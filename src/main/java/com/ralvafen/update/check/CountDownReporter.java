/*
 * Sends a one-off report on its own thread: it posts the app key, the channel and the given
 * version code to the count-down endpoint through UpdateChecker.postRequest, and the reply is only
 * logged, to logcat and to file.
 */
package com.ralvafen.update.check;

import android.content.Context;

import com.ralvafen.update.download.UpdateConfig;
import com.ralvafen.update.util.UpdateLogger;

import java.util.HashMap;
import java.util.Map;

class CountDownReporter extends Thread {
    private final String channel;
    private final int versionCode;
    private final Context context;

    CountDownReporter(String channel, int versionCode, Context context) {
        this.channel = channel;
        this.versionCode = versionCode;
        this.context = context;
    }

    @Override
    public void run() {

        // A null channel becomes an empty string so encodeParams never gets a null value, which
        // URLEncoder.encode would reject by throwing.
        String temChannel = channel == null ? "" : channel;
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("appkey", UpdateConfig.getAppKey());//应用标识
        params.put("channel", temChannel);//渠道标识
        params.put("version", versionCode + "");

        String url = "http://checkversion.example/update-server/autoupd/countDown.htm";
        String json = UpdateChecker.postRequest(context, url, params);
        UpdateLogger.log(json);
        UpdateLogger.logToFile(context, json);
    }
}
