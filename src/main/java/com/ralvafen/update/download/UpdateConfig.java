/*
 * Fixed values exposed through static getters. Changing any of them needs a rebuild, since nothing
 * here can be set at run time, and every caller sees the same key, channel and prompt mode.
 */
package com.ralvafen.update.download;

/**
 * What the update server is told about this app: its key and release channel. With auto prompt
 * on, a found update opens the update dialog itself instead of only telling the listener.
 */
public class UpdateConfig {

    private static final String APP_KEY = "com.valrevan.kf";

    private static final String CHANNEL = "default";

    private static final boolean AUTO_PROMPT = true;

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static boolean isAutoPrompt() {
        return AUTO_PROMPT;
    }
}
