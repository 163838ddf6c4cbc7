/*
 * Maps PublishFoundBean to the PUBLISH_FOUND_BEAN table for greenDAO. Properties gives each field
 * an ordinal and a column name, and createTable and dropTable issue the DDL. bindValues copies an
 * entity into a prepared statement, and readEntity copies a cursor row back. All of them must
 * agree on one order: property ordinal n is column n of the CREATE statement, statement parameter
 * n + 1 and cursor position offset + n. An insert writes the new row id into the entity, and
 * stored entities can be updated in place.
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
 * DAO for table "PUBLISH_FOUND_BEAN".
 */
public class PublishFoundBeanDao extends AbstractDao<PublishFoundBean, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat literally.
     */
    public static final String TABLENAME = "PUBLISH_FOUND_BEAN";

    /**
     * Properties of entity PublishFoundBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. Id is the primary key, mapped to "_id", and
         * the only property with the primary-key flag set to true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Field = new Property(2, String.class, "field", false, "FIELD");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property Detail = new Property(5, String.class, "detail", false, "DETAIL");
        public final static Property PicList = new Property(6, String.class, "picList", false, "PIC_LIST");
        public final static Property Period = new Property(7, String.class, "period", false, "PERIOD");
        public final static Property Length = new Property(8, String.class, "length", false, "LENGTH");
        public final static Property LengthStr = new Property(9, String.class, "lengthStr", false, "LENGTH_STR");
        public final static Property Price = new Property(10, String.class, "price", false, "PRICE");
        /**
         * The only primitive property, matching the NOT NULL INTEGER column.
         */
        public final static Property IsAnonymous = new Property(11, boolean.class, "isAnonymous", false, "IS_ANONYMOUS");
        public final static Property Ud_isAnonymous = new Property(12, String.class, "ud_isAnonymous", false, "UD_IS_ANONYMOUS");
        public final static Property Sex = new Property(13, String.class, "sex", false, "SEX");
        public final static Property Edu = new Property(14, String.class, "edu", false, "EDU");
        public final static Property PersonalCity = new Property(15, String.class, "personalCity", false, "PERSONAL_CITY");
        public final static Property Age = new Property(16, String.class, "age", false, "AGE");
        public final static Property PersonalDetail = new Property(17, String.class, "personalDetail", false, "PERSONAL_DETAIL");
        public final static Property Ud_fcs_id = new Property(18, String.class, "ud_fcs_id", false, "UD_FCS_ID");
        public final static Property StartAge = new Property(19, String.class, "startAge", false, "START_AGE");
        public final static Property EndAge = new Property(20, String.class, "endAge", false, "END_AGE");
        public final static Property StartTime = new Property(21, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(22, String.class, "endTime", false, "END_TIME");
    }

    /**
     * Used without a session; the second constructor ties the DAO to a DaoSession.
     */
    public PublishFoundBeanDao(DaoConfig config) {
        super(config);
    }

    public PublishFoundBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table changes nothing. With false, an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing a deleted row's id. KEY is UNIQUE, so a second
        // row with the same non-null key violates the constraint, while SQLite lets several rows
        // hold NULL in that column.
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLISH_FOUND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT UNIQUE ," + // 1: key
                "\"FIELD\" TEXT ," + // 2: field
                "\"TITLE\" TEXT ," + // 3: title
                "\"CITY\" TEXT ," + // 4: city
                "\"DETAIL\" TEXT ," + // 5: detail
                "\"PIC_LIST\" TEXT ," + // 6: picList
                "\"PERIOD\" TEXT ," + // 7: period
                "\"LENGTH\" TEXT ," + // 8: length
                "\"LENGTH_STR\" TEXT ," + // 9: lengthStr
                "\"PRICE\" TEXT ," + // 10: price
                "\"IS_ANONYMOUS\" INTEGER NOT NULL ," + // 11: isAnonymous
                "\"UD_IS_ANONYMOUS\" TEXT ," + // 12: ud_isAnonymous
                "\"SEX\" TEXT ," + // 13: sex
                "\"EDU\" TEXT ," + // 14: edu
                "\"PERSONAL_CITY\" TEXT ," + // 15: personalCity
                "\"AGE\" TEXT ," + // 16: age
                "\"PERSONAL_DETAIL\" TEXT ," + // 17: personalDetail
                "\"UD_FCS_ID\" TEXT ," + // 18: ud_fcs_id
                "\"START_AGE\" TEXT ," + // 19: startAge
                "\"END_AGE\" TEXT ," + // 20: endAge
                "\"START_TIME\" TEXT ," + // 21: startTime
                "\"END_TIME\" TEXT);"); // 22: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLISH_FOUND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublishFoundBean entity) {
        // Clearing first is needed because null fields are skipped below; otherwise a value bound
        // for the previous entity would be written into this entity's column.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which lets SQLite assign the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            // Parameter index is ordinal + 1; for example, key has ordinal 1 and binds to
            // parameter 2.
            stmt.bindString(2, key);
        }
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(3, field);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
        String picList = entity.getPicList();
        if (picList != null) {
            stmt.bindString(7, picList);
        }
        String period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(8, period);
        }
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(9, length);
        }
        String lengthStr = entity.getLengthStr();
        if (lengthStr != null) {
            stmt.bindString(10, lengthStr);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
        // Always bound, as 1 for true and 0 for false, because the column is NOT NULL and the
        // field cannot be null.
        stmt.bindLong(12, entity.getIsAnonymous() ? 1L : 0L);
        String ud_isAnonymous = entity.getUd_isAnonymous();
        if (ud_isAnonymous != null) {
            stmt.bindString(13, ud_isAnonymous);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(14, sex);
        }
        String edu = entity.getEdu();
        if (edu != null) {
            stmt.bindString(15, edu);
        }
        String personalCity = entity.getPersonalCity();
        if (personalCity != null) {
            stmt.bindString(16, personalCity);
        }
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(17, age);
        }
        String personalDetail = entity.getPersonalDetail();
        if (personalDetail != null) {
            stmt.bindString(18, personalDetail);
        }
        String ud_fcs_id = entity.getUd_fcs_id();
        if (ud_fcs_id != null) {
            stmt.bindString(19, ud_fcs_id);
        }
        String startAge = entity.getStartAge();
        if (startAge != null) {
            stmt.bindString(20, startAge);
        }
        String endAge = entity.getEndAge();
        if (endAge != null) {
            stmt.bindString(21, endAge);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(22, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            // endTime, ordinal 22, is the last parameter, 23, matching the 23 columns created
            // above.
            stmt.bindString(23, endTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PublishFoundBean entity) {
        // Same as the DatabaseStatement version, for callers using a raw SQLiteStatement. The two
        // bodies must always be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(3, field);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
        String picList = entity.getPicList();
        if (picList != null) {
            stmt.bindString(7, picList);
        }
        String period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(8, period);
        }
        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(9, length);
        }
        String lengthStr = entity.getLengthStr();
        if (lengthStr != null) {
            stmt.bindString(10, lengthStr);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
        stmt.bindLong(12, entity.getIsAnonymous() ? 1L : 0L);
        String ud_isAnonymous = entity.getUd_isAnonymous();
        if (ud_isAnonymous != null) {
            stmt.bindString(13, ud_isAnonymous);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(14, sex);
        }
        String edu = entity.getEdu();
        if (edu != null) {
            stmt.bindString(15, edu);
        }
        String personalCity = entity.getPersonalCity();
        if (personalCity != null) {
            stmt.bindString(16, personalCity);
        }
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(17, age);
        }
        String personalDetail = entity.getPersonalDetail();
        if (personalDetail != null) {
            stmt.bindString(18, personalDetail);
        }
        String ud_fcs_id = entity.getUd_fcs_id();
        if (ud_fcs_id != null) {
            stmt.bindString(19, ud_fcs_id);
        }
        String startAge = entity.getStartAge();
        if (startAge != null) {
            stmt.bindString(20, startAge);
        }
        String endAge = entity.getEndAge();
        if (endAge != null) {
            stmt.bindString(21, endAge);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(22, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(23, endTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the entity can be read from a
        // wider cursor. The key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PublishFoundBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument overload below.
        PublishFoundBean entity = new PublishFoundBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PublishFoundBean entity, int offset) {
        // Every nullable column is checked with isNull first. For the id this keeps a NULL as null
        // instead of the 0 that getLong would return.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setField(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicList(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPeriod(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLength(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLengthStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // No null check is needed because the column is NOT NULL. Any non-zero value reads as
        // true, so 1 gives true and 0 gives false.
        entity.setIsAnonymous(cursor.getShort(offset + 11) != 0);
        entity.setUd_isAnonymous(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSex(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEdu(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPersonalCity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAge(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPersonalDetail(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUd_fcs_id(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStartAge(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setEndAge(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStartTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setEndTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(PublishFoundBean entity, long rowId) {
        // Called after an insert so the entity carries its new row id, and the same value is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PublishFoundBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PublishFoundBean entity) {
        // Unlike getKey, this throws NullPointerException for a null entity. An entity without an
        // id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that existing instances can be refilled in place, which the three-argument
        // readEntity does through the setters.
        return true;
    }

}
