/*
 * Singleton facade for the employment queries that forwards each call to an Employ with null
 * parameters.
 */
package cn.valrevan.base.employment;

import cn.valrevan.base.abs.manager.AbsManager;
import cn.valrevan.base.callback.CallBackManager;

public class EmployManager extends AbsManager {

    private static EmployManager mInstance;
    private Employ mEmploy;

    private EmployManager() {
    }

    /**
     * Missing parts are filled on every call: first the callback manager, then DefaultEmploy,
     * which is given that same manager so that both use one CallBackManager.
     */
    public static EmployManager getInstance() {
        if (mInstance == null) {
            mInstance = new EmployManager();
        }
        if (mInstance.mCallbackManager == null) {
            mInstance.mCallbackManager = CallBackManager.getInstance();
        }
        if (mInstance.mEmploy == null) {
            mInstance.mEmploy = DefaultEmploy.getInstance();
            mInstance.mEmploy.setCallBack(mInstance.mCallbackManager);
        }
        return mInstance;
    }

    public void employRegisterQuery() {
        mEmploy.employRegisterQuery(null);
    }

    public void employAssiatanceQuery() {
        mEmploy.employAssiatanceQuery(null);
    }

    public void publicJobQuery() {
        mEmploy.publicJobQuery(null);

    }

    public void trainTestQuery() {
        mEmploy.trainTestQuery(null);
    }

    public void fileAgencyQuery() {
        mEmploy.fileAgencyQuery(null);
    }
}
