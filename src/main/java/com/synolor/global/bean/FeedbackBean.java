package com.synolor.global.bean;

/**
 * Reply of feedback. No field is read yet.
 */
public class FeedbackBean {
}
