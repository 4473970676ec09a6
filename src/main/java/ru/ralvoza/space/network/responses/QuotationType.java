/*
 * BOND, INDEX or EQUITY. Gson sets an unrecognised JSON name to null.
 */
package ru.ralvoza.space.network.responses;

public enum QuotationType {
    BOND,
    INDEX,
    EQUITY
}
