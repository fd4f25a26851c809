// Stand-in for the Facebook SDK's AccessToken (com.facebook): the token a successful login carries.
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
