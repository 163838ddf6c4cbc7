/*
 * Stand-in for JPush's JPushMessage (the SDK is not served): the outcome of a tag or alias call,
 * under the sequence number the app gave it.
 */
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

public class JPushMessage implements Serializable {
    private final int sequence;
    private final boolean aliasAction;
    private final Set<String> tags;
    private final String alias;

    JPushMessage(int sequence, boolean aliasAction, Set<String> tags, String alias) {
        this.sequence = sequence;
        this.aliasAction = aliasAction;
        this.tags = tags;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    /** 0: done. The tags and alias are kept on the device, so every call succeeds. */
    public int getErrorCode() {
        return 0;
    }

    public boolean isAliasAction() {
        return aliasAction;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getAlias() {
        return alias;
    }
}
