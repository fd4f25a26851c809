/*
 * Reports an invalid URI to the callback as error 20000, with the exception's text in the message;
 * the chat argument is not kept.
 */
package app.chat.api;


public class UriErrorNotifier implements Runnable {
    public final ApiClient.Callback callback;
    public final Exception exception;

    public UriErrorNotifier(FormBody chat, ApiClient.Callback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (callback != null) {
            // exception must be non-null whenever a callback is set, since its toString is called
            // here.
            callback.onError(20000, new StringBuilder("uri not valid e = ").append(exception.toString()).toString());
        }
    }
}
