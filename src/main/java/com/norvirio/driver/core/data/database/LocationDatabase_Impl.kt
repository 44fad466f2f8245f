/*
 * Implements LocationDatabase at schema version 1 with a single `locations` table.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, validates and opens that
 * table and passes lifecycle events on to the registered callbacks, then builds the SQLite helper
 * through the configured factory. createInvalidationTracker makes `locations` the one observed
 * table. getLocationDao lazily builds one shared LocationDaoImpl on first use. clearAllTables
 * empties the table inside a transaction and then compacts the file.
 */
package com.norvirio.driver.core.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.norvirio.driver.core.data.database.dao.LocationDao
import com.norvirio.driver.core.data.database.dao.LocationDaoImpl

@Suppress("ktlint")
internal class LocationDatabase_Impl : LocationDatabase() {
  /**
   * Cached DAO; it is volatile so that the unlocked read in getLocationDao sees an instance
   * published by another thread.
   */
  @Volatile
  private var _locationDao: LocationDaoImpl? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 given to the delegate is the schema version this delegate describes.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(database: SupportSQLiteDatabase): Unit {
        // The primary key is `data` alone, so every row needs a distinct value in that column;
        // both coordinates are NOT NULL REAL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `data` INTEGER NOT NULL, PRIMARY KEY(`data`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The identity hash stored here is the same literal passed as the first hash to
        // RoomOpenHelper below, so a newly created file carries the identity this helper expects.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c587a4828558eb84acf019b938df08fb')")
      }

      public override fun dropAllTables(database: SupportSQLiteDatabase): Unit {
        database.execSQL("DROP TABLE IF EXISTS `locations`")
        // Callbacks learn of the destructive migration only after the table is dropped; mCallbacks
        // may be null, hence the check.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (item: RoomDatabase.Callback in _callbacks) {
            item.onDestructiveMigration(database)
          }
        }
      }

      public override fun onCreate(database: SupportSQLiteDatabase): Unit {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (item: RoomDatabase.Callback in _callbacks) {
            item.onCreate(database)
          }
        }
      }

      public override fun onOpen(database: SupportSQLiteDatabase): Unit {
        // mDatabase is set and the invalidation tracker initialised before the callbacks run, so a
        // callback's onOpen already sees a tracked database.
        mDatabase = database
        internalInitInvalidationTracker(database)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (item: RoomDatabase.Callback in _callbacks) {
            item.onOpen(database)
          }
        }
      }

      public override fun onPostMigrate(database: SupportSQLiteDatabase): Unit {
      }

      public override fun onPreMigrate(database: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers(database)
      }

      public override fun onValidateSchema(database: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Expected shape of `locations`: primaryKeyPosition 0 marks a column outside the key, and
        // 1 marks `data` as the first and only key column.
        val _columnsLocations: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsLocations.put("latitude", TableInfo.Column(
          name = "latitude",
          type = "REAL",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY,
        ))
        _columnsLocations.put("longitude", TableInfo.Column(
          name = "longitude",
          type = "REAL",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY,
        ))
        _columnsLocations.put("data", TableInfo.Column(
          name = "data",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 1,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY,
        ))
        val _foreignKeysLocations: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesLocations: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLocations: TableInfo = TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations)
        // Reads the actual table definition from the open database; TableInfo equality compares it
        // with the expected shape, so a changed column type or nullability fails validation.
        val _existingLocations: TableInfo = TableInfo.read(database, "locations")
        if (!_infoLocations.equals(_existingLocations)) {
          // A mismatch returns false with both shapes in the message instead of throwing here.
          return RoomOpenHelper.ValidationResult(false, """
              |locations(com.norvirio.driver.core.data.database.model.LocationEntity).
              | Expected:
              |""".trimMargin() + _infoLocations + """
              |
              | Found:
              |""".trimMargin() + _existingLocations)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "c587a4828558eb84acf019b938df08fb", "4b3ea5ac9d0c018e53e08e9f0fa859f9")
    // The file name comes from config.name and the callback is the RoomOpenHelper above, so every
    // create, open and migrate event passes through the delegate.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
      .name(config.name)
      .callback(_openCallback)
      .build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun clearAllTables(): Unit {
    // Checked before the writable database is opened, so a main-thread call fails before any work
    // is done.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // The DELETE runs inside a transaction, so if it throws, the rows stay in place.
      _db.execSQL("DELETE FROM `locations`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This runs in finally, after the transaction ends: the WAL checkpoint flushes the log into
      // the main file, and VACUUM is skipped while an outer transaction is still open because
      // SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // There are no shadow or view tables; `locations` is the only table whose changes are reported
    // to observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "locations")
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations are returned, and no migration specs are required below.
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: MutableMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out Any>,
        List<Class<out Any>>>()
    // LocationDao is listed with an empty list, so no type converter classes are required for it.
    _typeConvertersMap.put(LocationDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getLocationDao(): LocationDao {
    // Fast path without locking once the DAO exists; the synchronized block checks again so that
    // concurrent first calls still create only one instance.
    val _dao = _locationDao
    if (_dao != null) {
      return _dao
    }
    synchronized(this) {
      if (_locationDao == null) {
        _locationDao = LocationDaoImpl(this)
      }
      return _locationDao!!
    }
  }
}
