/*
 * Declares an empty interface with no endpoints.
 */
package ru.ralvoza.space.network;

public interface PortfolioTestService {
}
