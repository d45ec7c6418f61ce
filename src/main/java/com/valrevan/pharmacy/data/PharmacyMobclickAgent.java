/*
 * Static holder for one event agent, shared across the process. The last agent set wins, and
 * setting null turns forwarding off again. onEvent forwards only the two-argument form of the
 * call.
 */
package com.valrevan.pharmacy.data;

import android.content.Context;

import java.util.Map;

/**
 * Passes the pharmacy module's statistics events to the agent the host app sets; without one
 * they are dropped.
 */
public class PharmacyMobclickAgent {

    public interface ClickAgent {
        void onEvent(Context context, String event);

        void onEvent(Context context, String event, Map<String, String> map);
    }

    private static ClickAgent clickAgent;

    public static void setClickAgent(ClickAgent agent) {
        clickAgent = agent;
    }

    public static void onEvent(Context context, String event) {
        // Checked on each call, so events sent before setClickAgent are lost, not queued.
        if (clickAgent != null) {
            clickAgent.onEvent(context, event);
        }
    }
}
