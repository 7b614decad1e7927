package com.synolor.global.util.http;

/**
 * Reply wrapper of every server call. Code "0" means success; any other code is an error whose
 * text is in message (and, for rejected requests, in results).
 */
public class BaseResponse<T> {
    private String code;
    private String message;
    private T results;
    /**
     * Total number of rows for paged lists, independent of the page size.
     */
    private int count;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResults() {
        return results;
    }

    public int getCount() {
        return count;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
