package com.ralvafen.paysdk.net;

/**
 * The pay SDK's name for Volley's cache; its Entry is Volley's (com.android.volley does the
 * network and cache work for this package).
 */
public interface Cache extends com.android.volley.Cache {
}
