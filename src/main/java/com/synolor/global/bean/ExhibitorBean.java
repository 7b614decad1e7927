package com.synolor.global.bean;

/**
 * An exhibitor card. The server sends the same record as for the exhibitor's live page, so the
 * fields, and getLogo's first-of-array rule, are ExhibitorLiveBean's.
 */
public class ExhibitorBean extends ExhibitorLiveBean {
}
