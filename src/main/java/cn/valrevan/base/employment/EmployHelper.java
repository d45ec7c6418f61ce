/*
 * Static builders, one for each employment query, each returning a new empty RequestParams so that
 * no two callers share one instance.
 */
package cn.valrevan.base.employment;

import com.jl.request.RequestParams;

class EmployHelper {
    public static RequestParams employRegisterQuery() {
        return new RequestParams();
    }

    public static RequestParams employAssiatanceQuery() {
        return new RequestParams();
    }

    public static RequestParams publicJobQuery() {
        return new RequestParams();
    }

    public static RequestParams trainTestQuery() {
        return new RequestParams();
    }

    public static RequestParams fileAgencyQuery() {
        return new RequestParams();
    }
}
