/*
 * Recognises one error code; a null error counts as no overflow.
 */
package ru.ralvoza.space.network.responses;

public class VantageBaseResponse extends BaseResponse {
    public boolean isVantageOverflow() {
        return "e_vantage_overflow".equals(error);
    }
}
