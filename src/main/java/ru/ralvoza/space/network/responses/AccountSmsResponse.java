/*
 * Response that adds only predicates over the error field: isNoValidRequest and isDocsRecreated
 * ignore case, while isInvalidStatus and isInvalidCodeStatus require exact case.
 */
package ru.ralvoza.space.network.responses;

import ru.ralvoza.space.network.error.APIError;

public class AccountSmsResponse extends BaseResponse{

    public boolean isNoValidRequest() {
        return APIError.ERROR_NO_VALID_REQUEST.equalsIgnoreCase(error);
    }

    public boolean isDocsRecreated() {
        return APIError.E_DOCS_RECREATED.equalsIgnoreCase(error);
    }

    public boolean isInvalidStatus() {
        return APIError.E_INVALID_STATUS.equals(error);
    }

    public boolean isInvalidCodeStatus() {
        return APIError.E_INVALID_CODE_STATUS.equals(error);
    }
}
