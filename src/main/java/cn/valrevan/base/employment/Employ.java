/*
 * Package-private base type declaring the five employment queries, each taking RequestParams;
 * DefaultEmploy implements it and EmployManager calls it.
 */
package cn.valrevan.base.employment;

import cn.valrevan.base.abs.obj.AbsBaseObj;

import com.jl.request.RequestParams;

abstract class Employ extends AbsBaseObj {
    public abstract void employRegisterQuery(RequestParams mParams);

    public abstract void employAssiatanceQuery(RequestParams mParams);

    public abstract void publicJobQuery(RequestParams mParams);

    public abstract void trainTestQuery(RequestParams mParams);

    public abstract void fileAgencyQuery(RequestParams mParams);
}
