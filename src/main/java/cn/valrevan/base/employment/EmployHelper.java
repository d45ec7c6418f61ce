package cn.valrevan.base.employment;

import com.jl.request.RequestParams;

/**
 * Each method returns a fresh, empty RequestParams. Nothing is added, so callers fill in whatever
 * the query needs.
 */
class EmployHelper {
    public static RequestParams employRegisterQuery() {
        RequestParams mParams = new RequestParams();
        return mParams;
    }

    public static RequestParams employAssiatanceQuery() {
        RequestParams mParams = new RequestParams();
        return mParams;
    }

    public static RequestParams publicJobQuery() {
        RequestParams mParams = new RequestParams();
        return mParams;
    }

    public static RequestParams trainTestQuery() {
        RequestParams mParams = new RequestParams();
        return mParams;
    }

    public static RequestParams fileAgencyQuery() {
        RequestParams mParams = new RequestParams();
        return mParams;
    }
}
