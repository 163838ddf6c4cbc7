package com.lanvaren.questionandanswer.utils;

import android.content.Context;

import com.lanvaren.questionandanswer.ui.publish.bean.DaoSession;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishThinkBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishThinkBeanDao;

/**
 * Topic drafts, one per user, keyed by the user id; same database as DbController's.
 */
public class ThinkController {
    private static ThinkController instance;

    private final PublishThinkBeanDao dao;

    private ThinkController(DaoSession session) {
        dao = session.getPublishThinkBeanDao();
    }

    public static synchronized ThinkController getInstance(Context context) {
        DaoSession session = DbController.session(context);
        if (instance == null || instance.dao != session.getPublishThinkBeanDao()) {
            instance = new ThinkController(session);
        }
        return instance;
    }

    /**
     * Saves the draft; an earlier draft with the same key is replaced.
     */
    public void insertOrReplace(PublishThinkBean bean) {
        dao.insertOrReplace(bean);
    }

    /**
     * The draft saved under key, or null.
     */
    public PublishThinkBean searchByWhere(String key) {
        return dao.queryBuilder().where(PublishThinkBeanDao.Properties.Key.eq(key)).unique();
    }

    public void delete(String key) {
        dao.queryBuilder().where(PublishThinkBeanDao.Properties.Key.eq(key)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
