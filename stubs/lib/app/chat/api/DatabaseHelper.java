// Stand-in for the database helper of the chat client that app.chat.api copies (the Meiqia client
// core); its vendor classes are not in the tree. SQLite file "meiqia.db" with the customers
// (mq_client) and their messages (mq_message).
package app.chat.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.chat.api.model.Client;
import app.chat.api.model.Message;

/**
 * Keeps one helper per application context. Reads and writes share one connection, and a counter
 * makes only the last closeDatabase matching an openDatabase close it. Each save uses
 * CONFLICT_REPLACE, so saving a customer or message with an existing id overwrites the stored row.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    /** The customers' own details (their avatar). */
    public final ClientStore clientStore = new ClientStore();
    private int openCount;
    private SQLiteDatabase database;

    private final Context app;

    private DatabaseHelper(Context context) {
        super(context, "meiqia.db", null, 1);
        app = context;
    }

    /** One helper per application (a new application, as in each Robolectric test, gets its own). */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table mq_client (track_id text primary key, enterprise_id text, visit_id text, visit_page_id text,"
                + " browser_id text, aes_key text, app_key text, user_id text, avatar text)");
        db.execSQL("create table mq_message (id integer primary key, track_id text, conversation_id integer, created_on integer,"
                + " content text, content_type text, from_type text, sender_type text, status text, media_path text,"
                + " avatar text, agent_nickname text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Each open is matched by a closeDatabase(); the last one closes it. */
    public synchronized SQLiteDatabase openDatabase() {
        openCount++;
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0 && --openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }

    /** The customer with that track id, or with that id of the app's user when byCustomizedId. */
    public Client getClient(SQLiteDatabase db, String id, boolean byCustomizedId) {
        if (id == null) {
            return null;
        }
        Cursor cursor = db.query("mq_client", null, (byCustomizedId ? "user_id" : "track_id") + "=?",
                new String[]{id}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Client client = new Client();
            client.trackId = cursor.getString(cursor.getColumnIndexOrThrow("track_id"));
            client.enterpriseId = cursor.getString(cursor.getColumnIndexOrThrow("enterprise_id"));
            client.visitId = cursor.getString(cursor.getColumnIndexOrThrow("visit_id"));
            client.visitPageId = cursor.getString(cursor.getColumnIndexOrThrow("visit_page_id"));
            client.browserId = cursor.getString(cursor.getColumnIndexOrThrow("browser_id"));
            client.aesKey = cursor.getString(cursor.getColumnIndexOrThrow("aes_key"));
            client.appKey = cursor.getString(cursor.getColumnIndexOrThrow("app_key"));
            client.userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
            return client;
        } finally {
            cursor.close();
        }
    }

    public Client findClient(String trackId) {
        try {
            return getClient(openDatabase(), trackId, false);
        } finally {
            closeDatabase();
        }
    }

    public void saveClient(Client client) {
        ContentValues values = new ContentValues();
        values.put("track_id", client.trackId);
        values.put("enterprise_id", client.enterpriseId);
        values.put("visit_id", client.visitId);
        values.put("visit_page_id", client.visitPageId);
        values.put("browser_id", client.browserId);
        values.put("aes_key", client.aesKey);
        values.put("app_key", client.appKey);
        values.put("user_id", client.userId);
        try {
            openDatabase().insertWithOnConflict("mq_client", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            closeDatabase();
        }
    }

    public void saveMessage(Message message) {
        ContentValues values = new ContentValues();
        values.put("id", message.id);
        values.put("track_id", message.trackId);
        values.put("conversation_id", message.conversationId);
        values.put("created_on", message.createdOn);
        values.put("content", message.content);
        values.put("content_type", message.contentType);
        values.put("from_type", message.fromType);
        values.put("sender_type", message.senderType);
        values.put("status", message.status);
        values.put("media_path", message.mediaPath);
        values.put("avatar", message.avatar);
        values.put("agent_nickname", message.agentNickname);
        try {
            openDatabase().insertWithOnConflict("mq_message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            closeDatabase();
        }
    }

    /** The message at the cursor's row of mq_message. */
    public Message readMessage(Cursor cursor) {
        Message message = new Message(cursor.getString(cursor.getColumnIndexOrThrow("content_type")));
        message.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        message.trackId = cursor.getString(cursor.getColumnIndexOrThrow("track_id"));
        message.conversationId = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_id"));
        message.createdOn = cursor.getLong(cursor.getColumnIndexOrThrow("created_on"));
        message.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        message.fromType = cursor.getString(cursor.getColumnIndexOrThrow("from_type"));
        message.senderType = cursor.getString(cursor.getColumnIndexOrThrow("sender_type"));
        message.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
        message.mediaPath = cursor.getString(cursor.getColumnIndexOrThrow("media_path"));
        message.avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
        message.agentNickname = cursor.getString(cursor.getColumnIndexOrThrow("agent_nickname"));
        return message;
    }

    public class ClientStore {
        /** The customer's avatar, or null when none was stored. */
        public String getAvatar(Client client) {
            if (client == null) {
                return null;
            }
            SQLiteDatabase db = openDatabase();
            try (Cursor cursor = db.query("mq_client", new String[]{"avatar"}, "track_id=?",
                    new String[]{String.valueOf(client.trackId)}, null, null, null)) {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                closeDatabase();
            }
        }
    }
}
