/*
 * getShoppingIndexInfo posts the given form to the store-front URL under the tag "getIndexInfo",
 * with this singleton as the request listener. The reply bytes come back in requestSuccess, are
 * decoded as UTF-8 and mapped onto the class passed with the request, and the outcome is posted on
 * CallBackManager under the same tag. Neither path keeps state between requests.
 */
package com.valrevan.pharmacy.manager;

import com.android.volley.VolleyError;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;
import com.valrevan.pharmacy.entity.index.IndexInfoEntity;

import java.io.UnsupportedEncodingException;

/**
 * Store front requests. The reply's code (1 success) is the result the listeners get under the
 * tag "getIndexInfo"; a failed request or an unreadable reply gives -1 and no data.
 */
public class IndexManager implements RequestListener {

    public static final String INDEX_INFO_URL = "https://app.pharmacy.example:11443/pharmacies-api/index/getIndexInfo.htm";

    private static final String TAG_INDEX_INFO = "getIndexInfo";

    private static final IndexManager instance = new IndexManager();

    private IndexManager() {
    }

    public static IndexManager getInstance() {
        return instance;
    }

    public void getShoppingIndexInfo(RequestParams params) {
        // IndexInfoEntity.class travels with the request and comes back as cls, which is the
        // target type of the parse.
        RequestManager.post(INDEX_INFO_URL, TAG_INDEX_INFO, params, this, IndexInfoEntity.class, false, false);
    }

    @Override
    public void requestSuccess(Object data, Object tag, Class<?> cls, String... keys) {
        Object entity = null;
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch branch is not
            // expected to run; if it did, entity would stay null.
            entity = JsonUtil.jsonToBean(new String((byte[]) data, "UTF-8"), cls);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The instanceof test also covers a null parse result. For example, a reply {"code":1,...}
        // gives listeners result 1 with the entity, and a reply with code 0 gives 0 with the
        // entity.
        if (entity instanceof IndexInfoEntity) {
            CallBackManager.getInstance().finishCallBack(tag.toString(), ((IndexInfoEntity) entity).getCode(), entity, keys);
        } else {
            CallBackManager.getInstance().finishCallBack(tag.toString(), -1, null, keys);
        }
    }

    @Override
    public void requestError(VolleyError error, Object tag, Class<?> cls, String... keys) {
        // Network and server errors look the same to listeners as an unreadable reply: -1 with no
        // data.
        CallBackManager.getInstance().finishCallBack(tag.toString(), -1, null, keys);
    }

    /**
     * No start or resume handling is needed, because the result always goes out through
     * finishCallBack.
     */
    @Override
    public void onResumeCallBack() {
    }

    @Override
    public void onStartCallBack(String... keys) {
    }
}
