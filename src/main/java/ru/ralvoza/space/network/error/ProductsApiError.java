/*
 * APIError built from an ExtendedPortfolioProductsResponse, copying its status and error and
 * keeping its type string as authType. isTypePin and isTypeTouch compare that string against PIN
 * and TOUCH, ignoring case, and return false when it is null; code stays 200 from the superclass
 * constructor.
 */
package ru.ralvoza.space.network.error;

import ru.ralvoza.space.network.responses.ExtendedPortfolioProductsResponse;

public class ProductsApiError extends APIError {

    private static final String TYPE_PIN = "PIN";
    private static final String TYPE_TOUCH = "TOUCH";

    private String authType;

    public ProductsApiError(ExtendedPortfolioProductsResponse portfolioProductsResponse) {
        setStatus(portfolioProductsResponse.getStatus());
        setError(portfolioProductsResponse.getError());
        authType = portfolioProductsResponse.getType();
    }

    public String getAuthType() {
        return authType;
    }

    public boolean isTypePin() {
        return TYPE_PIN.equalsIgnoreCase(getAuthType());
    }

    public boolean isTypeTouch() {
        return TYPE_TOUCH.equalsIgnoreCase(getAuthType());
    }
}
