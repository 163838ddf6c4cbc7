/*
 * Maps PublishThinkBean to and from the PUBLISH_THINK_BEAN table through greenDAO's AbstractDao,
 * keyed by the Long id. Writes go through bindValues, which fills statement parameters 1 to 9.
 * Reads go through readEntity, which takes the same nine columns from a cursor, starting at an
 * offset. After an insert, updateKeyAfterInsert puts the new row id into the entity, where getKey
 * and hasKey read it. So the Properties ordinals, the column order in createTable and both
 * bindValues methods must change together.
 */
package com.lanvaren.questionandanswer.ui.publish.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUBLISH_THINK_BEAN".
 */
public class PublishThinkBeanDao extends AbstractDao<PublishThinkBean, Long> {

    /**
     * Must match the table name that createTable and dropTable spell out in their own SQL strings
     * rather than taking from this constant.
     */
    public static final String TABLENAME = "PUBLISH_THINK_BEAN";

    /**
     * Properties of entity PublishThinkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor position relative to the read offset and is one less
         * than its bind index. The last argument is the SQL column name, so Id lives in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Field = new Property(4, String.class, "field", false, "FIELD");
        public final static Property Price = new Property(5, String.class, "price", false, "PRICE");
        public final static Property Length = new Property(6, String.class, "length", false, "LENGTH");
        public final static Property LengthStr = new Property(7, String.class, "lengthStr", false, "LENGTH_STR");
        public final static Property Ud_fcs_id = new Property(8, String.class, "ud_fcs_id", false, "UD_FCS_ID");
    }

    public PublishThinkBeanDao(DaoConfig config) {
        super(config);
    }

    public PublishThinkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so it
        // can run on each schema setup. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because KEY is UNIQUE, a second row with the same owner key breaks the constraint.
        // AUTOINCREMENT keeps _id values from being reused after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLISH_THINK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT UNIQUE ," + // 1: key
                "\"TITLE\" TEXT ," + // 2: title
                "\"CONTENT\" TEXT ," + // 3: content
                "\"FIELD\" TEXT ," + // 4: field
                "\"PRICE\" TEXT ," + // 5: price
                "\"LENGTH\" TEXT ," + // 6: length
                "\"LENGTH_STR\" TEXT ," + // 7: lengthStr
                "\"UD_FCS_ID\" TEXT);"); // 8: ud_fcs_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLISH_THINK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublishThinkBean entity) {
        // The statement is reused, and fields that are null are skipped below. Clearing first
        // makes those parameters NULL instead of the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(5, field);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(7, length);
        }
        String lengthStr = entity.getLengthStr();
        if (lengthStr != null) {
            stmt.bindString(8, lengthStr);
        }
        String ud_fcs_id = entity.getUd_fcs_id();
        if (ud_fcs_id != null) {
            stmt.bindString(9, ud_fcs_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PublishThinkBean entity) {
        // Same bindings as the DatabaseStatement version, written against the platform
        // SQLiteStatement. The two must be kept in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(5, field);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(7, length);
        }
        String lengthStr = entity.getLengthStr();
        if (lengthStr != null) {
            stmt.bindString(8, lengthStr);
        }
        String ud_fcs_id = entity.getUd_fcs_id();
        if (ud_fcs_id != null) {
            stmt.bindString(9, ud_fcs_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. isNull is checked first so a NULL
        // comes back as null and not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PublishThinkBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and lets the three-argument readEntity fill it, so both read paths
        // share one column mapping.
        PublishThinkBean entity = new PublishThinkBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PublishThinkBean entity, int offset) {
        // offset is where this entity's columns start in the row, which lets one cursor row hold
        // more than one entity. Each column is checked with isNull so NULL becomes null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setField(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLength(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLengthStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUd_fcs_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(PublishThinkBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the rowId SQLite returns is _id itself. Writing it
        // back lets later updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PublishThinkBean entity) {
        // A null entity gives a null key here instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PublishThinkBean entity) {
        // Unlike getKey, this dereferences the entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on drafts already stored, matched by id.
        return true;
    }

}
