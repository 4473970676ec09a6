package ru.ralvoza.space.network.error;

/**
 * One method per global error case, matching APIError's blocked, denied, unauthorized, portfolio
 * and update checks.
 */
public interface IGlobalErrorHandler {
    boolean onUserBlocked(String message);

    boolean onAccessDenied(String message);

    boolean onUnauthorized(String message);

    boolean onPortfolioBlocked(String message);

    boolean onUpdateRequired(String message);
}
