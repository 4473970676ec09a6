/*
 * Part of the backend stand-in (stubs/server): the sign-in routes of network/AuthService.java.
 */
package ru.ralvoza.space.stubserver;

public class AuthRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer server) {
    }
}
