/*
 * Request states read by Gson from request_status in AccountStatusResponsePart.
 */
package ru.ralvoza.space.network.responses;

public enum AccountRequestStatus {
    CREATED,
    DATA_CHECKED,
    DATA_CONFIRMED,
    ACCEPTED,
    DECLINED,
    ESIA_ERROR,
    DOCS_SIGNED
}
