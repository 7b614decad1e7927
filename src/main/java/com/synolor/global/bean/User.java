package com.synolor.global.bean;

/**
 * Sender info of a RongMessage. No field is read yet.
 */
public class User {
}
