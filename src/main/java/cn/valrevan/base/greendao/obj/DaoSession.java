/*
 * greenDAO session that ties the two HR position entities to their DAOs. For each DAO, the
 * constructor clones its DaoConfig from the supplied map, gives the copy an identity scope of the
 * given type, builds the DAO and registers it under its entity class. clear empties both identity
 * scopes.
 */
package cn.valrevan.base.greendao.obj;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DbHrParentDao dbHrParentDao;
    private final DbHrChildDao dbHrChildDao;
    private final DaoConfig dbHrParentDaoConfig;
    private final DaoConfig dbHrChildDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold both DAO classes, or get returns null and clone throws; because the
        // copy is cloned, this session's scope stays apart from the config held in the map.
        dbHrParentDaoConfig = daoConfigMap.get(DbHrParentDao.class).clone();
        dbHrParentDaoConfig.initIdentityScope(type);

        dbHrChildDaoConfig = daoConfigMap.get(DbHrChildDao.class).clone();
        dbHrChildDaoConfig.initIdentityScope(type);

        dbHrParentDao = new DbHrParentDao(dbHrParentDaoConfig, this);
        dbHrChildDao = new DbHrChildDao(dbHrChildDaoConfig, this);

        registerDao(DbHrParent.class, dbHrParentDao);
        registerDao(DbHrChild.class, dbHrChildDao);
    }
    
    public void clear() {
        dbHrParentDaoConfig.getIdentityScope().clear();
        dbHrChildDaoConfig.getIdentityScope().clear();
    }

    public DbHrParentDao getDbHrParentDao() {
        return dbHrParentDao;
    }

    public DbHrChildDao getDbHrChildDao() {
        return dbHrChildDao;
    }

}
