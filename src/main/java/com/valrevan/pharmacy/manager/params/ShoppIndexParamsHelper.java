/*
 * Builds the form for IndexManager.getShoppingIndexInfo from two fields, storeId and version, each
 * passed through exactly as given. A new RequestParams is made on every call.
 */
package com.valrevan.pharmacy.manager.params;

import com.jl.request.RequestParams;

/**
 * Form fields of the store front request.
 */
public class ShoppIndexParamsHelper {

    public static RequestParams getIndexInfoParams(String storeId, String version) {
        RequestParams params = new RequestParams();
        params.put("storeId", storeId);
        params.put("version", version);
        return params;
    }
}
