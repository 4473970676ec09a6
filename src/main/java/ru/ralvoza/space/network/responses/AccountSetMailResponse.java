/*
 * AccountStatusResponsePart with an exact-case check of the error against E_INVALID_STATUS.
 */
package ru.ralvoza.space.network.responses;

import ru.ralvoza.space.network.error.APIError;

public class AccountSetMailResponse extends  AccountStatusResponsePart {

    public boolean isInvalidStatus() {
        return APIError.E_INVALID_STATUS.equals(getError());
    }
}
