/*
 * Stand-in for the app's API server, core: a refused request.
 */
package stubserver;

/**
 * A refused request: its msg reaches the user; code 401 means a missing or replaced token.
 */
public class Fail extends RuntimeException {
    final int code;

    public Fail(String msg) {
        this(400, msg);
    }

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
