package com.lanvaren.questionandanswer.base;

import java.io.Serializable;

/**
 * Envelope of every server reply: {"code", "msg", "data"}. T names the payload of a reply; each
 * subclass declares its own data field, so this class declares none (Gson refuses a field name
 * twice in one hierarchy).
 */
public class BaseModel<T> implements Serializable {
    // 200 success, 401 token missing or replaced by a newer login, any other code a business error
    public int code;
    // shown to the user, on success as well as on failure
    public String msg;

    /**
     * A reply without payload is not empty: subclasses with a data field override this.
     */
    public boolean isNull() {
        return false;
    }

    public boolean isAuthError() {
        return code == 401;
    }

    public boolean isBizError() {
        return code != 200;
    }
}
