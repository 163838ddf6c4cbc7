/*
 * Stand-in for the Easemob IM SDK's EMNoActiveCallException: a call operation while there is no
 * call.
 */
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String description) {
        super(803, description);
    }
}
