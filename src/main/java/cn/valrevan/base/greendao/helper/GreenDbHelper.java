/*
 * Lazily created singleton that holds the greenDAO session obtained from GreenDaoManager.
 */
package cn.valrevan.base.greendao.helper;

import android.content.Context;

import cn.valrevan.base.greendao.obj.DaoSession;

public class GreenDbHelper {
    private static GreenDbHelper instance;
    private DaoSession mDaoSession;
    private GreenDbHelper() {

    }
    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static GreenDbHelper getInstance(Context context){
        if(instance==null){
            instance=new GreenDbHelper();
            instance.mDaoSession= GreenDaoManager.getDaoSession(context);
        }
        return instance;
    }

}
