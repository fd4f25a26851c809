package com.dorlalio.dolamall.module.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.search.record.SearchRecordRepository
import com.dorlalio.dolamall.bean.search.SearchRecordItem

/**
 * Object defining the apps database
 * Create a database instance as a singleton object
 * To access the database, create instances of Daos from the database instance you created
 */
@Database(entities = [SearchRecordItem::class], version = 1, exportSchema = false)
abstract class DorlaLioDatabase : RoomDatabase() {
    // returns an instance of our data access object
    abstract fun dao(): SearchRecordRepository

    companion object {

        /**
         * Volatile means the value of an instance variable is never cached thread-locally:
         * all reads and writes go straight to "main memory";
         * The value of INSTANCE will always be up-to-date and
         * the same to all execution threads.
         * It means that changes made by one thread to
         * INSTANCE are visible to all other threads immediately.
         */
        @Volatile
        var INSTANCE: DorlaLioDatabase? = null

        /**
         * getInstance() returns an instance. If an instance is already created, it returns it
         * If an instance doesn't exist, it calls the buildDatabase() function that will:
         * -- Use Room's database builder to create an object called DorlaLioDatabase
         * -- "e-gets-dola.db" is the database file name
         * -- then set the result to INSTANCE
         * Store the result into INSTANCE
         *
         */
        fun getInstance(context: Context): DorlaLioDatabase {
            // return the existing instance without locking
            INSTANCE?.let { return it }
            // multiple threads can ask for the database at the same time, ensure we only initialize
            // it once by using synchronized
            // Only one thread of execution at a time can enter this block of code
            synchronized(this) {
                // copy INSTANCE to a local variable so that Kotlin can smart cast
                var instance = INSTANCE

                // check if the instance is null
                if (instance == null) {
                    // if it is, create the database
                    instance = buildDatabase(context)
                    // set this new database to the cached database
                    INSTANCE = instance
                }

                // return this new created instance
                return instance
            }
        }

        /**
         * Each call builds a new Room instance over the same file, so only getInstance guarantees
         * a single shared one. applicationContext keeps the singleton from holding on to an
         * Activity.
         */
        fun buildDatabase(context: Context): DorlaLioDatabase {
            // Builds a database by getting a database builder for the given Class and Context
            return Room.databaseBuilder(
                context.applicationContext,
                DorlaLioDatabase::class.java,
                "e-gets-dola.db"
            )
                .build()
        }
    }
}
