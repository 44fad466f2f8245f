/*
 * Opens and manages the SQLite file behind OrderDatabase, which holds one orders table.
 * createOpenHelper wires in a RoomOpenHelper whose delegate creates, drops, opens and validates
 * that table, and createInvalidationTracker tells Room which table to watch for changes.
 * getOrderDao hands out one lazily built OrderDaoImpl bound to this database. clearAllTables
 * empties orders off the main thread and then compacts the file. The CREATE statement, the
 * expected columns in onValidateSchema and the identity hash must change together, or opening an
 * existing file fails validation.
 */
package com.norvirio.driver.driver.data.database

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
import com.norvirio.driver.driver.data.database.dao.OrderDao
import com.norvirio.driver.driver.data.database.dao.OrderDaoImpl

@Suppress("unchecked_cast", "LocalVariableName", "ClassName")
public class OrderDatabase_Impl : OrderDatabase() {
  /**
   * The DAO is built on the first getOrderDao call and the same instance is returned afterwards,
   * so all callers share one DAO bound to this database.
   */
  private val _orderDao: Lazy<OrderDaoImpl> = lazy {
    OrderDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper
      = config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) 
  {
    public override fun createAllTables(db: SupportSQLiteDatabase): Unit {
      // Nullability mirrors OrderEntity: only unloadingCompany and documents allow NULL, and id is
      // the sole primary key. Date, place and document-list fields are stored as INTEGER or TEXT.
      db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`externalId` TEXT NOT NULL, `clientCompanyId` TEXT NOT NULL, `loadingDate` INTEGER NOT NULL, `unloadingDate` INTEGER NOT NULL, `unloadingCompany` TEXT, `statusActive` INTEGER NOT NULL, `statusText` TEXT NOT NULL, `id` INTEGER NOT NULL, `loadingPlace` TEXT NOT NULL, `documents` TEXT, `unloadingPlace` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))")
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      // Row 42 records the schema hash at creation time, so a later open can tell whether the
      // file's schema still matches this code.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7db01d7f524d6e199eea197ac25382b6')")
    }

    // Only orders is dropped, and room_master_table stays. Registered callbacks are then told that
    // a destructive migration wiped the data.
    public override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
      db.execSQL("DROP TABLE IF EXISTS `orders`")
      val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
      if (_callbacks != null) {
        for (_callback: RoomDatabase.Callback in _callbacks) {
          _callback.onDestructiveMigration(db)
        }
      }
    }

    public override fun onCreate(db: SupportSQLiteDatabase): Unit {
      val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
      if (_callbacks != null) {
        for (_callback: RoomDatabase.Callback in _callbacks) {
          _callback.onCreate(db)
        }
      }
    }

    // mDatabase and the invalidation tracker are set before the user callbacks run, so any
    // callback that queries or observes tables finds them ready.
    public override fun onOpen(db: SupportSQLiteDatabase): Unit {
      mDatabase = db
      internalInitInvalidationTracker(db)
      val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
      if (_callbacks != null) {
        for (_callback: RoomDatabase.Callback in _callbacks) {
          _callback.onOpen(db)
        }
      }
    }

    public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
      dropFtsSyncTriggers(db)
    }

    public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
    }

    // The expected table is built by hand and compared with the live schema read by
    // TableInfo.read. Any difference in a column's name, type, NOT NULL flag or primary-key
    // position fails the check. For example, a file whose documents column is NOT NULL would fail,
    // and the message would print both the expected and the found layout.
    public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
      val _columnsOrders: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
      _columnsOrders.put("externalId", TableInfo.Column("externalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("clientCompanyId", TableInfo.Column("clientCompanyId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("loadingDate", TableInfo.Column("loadingDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("unloadingDate", TableInfo.Column("unloadingDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("unloadingCompany", TableInfo.Column("unloadingCompany", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("statusActive", TableInfo.Column("statusActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("statusText", TableInfo.Column("statusText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      // Primary-key position 1 marks id as the first and only key column, and every other column
      // uses 0.
      _columnsOrders.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("loadingPlace", TableInfo.Column("loadingPlace", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("documents", TableInfo.Column("documents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("unloadingPlace", TableInfo.Column("unloadingPlace", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsOrders.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysOrders: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesOrders: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
      val _infoOrders: TableInfo = TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders)
      val _existingOrders: TableInfo = TableInfo.read(db, "orders")
      if (!_infoOrders.equals(_existingOrders)) {
        return RoomOpenHelper.ValidationResult(false,
            "orders(com.norvirio.driver.driver.data.database.model.OrderEntity).\n Expected:\n" + _infoOrders +
            "\n Found:\n" + _existingOrders)
      }
      return RoomOpenHelper.ValidationResult(true, null)
    }
  }, "7db01d7f524d6e199eea197ac25382b6", "b2a9e3d129d5dabd6e37c32b378d5657")).build())

  /**
   * Only orders is observed, with no FTS shadow tables and no views, so DAO queries on orders are
   * the only ones that get change notifications.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "orders")
  }

  /**
   * assertNotMainThread rejects calls made from the UI thread. The delete runs inside a
   * transaction, so it either removes all rows or none.
   */
  public override fun clearAllTables(): Unit {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `orders`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The WAL checkpoint and VACUUM run in finally even if the delete failed. VACUUM is skipped
      // while an outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * At version 1 no auto-migrations exist, so both the spec set and the migration list are empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getOrderDao(): OrderDao = _orderDao.value

  /**
   * OrderDao is mapped to an empty list, meaning it needs no type converters supplied at build
   * time.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(OrderDao::class.java, emptyList())
    return _typeConvertersMap
  }
}
