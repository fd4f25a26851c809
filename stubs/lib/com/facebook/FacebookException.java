// Stand-in for the Facebook SDK's FacebookException (com.facebook), used in place of the served SDK
// (see STUBS.md: the app's calls don't fit the published one, and its login and share need Facebook).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }
}
