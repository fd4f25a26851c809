// Stand-in for the Meiqia SDK's MeiQiaService (com.meiqia.core), which no registry serves here.
// The SDK's service keeps the chat socket open; this stand-in holds no socket (the chat client the
// app talks to is its own copy in app.chat.api) and only takes the close request.
package com.meiqia.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MeiQiaService extends Service {

    public static final String ACTION_CLOSE_SOCKET = "ACTION_CLOSE_SOCKET";

    /** Set by the client just before it asks this service to close the socket. */
    public static boolean isClosing;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CLOSE_SOCKET.equals(intent.getAction())) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
