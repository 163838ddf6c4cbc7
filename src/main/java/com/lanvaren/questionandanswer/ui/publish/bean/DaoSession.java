/*
 * greenDAO session that owns the DAOs for PublishFoundBean and PublishThinkBean. The constructor
 * copies each DAO's config from the shared map and sets up that copy's identity scope with the
 * given type. It then builds each DAO on its copy and registers it by entity class. clear empties
 * both identity scopes, so later loads come from the database instead of cached instances.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig publishFoundBeanDaoConfig;
    private final DaoConfig publishThinkBeanDaoConfig;

    private final PublishFoundBeanDao publishFoundBeanDao;
    private final PublishThinkBeanDao publishThinkBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each DAO class, or get returns null and clone throws.
        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map.
        publishFoundBeanDaoConfig = daoConfigMap.get(PublishFoundBeanDao.class).clone();
        publishFoundBeanDaoConfig.initIdentityScope(type);

        publishThinkBeanDaoConfig = daoConfigMap.get(PublishThinkBeanDao.class).clone();
        publishThinkBeanDaoConfig.initIdentityScope(type);

        publishFoundBeanDao = new PublishFoundBeanDao(publishFoundBeanDaoConfig, this);
        publishThinkBeanDao = new PublishThinkBeanDao(publishThinkBeanDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // calls route to the right DAO.
        registerDao(PublishFoundBean.class, publishFoundBeanDao);
        registerDao(PublishThinkBean.class, publishThinkBeanDao);
    }
    
    /**
     * Only the cached entity identities are dropped, and no rows are touched.
     */
    public void clear() {
        publishFoundBeanDaoConfig.clearIdentityScope();
        publishThinkBeanDaoConfig.clearIdentityScope();
    }

    public PublishFoundBeanDao getPublishFoundBeanDao() {
        return publishFoundBeanDao;
    }

    public PublishThinkBeanDao getPublishThinkBeanDao() {
        return publishThinkBeanDao;
    }

}
