package com.synolor.global.util.http;

/**
 * Thrown by the converter for an error reply that carries results. It reaches
 * BaseObserver.onFailure unchanged.
 */
public class ResultException extends RuntimeException {
    private final String errMsg;
    private final String errCode;

    public ResultException(String errMsg, String errCode) {
        super(errCode + ": " + errMsg);
        this.errMsg = errMsg;
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
