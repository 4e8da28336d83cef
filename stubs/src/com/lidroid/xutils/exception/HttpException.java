// Stand-in for the xUtils 2 class of the same name (no registry serves xUtils 2).
// Holds only the members this app calls.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status, or 0 when no status was received (I/O error). */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
