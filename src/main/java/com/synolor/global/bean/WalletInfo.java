/*
 * Holds the wallet's id and its balance as text, which callers format.
 */
package com.synolor.global.bean;

/**
 * The user's wallet.
 */
public class WalletInfo {
    private String rowId;
    private String balance;

    public String getRowId() {
        return rowId;
    }

    public String getBalance() {
        return balance;
    }
}
