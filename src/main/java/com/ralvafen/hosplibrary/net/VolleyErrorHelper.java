/*
 * Turns a Volley failure into a user-facing message string. The order of the type checks decides
 * which string is returned. NoConnectionError extends NetworkError in Volley, so it is tested
 * first and gets its own string rather than the no-internet one. A RequestError also triggers
 * handlerError, which shows a toast and, for code 1000, opens the login screen before its own
 * message is returned.
 */
package com.ralvafen.hosplibrary.net;

import android.content.Context;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ralvafen.hosplibrary.R;
import com.ralvafen.hosplibrary.request.RequestError;
import com.jl.util.UIUtils;

public class VolleyErrorHelper {

    public static String getMessage(VolleyError error, Context context) {
        // Checked before isNetworkProblem so that a NoConnectionError, which is also a
        // NetworkError, maps to this string instead.
        if (error instanceof NoConnectionError) {
            return context.getResources().getString(R.string.exception);
        } else if(error instanceof TimeoutError){
            return context.getResources().getString(R.string.net_timeout);
        }else if (isServerProblem(error)) {
            return context.getResources().getString(R.string.generic_error);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.no_internet);
        } else if(error instanceof RequestError){
            RequestError requestError = (RequestError) error;
            handlerError(requestError,context);
            return error.getMessage();
        }
        // Any other VolleyError type, including a plain VolleyError, falls back to the generic
        // message.
        return context.getResources().getString(R.string.generic_error);
    }

    public static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }
    public static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    public static void handlerError(RequestError error,Context context){
        // Codes other than 1000 and 403 do nothing here, and the caller still receives the error's
        // own message.
        switch (error.getCode()){
            case 1000:
                /**未登录*/
                UIUtils.showToast(context,"您还没有登录，请登录后重试");
                Intent intent = new Intent();
                // The target is set by class name string, so this library has no compile-time
                // reference to the login activity; isLogin=false is passed along as an extra.
                intent.setClassName(context, "com.valrevan.ebao.account.LoginActivity");
                intent.putExtra("isLogin",false);
                context.startActivity(intent);
                break;
            case 403:
                /**您没有权限访问该项功能*/
                UIUtils.showToast(context,"您没有权限访问该项功能");
                break;
            default:
                break;
        }

    }

}
