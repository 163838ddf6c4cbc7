package com.lanvaren.questionandanswer.utils;

import android.content.Context;

import com.lanvaren.questionandanswer.ui.publish.bean.DaoMaster;
import com.lanvaren.questionandanswer.ui.publish.bean.DaoSession;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoundBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoundBeanDao;

/**
 * Demand drafts, one per user, keyed by the user id.
 */
public class DbController {
    private static final String DB_NAME = "drafts.db";
    private static Context sessionContext;
    private static DaoSession session;
    private static DbController instance;

    private final PublishFoundBeanDao dao;

    private DbController(DaoSession session) {
        dao = session.getPublishFoundBeanDao();
    }

    /**
     * One session per application; the draft database is opened on first use.
     */
    static synchronized DaoSession session(Context context) {
        Context app = context.getApplicationContext();
        if (session == null || sessionContext != app) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME);
            session = new DaoMaster(helper.getWritableDb()).newSession();
            sessionContext = app;
        }
        return session;
    }

    public static synchronized DbController getInstance(Context context) {
        DaoSession current = session(context);
        if (instance == null || instance.dao != current.getPublishFoundBeanDao()) {
            instance = new DbController(current);
        }
        return instance;
    }

    /**
     * Saves the draft; an earlier draft with the same key is replaced.
     */
    public void insertOrReplace(PublishFoundBean bean) {
        dao.insertOrReplace(bean);
    }

    /**
     * The draft saved under key, or null.
     */
    public PublishFoundBean searchByWhere(String key) {
        return dao.queryBuilder().where(PublishFoundBeanDao.Properties.Key.eq(key)).unique();
    }

    public void delete(String key) {
        dao.queryBuilder().where(PublishFoundBeanDao.Properties.Key.eq(key)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
