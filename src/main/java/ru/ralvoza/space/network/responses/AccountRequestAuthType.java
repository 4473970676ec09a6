/*
 * Authentication types read from the auth_type field of CheckAccountStatusResponse.
 */
package ru.ralvoza.space.network.responses;

public enum  AccountRequestAuthType {
    PASS,
    ESIA
}
