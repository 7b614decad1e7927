package com.synolor.global.util.http;

/**
 * An error reply whose results carry the error text.
 */
public class BaseErrorResponse extends BaseResponse<String> {
}
