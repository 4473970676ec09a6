/*
 * Hooks for global error cases, each given a URL and returning a boolean.
 */
package ru.ralvoza.space.network.error;

public interface IGlobalErrorHandler {
    boolean onUserBlocked(String url);

    boolean onAccessDenied(String url);

    boolean onUnauthorized(String url);

    boolean onPortfolioBlocked(String url);

    boolean onUpdateRequired(String url);
}
