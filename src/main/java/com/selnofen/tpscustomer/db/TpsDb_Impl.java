/*
 * Backs the TpsDb Room database. It builds the SQLite open helper, whose callback creates, drops
 * and checks 24 tables. It gives the same 24 table names to an InvalidationTracker, and it hands
 * out one lazily built DAO object per accessor. On a fresh file RoomOpenHelper runs
 * createAllTables and then onCreate; every open then runs onOpen, which stores the database and
 * starts invalidation tracking before user callbacks run. onValidateSchema compares each live
 * table against the column lists written here, so the CREATE statements, the validation maps and
 * the tracker's name list have to change together.
 */
package com.selnofen.tpscustomer.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The suppression applies to the whole class, so new unchecked or deprecation warnings anywhere
 * below will not show up in builds either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TpsDb_Impl extends TpsDb {
  // Each DAO field starts null and is filled at most once by its getter. The field is volatile so
  // that a thread reading it without the lock sees either null or a fully built object. This one
  // holds the AppSettingsDaoImpl created by getAppSettingsDao.
  private volatile AppSettingsDao _appSettingsDao;

// Holds the FacilityDaoImpl built by getParkingDataDao; the converter map pairs ParkingDataDao
// with that same class.
private volatile ParkingDataDao _parkingDataDao;

// Holds the LookupDaoImpl built by getLookupDao.
private volatile LookupDao _lookupDao;

// Holds the CustomerDaoImpl built by getAccountDao.
private volatile AccountDao _accountDao;

// Holds the CreditCardDaoImpl built by getCustomerRecordDao.
private volatile CustomerRecordDao _customerRecordDao;

// Holds the ReservationDaoImpl built by getCustomerDao.
private volatile CustomerDao _customerDao;

// Holds the StateDaoImpl built by getStateDao.
private volatile StateDao _stateDao;

// Holds the CouponDaoImpl built by getCouponDao.
private volatile CouponDao _couponDao;

// Holds the TransactionDaoImpl built by getTransactionDao.
private volatile TransactionDao _transactionDao;

// Holds the FacilityDaoImpl2 built by getFacilityDao, which is a different class from the one
// behind getParkingDataDao.
private volatile FacilityDao _facilityDao;

// Holds the ExpenseProviderDaoImpl built by getReservationDao.
private volatile ReservationDao _reservationDao;

// Holds the VehicleDaoImpl built by getParkingDao.
private volatile ParkingDao _parkingDao;

  // Room's base class calls this while the database object is being set up. It wraps the schema
  // delegate below in a RoomOpenHelper callback and returns whatever helper the configured factory
  // makes, and that helper is what actually opens the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The int passed to Delegate is the schema version this class expects. When the stored version
    // differs, RoomOpenHelper looks for migrations in the configuration and calls back into the
    // delegate below. The two strings after the delegate are the identity hash and the legacy
    // hash; the first must stay equal to the literal written into room_master_table in
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(826) {
      // Runs when RoomOpenHelper creates the schema and again after dropAllTables during a
      // destructive migration. Each statement uses IF NOT EXISTS, so a table that already exists
      // is left as it is, old columns included; only onValidateSchema would catch such a leftover.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Airport is keyed by id alone and every one of its seven columns is NOT NULL, so an
        // insert has to supply all of them. The coordinates are REAL and facilities is a single
        // TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Airport` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `comingSoon` INTEGER NOT NULL, `facilities` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AirportContent is keyed by the TEXT airportCode rather than by a number, so at most one
        // row can exist per code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AirportContent` (`airportCode` TEXT NOT NULL, `facilities` TEXT NOT NULL, PRIMARY KEY(`airportCode`))");
        // AppSettings uses a TEXT id as its key. Its four other columns are all INTEGER NOT NULL,
        // so a settings row cannot leave any of those values empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppSettings` (`id` TEXT NOT NULL, `enableCreditCardFraudProtection` INTEGER NOT NULL, `numberOfAllowedAttemptsToReserve` INTEGER NOT NULL, `attemptsPeriodMinutes` INTEGER NOT NULL, `banPeriodMinutesFromReserve` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Benefits holds one row per customerId. nextLevelName is the only column without NOT
        // NULL, so it is the only value a row may leave null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Benefits` (`customerId` INTEGER NOT NULL, `currentLevelName` TEXT NOT NULL, `currentBenefits` TEXT NOT NULL, `isCurrentLevelHighest` INTEGER NOT NULL, `nextLevelName` TEXT, `nextBenefits` TEXT NOT NULL, PRIMARY KEY(`customerId`))");
        // Coupon is keyed by customerCouponId, not by couponId, so the same couponId can appear in
        // many rows. offer, finePrint, endDate and usedDate may be null; the other eight columns
        // may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Coupon` (`customerCouponId` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `couponId` INTEGER NOT NULL, `couponName` TEXT NOT NULL, `offer` TEXT, `finePrint` TEXT, `endDate` TEXT, `couponDisplayTypeID` INTEGER NOT NULL, `couponCodes` TEXT NOT NULL, `statusId` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `usedDate` TEXT, PRIMARY KEY(`customerCouponId`))");
        // Each of the sixteen CreditCard columns is NOT NULL, including every text field, so a row
        // with any missing value is rejected by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CreditCard` (`id` INTEGER NOT NULL, `customerID` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `lastFour` TEXT NOT NULL, `expDate` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `typeName` TEXT NOT NULL, `zip` TEXT NOT NULL, `nickName` TEXT NOT NULL, `cardName` TEXT NOT NULL, `cardFullName` TEXT NOT NULL, `isCustomerVisible` INTEGER NOT NULL, `isExpired` INTEGER NOT NULL, `isExpiredSoon` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // CustomerToOptIn has its own id key and no index or uniqueness on customerId and optInId.
        // The schema therefore accepts the same pair twice as long as the ids differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerToOptIn` (`id` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `optInId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // ExpenseProviders holds one row per customerId with four INTEGER status columns, all NOT
        // NULL, and four TEXT email columns, all nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExpenseProviders` (`customerId` INTEGER NOT NULL, `certifyStatusId` INTEGER NOT NULL, `certifyEmail` TEXT, `expensifyStatusId` INTEGER NOT NULL, `expensifyEmail` TEXT, `concurStatusId` INTEGER NOT NULL, `concurEmail` TEXT, `chromeRiverStatusId` INTEGER NOT NULL, `chromeRiverEmail` TEXT, PRIMARY KEY(`customerId`))");
        // Facility is the widest table here with 46 columns. Everything up to shuttleOnCallHours
        // is NOT NULL, and every column from reserveButtonText onward is nullable, including the
        // INTEGER bottom_banner_always_show. The snake_case names must be kept exactly, because
        // validation compares names literally.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Facility` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `commonName` TEXT NOT NULL, `address1` TEXT NOT NULL, `city` TEXT NOT NULL, `zip` TEXT NOT NULL, `phone` TEXT NOT NULL, `email` TEXT NOT NULL, `stateName` TEXT NOT NULL, `stateAbbreviation` TEXT NOT NULL, `airportCode` TEXT NOT NULL, `airportID` INTEGER NOT NULL, `airportName` TEXT NOT NULL, `marketId` INTEGER NOT NULL, `marketName` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `gpsID` INTEGER NOT NULL, `hasFacilityParking` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `airportLatitude` REAL NOT NULL, `airportLongitude` REAL NOT NULL, `pickMeUpEnabled` INTEGER NOT NULL, `shuttleStatement` TEXT NOT NULL, `showFastShuttleIcon` INTEGER NOT NULL, `shuttleWaitTimes` TEXT NOT NULL, `shuttleOnCallHours` TEXT NOT NULL, `reserveButtonText` TEXT, `pinUrl` TEXT, `notification_title` TEXT, `notification_message` TEXT, `arrival_headline` TEXT, `arrival_text` TEXT, `arrival_image_url` TEXT, `pickup_headline` TEXT, `pickup_text` TEXT, `pickup_image_url` TEXT, `bottom_banner_headline` TEXT, `bottom_banner_text` TEXT, `bottom_banner_image_url` TEXT, `bottom_banner_always_show` INTEGER, `bottom_banner_date_start` TEXT, `bottom_banner_date_end` TEXT, `bottom_banner_date_start_time` TEXT, `bottom_banner_date_end_time` TEXT, PRIMARY KEY(`id`))");
        // FacilityParking stores facilityId as a plain column with no foreign key or index, so
        // SQLite does not check that the facility exists. customerMessage is the only nullable
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityParking` (`id` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `facilityId` INTEGER NOT NULL, `parkingTypeId` INTEGER NOT NULL, `parkingType` TEXT NOT NULL, `customerMessage` TEXT, `services` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // FacilityPickUpAreas is keyed by facilityGpsId, so each id has at most one row and all of
        // its areas sit in one TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityPickUpAreas` (`facilityGpsId` INTEGER NOT NULL, `pickUpAreas` TEXT NOT NULL, PRIMARY KEY(`facilityGpsId`))");
        // FacilityPoints allows one info value per facilityId because that column is the primary
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FacilityPoints` (`facilityId` INTEGER NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY(`facilityId`))");
        // GeoFence also uses facilityId as its key, so there is one color and one coords text per
        // facility.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeoFence` (`facilityId` INTEGER NOT NULL, `color` TEXT NOT NULL, `coords` TEXT NOT NULL, PRIMARY KEY(`facilityId`))");
        // In GpsFacility the center coordinates are TEXT while distanceToPickup is REAL. Callers
        // must convert the coordinates themselves; SQLite will not do arithmetic on them as
        // numbers here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GpsFacility` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `airportId` INTEGER NOT NULL, `centerLatitude` TEXT NOT NULL, `centerLongitude` TEXT NOT NULL, `customerAppEnabled` INTEGER NOT NULL, `distanceToPickup` REAL NOT NULL, PRIMARY KEY(`id`))");
        // LookupApiModel has a composite key of id and type, so the same id can appear once under
        // each different type. For example, id 3 can exist under two different type strings
        // without a conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LookupApiModel` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`, `type`))");
        // Member has 21 columns keyed by customerId. The nullable ones are aaaNumber,
        // aaaNumberZipCode, isExpressParker, memberQr, phone, zip and the four customer_card_
        // columns; eReceiptEmail sits between them and is still NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Member` (`customerId` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `favoriteLocationId` INTEGER NOT NULL, `balance` INTEGER NOT NULL, `email` TEXT NOT NULL, `fastExitEnabled` INTEGER NOT NULL, `aaaNumber` TEXT, `aaaNumberZipCode` TEXT, `eReceiptEmail` TEXT NOT NULL, `isExpressParker` INTEGER, `memberQr` TEXT, `phone` TEXT, `zip` TEXT, `isMember` INTEGER NOT NULL, `isChaseMember` INTEGER NOT NULL, `tierId` INTEGER NOT NULL, `customer_card_id` INTEGER, `customer_card_number` TEXT, `customer_card_group_id` INTEGER, `customer_card_group_name` TEXT, PRIMARY KEY(`customerId`))");
        // OptInEntity needs an id and a name; description is the only optional value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OptInEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        // ParkingTransaction is the only table whose key is declared inline with AUTOINCREMENT.
        // SQLite assigns a new id when the inserted id is null and never reuses an id from a
        // deleted row. ppaTransactionNumber and message may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingTransaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `customerCardNumber` TEXT NOT NULL, `facilityName` TEXT NOT NULL, `ppaTransactionNumber` TEXT, `pricePaid` REAL NOT NULL, `points` INTEGER NOT NULL, `message` TEXT)");
        // Reservation stores checkin and checkout as TEXT, whereas ReservationDetails stores its
        // checkIn and checkOut as INTEGER, so the two tables cannot be compared column to column
        // without converting. Nine of its sixteen columns are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Reservation` (`id` INTEGER NOT NULL, `checkin` TEXT NOT NULL, `checkout` TEXT NOT NULL, `facilityID` INTEGER NOT NULL, `facilityName` TEXT NOT NULL, `parkingCertificateID` INTEGER, `customerID` INTEGER NOT NULL, `statusId` INTEGER NOT NULL, `statusName` TEXT, `parkingCertificateHash` TEXT, `serviceCertificateId` INTEGER, `airportCode` TEXT, `airportName` TEXT, `facilityParkingName` TEXT, `facilityImageUrl` TEXT, `facilityPinUrl` TEXT, PRIMARY KEY(`id`))");
        // ReservationDetails is keyed by its reservation id and holds 48 columns in one row. These
        // include the price, the permission flags (isEditable, isCancellable, isExtendable), the
        // points figures and a nullable block of car fields from carId to plateStateAbbreviation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReservationDetails` (`id` INTEGER NOT NULL, `facilityParkingId` INTEGER NOT NULL, `checkIn` INTEGER NOT NULL, `checkOut` INTEGER NOT NULL, `facilityId` INTEGER NOT NULL, `facilityName` TEXT, `statusId` INTEGER NOT NULL, `statusName` TEXT, `isDeleted` INTEGER NOT NULL, `totalPrice` REAL NOT NULL, `confirmationText` TEXT, `emailId` INTEGER, `email` TEXT, `customerId` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `isMember` INTEGER NOT NULL, `phoneId` INTEGER, `phoneNumber` TEXT NOT NULL, `lastUsedCreditCardId` INTEGER, `parkingCertificateId` INTEGER, `carCareItems` TEXT NOT NULL, `receiptHtml` TEXT, `warningMessage` TEXT, `isEditable` INTEGER NOT NULL, `isCancellable` INTEGER NOT NULL, `isExtendable` INTEGER NOT NULL, `forbidCancelMessage` TEXT, `forbidEditMessage` TEXT, `qrCode` TEXT, `pointsDetails` TEXT NOT NULL, `isPrepaid` INTEGER NOT NULL, `aaaNumber` TEXT, `aaaZip` TEXT, `pointsUsedOnParking` INTEGER NOT NULL, `pointsUserOnService` INTEGER NOT NULL, `carCareServiceName` TEXT, `parkingTypeName` TEXT, `carId` INTEGER, `plateNumber` TEXT, `modelYear` INTEGER, `makeId` INTEGER, `makeName` TEXT, `colorId` INTEGER, `colorName` TEXT, `plateStateId` INTEGER, `plateStateName` TEXT, `plateStateAbbreviation` TEXT, PRIMARY KEY(`id`))");
        // State is a small table with four columns, all NOT NULL, keyed by id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `State` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `abbreviation` TEXT NOT NULL, `countryId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each of the twenty TierStatusDetails columns is NOT NULL. A row for a customerId must
        // therefore carry every count, name and HTML text, and statusValidThroughDate is stored as
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TierStatusDetails` (`customerId` INTEGER NOT NULL, `currentTierID` INTEGER NOT NULL, `isHighestLevel` INTEGER NOT NULL, `currentMembershipLevelName` TEXT NOT NULL, `currentLevelSectionTitle` TEXT NOT NULL, `nextTierID` INTEGER NOT NULL, `nextMembershipLevelName` TEXT NOT NULL, `nextLevelSectionTitle` TEXT NOT NULL, `nextLevelSectionDescriptionHtml` TEXT NOT NULL, `totalStaysEarned` INTEGER NOT NULL, `totalStaysRequiredToQualify` INTEGER NOT NULL, `totalPointsEarned` INTEGER NOT NULL, `totalPointsRequiredToQualify` INTEGER NOT NULL, `pointsBalance` INTEGER NOT NULL, `freeDaysEarned` INTEGER NOT NULL, `pointsEarnedForOneFreeDay` INTEGER NOT NULL, `totalPointsForOneFreeDay` INTEGER NOT NULL, `pointsForFreeDayDescriptionHtml` TEXT NOT NULL, `favoriteLocationName` TEXT NOT NULL, `statusValidThroughDate` INTEGER NOT NULL, PRIMARY KEY(`customerId`))");
        // TRANSACTION is an SQL keyword, so this table name only works because of the backticks.
        // Every statement that names the table, including the DROP below, needs the same quoting.
        // The key is a TEXT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Transaction` (`id` TEXT NOT NULL, `statusId` INTEGER NOT NULL, `customerID` INTEGER NOT NULL, `facilityID` INTEGER NOT NULL, `reservationId` INTEGER, `monthlySubscriptionID` INTEGER, `isValetTransaction` INTEGER NOT NULL, `entryDateTime` INTEGER, `valet_credit_cardccType` TEXT, `valet_credit_cardlastFour` TEXT, PRIMARY KEY(`id`))");
        // Vehicle needs plate, make, year and color values; stateId, state, countryId and country
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Vehicle` (`id` INTEGER NOT NULL, `plateNumber` TEXT NOT NULL, `carMakeId` INTEGER NOT NULL, `carMake` TEXT NOT NULL, `year` INTEGER NOT NULL, `colorId` INTEGER NOT NULL, `color` TEXT NOT NULL, `stateId` INTEGER, `state` TEXT, `countryId` INTEGER, `country` TEXT, PRIMARY KEY(`id`))");
        // The bookkeeping table is created alongside the entity tables but is not in the
        // validation checks, the drop list or the tracker's table list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row under the fixed key, so running this again after a
        // destructive drop overwrites that row instead of adding a second one. If this literal and
        // the identity hash passed to RoomOpenHelper ever differ, opening the database fails its
        // identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '062ae3f3c30ddcd28773d2ff4bc62450')");
      }

      // RoomOpenHelper calls this when no migration path exists and destructive fallback is
      // allowed; it then calls createAllTables. Only the 24 entity tables are dropped, so
      // room_master_table keeps its row until createAllTables replaces it. Every existing row in
      // those tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Airport`");
        _db.execSQL("DROP TABLE IF EXISTS `AirportContent`");
        _db.execSQL("DROP TABLE IF EXISTS `AppSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `Benefits`");
        _db.execSQL("DROP TABLE IF EXISTS `Coupon`");
        _db.execSQL("DROP TABLE IF EXISTS `CreditCard`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomerToOptIn`");
        _db.execSQL("DROP TABLE IF EXISTS `ExpenseProviders`");
        _db.execSQL("DROP TABLE IF EXISTS `Facility`");
        _db.execSQL("DROP TABLE IF EXISTS `FacilityParking`");
        _db.execSQL("DROP TABLE IF EXISTS `FacilityPickUpAreas`");
        _db.execSQL("DROP TABLE IF EXISTS `FacilityPoints`");
        _db.execSQL("DROP TABLE IF EXISTS `GeoFence`");
        _db.execSQL("DROP TABLE IF EXISTS `GpsFacility`");
        _db.execSQL("DROP TABLE IF EXISTS `LookupApiModel`");
        _db.execSQL("DROP TABLE IF EXISTS `Member`");
        _db.execSQL("DROP TABLE IF EXISTS `OptInEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ParkingTransaction`");
        _db.execSQL("DROP TABLE IF EXISTS `Reservation`");
        _db.execSQL("DROP TABLE IF EXISTS `ReservationDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `State`");
        _db.execSQL("DROP TABLE IF EXISTS `TierStatusDetails`");
        // The backticks are needed here for the same keyword reason as in the CREATE statement; an
        // unquoted DROP TABLE Transaction is a syntax error.
        _db.execSQL("DROP TABLE IF EXISTS `Transaction`");
        _db.execSQL("DROP TABLE IF EXISTS `Vehicle`");
        // mCallbacks is null when no callbacks were registered, so the loop is skipped. The
        // callbacks are told only after all drops are done and before the tables are rebuilt.
        if (mCallbacks != null) {
          // The size is read once before the loop, and callbacks run in the order they are stored
          // in the list.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper runs this right after createAllTables on a new database, so the tables
      // already exist when the callbacks' onCreate runs and code there can insert starting rows.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class works on mDatabase, so it has to be set before the tracker starts and
        // before any callback asks the database object for anything.
        mDatabase = _db;
        // Invalidation tracking is set up on this connection before the callbacks run, so it is
        // already in place by the time callback code touches the tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing has to happen before migrations run, so they start on the database exactly as it
      // was stored.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // do nothing
      }

      // Removes Room's FTS content-sync triggers after a migration. The tracker below is given an
      // empty shadow-table map, so nothing in this schema depends on those triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Called by RoomOpenHelper after tables are created or migrated. For each table it builds
      // the expected TableInfo by hand, reads the live one and compares them, and it returns at
      // the first table that differs. Tables later in the sequence are then not checked in that
      // pass, so a failure message names only the first mismatch.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity is the column count, here 7. Each Column takes the name, the
        // type affinity, the not-null flag, the position in the primary key (0 means not in it)
        // and a default value that is null throughout. For example, the id entry reads INTEGER,
        // true, 1: NOT NULL and the first key column, matching PRIMARY KEY(`id`) in the DDL.
        final HashMap<String, TableInfo.Column> _columnsAirport = new HashMap<String, TableInfo.Column>(7);
        _columnsAirport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAirport.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsAirport.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsAirport.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsAirport.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsAirport.put("comingSoon", new TableInfo.Column("comingSoon", "INTEGER", true, 0, null, 1));
        _columnsAirport.put("facilities", new TableInfo.Column("facilities", "TEXT", true, 0, null, 1));
        // Both sets are empty, so the live table must have no foreign keys and no indices. An
        // index added to the CREATE statement without a matching entry here would make validation
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAirport = new TableInfo("Airport", _columnsAirport, _foreignKeysAirport, _indicesAirport);
        // TableInfo.read queries SQLite's own description of the live table. A table that does not
        // exist comes back with no columns, so the comparison fails.
        final TableInfo _existingAirport = TableInfo.read(_db, "Airport");
        // equals compares the table name, every column's name, affinity, not-null flag and key
        // position, and the foreign key and index sets. Column order does not matter because the
        // columns are held in maps keyed by name.
        if (! _infoAirport.equals(_existingAirport)) {
          // An invalid result makes RoomOpenHelper stop the open with this text. The text gives
          // the entity class, then the expected and the found TableInfo, and that comparison is
          // the quickest way to see which column drifted.
          return new RoomOpenHelper.ValidationResult(false, "Airport(com.selnofen.tpscustomer.vo.Airport).\n"
                  + " Expected:\n" + _infoAirport + "\n"
                  + " Found:\n" + _existingAirport);
        }
        // Two columns: airportCode, with key position 1 because it is the table's only key, and
        // facilities.
        final HashMap<String, TableInfo.Column> _columnsAirportContent = new HashMap<String, TableInfo.Column>(2);
        _columnsAirportContent.put("airportCode", new TableInfo.Column("airportCode", "TEXT", true, 1, null, 1));
        _columnsAirportContent.put("facilities", new TableInfo.Column("facilities", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirportContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirportContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAirportContent = new TableInfo("AirportContent", _columnsAirportContent, _foreignKeysAirportContent, _indicesAirportContent);
        final TableInfo _existingAirportContent = TableInfo.read(_db, "AirportContent");
        if (! _infoAirportContent.equals(_existingAirportContent)) {
          return new RoomOpenHelper.ValidationResult(false, "AirportContent(com.selnofen.tpscustomer.vo.AirportContent).\n"
                  + " Expected:\n" + _infoAirportContent + "\n"
                  + " Found:\n" + _existingAirportContent);
        }
        // Five entries. Note that id is TEXT here, unlike the INTEGER ids elsewhere; changing the
        // id type in the DDL alone would fail this check.
        final HashMap<String, TableInfo.Column> _columnsAppSettings = new HashMap<String, TableInfo.Column>(5);
        _columnsAppSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAppSettings.put("enableCreditCardFraudProtection", new TableInfo.Column("enableCreditCardFraudProtection", "INTEGER", true, 0, null, 1));
        _columnsAppSettings.put("numberOfAllowedAttemptsToReserve", new TableInfo.Column("numberOfAllowedAttemptsToReserve", "INTEGER", true, 0, null, 1));
        _columnsAppSettings.put("attemptsPeriodMinutes", new TableInfo.Column("attemptsPeriodMinutes", "INTEGER", true, 0, null, 1));
        _columnsAppSettings.put("banPeriodMinutesFromReserve", new TableInfo.Column("banPeriodMinutesFromReserve", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppSettings = new TableInfo("AppSettings", _columnsAppSettings, _foreignKeysAppSettings, _indicesAppSettings);
        final TableInfo _existingAppSettings = TableInfo.read(_db, "AppSettings");
        if (! _infoAppSettings.equals(_existingAppSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "AppSettings(com.selnofen.tpscustomer.vo.AppSettings).\n"
                  + " Expected:\n" + _infoAppSettings + "\n"
                  + " Found:\n" + _existingAppSettings);
        }
        // Six columns for Benefits, all marked not-null except nextLevelName.
        final HashMap<String, TableInfo.Column> _columnsBenefits = new HashMap<String, TableInfo.Column>(6);
        _columnsBenefits.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 1, null, 1));
        _columnsBenefits.put("currentLevelName", new TableInfo.Column("currentLevelName", "TEXT", true, 0, null, 1));
        _columnsBenefits.put("currentBenefits", new TableInfo.Column("currentBenefits", "TEXT", true, 0, null, 1));
        _columnsBenefits.put("isCurrentLevelHighest", new TableInfo.Column("isCurrentLevelHighest", "INTEGER", true, 0, null, 1));
        // The false flag mirrors the missing NOT NULL on nextLevelName in the CREATE statement;
        // the two must be changed together.
        _columnsBenefits.put("nextLevelName", new TableInfo.Column("nextLevelName", "TEXT", false, 0, null, 1));
        _columnsBenefits.put("nextBenefits", new TableInfo.Column("nextBenefits", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBenefits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBenefits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBenefits = new TableInfo("Benefits", _columnsBenefits, _foreignKeysBenefits, _indicesBenefits);
        final TableInfo _existingBenefits = TableInfo.read(_db, "Benefits");
        if (! _infoBenefits.equals(_existingBenefits)) {
          return new RoomOpenHelper.ValidationResult(false, "Benefits(com.selnofen.tpscustomer.vo.Benefits).\n"
                  + " Expected:\n" + _infoBenefits + "\n"
                  + " Found:\n" + _existingBenefits);
        }
        // Twelve Coupon columns. The not-null flags are false for offer, finePrint, endDate and
        // usedDate, the same four that lack NOT NULL in the DDL.
        final HashMap<String, TableInfo.Column> _columnsCoupon = new HashMap<String, TableInfo.Column>(12);
        _columnsCoupon.put("customerCouponId", new TableInfo.Column("customerCouponId", "INTEGER", true, 1, null, 1));
        _columnsCoupon.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0, null, 1));
        _columnsCoupon.put("couponId", new TableInfo.Column("couponId", "INTEGER", true, 0, null, 1));
        _columnsCoupon.put("couponName", new TableInfo.Column("couponName", "TEXT", true, 0, null, 1));
        _columnsCoupon.put("offer", new TableInfo.Column("offer", "TEXT", false, 0, null, 1));
        _columnsCoupon.put("finePrint", new TableInfo.Column("finePrint", "TEXT", false, 0, null, 1));
        _columnsCoupon.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsCoupon.put("couponDisplayTypeID", new TableInfo.Column("couponDisplayTypeID", "INTEGER", true, 0, null, 1));
        _columnsCoupon.put("couponCodes", new TableInfo.Column("couponCodes", "TEXT", true, 0, null, 1));
        _columnsCoupon.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, 1));
        _columnsCoupon.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, 1));
        _columnsCoupon.put("usedDate", new TableInfo.Column("usedDate", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoupon = new TableInfo("Coupon", _columnsCoupon, _foreignKeysCoupon, _indicesCoupon);
        final TableInfo _existingCoupon = TableInfo.read(_db, "Coupon");
        if (! _infoCoupon.equals(_existingCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "Coupon(com.selnofen.tpscustomer.vo.Coupon).\n"
                  + " Expected:\n" + _infoCoupon + "\n"
                  + " Found:\n" + _existingCoupon);
        }
        // Sixteen CreditCard columns, and every flag here is true, matching a DDL where each
        // column carries NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCreditCard = new HashMap<String, TableInfo.Column>(16);
        _columnsCreditCard.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCreditCard.put("customerID", new TableInfo.Column("customerID", "INTEGER", true, 0, null, 1));
        _columnsCreditCard.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsCreditCard.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsCreditCard.put("lastFour", new TableInfo.Column("lastFour", "TEXT", true, 0, null, 1));
        _columnsCreditCard.put("expDate", new TableInfo.Column("expDate", "TEXT", true, 0, null, 1));
        _columnsCreditCard.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
        _columnsCreditCard.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, 1));
        _columnsCreditCard.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, 1));
        _columnsCreditCard.put("zip", new TableInfo.Column("zip", "TEXT", true, 0, null, 1));
        _columnsCreditCard.put("nickName", new TableInfo.Column("nickName", "TEXT", true, 0, null, 1));
        _columnsCreditCard.put("cardName", new TableInfo.Column("cardName", "TEXT", true, 0, null, 1));
        _columnsCreditCard.put("cardFullName", new TableInfo.Column("cardFullName", "TEXT", true, 0, null, 1));
        _columnsCreditCard.put("isCustomerVisible", new TableInfo.Column("isCustomerVisible", "INTEGER", true, 0, null, 1));
        _columnsCreditCard.put("isExpired", new TableInfo.Column("isExpired", "INTEGER", true, 0, null, 1));
        _columnsCreditCard.put("isExpiredSoon", new TableInfo.Column("isExpiredSoon", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCreditCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCreditCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCreditCard = new TableInfo("CreditCard", _columnsCreditCard, _foreignKeysCreditCard, _indicesCreditCard);
        final TableInfo _existingCreditCard = TableInfo.read(_db, "CreditCard");
        if (! _infoCreditCard.equals(_existingCreditCard)) {
          return new RoomOpenHelper.ValidationResult(false, "CreditCard(com.selnofen.tpscustomer.vo.CreditCard).\n"
                  + " Expected:\n" + _infoCreditCard + "\n"
                  + " Found:\n" + _existingCreditCard);
        }
        // Three columns, with only id at key position 1; customerId and optInId are ordinary
        // columns, consistent with the empty index set.
        final HashMap<String, TableInfo.Column> _columnsCustomerToOptIn = new HashMap<String, TableInfo.Column>(3);
        _columnsCustomerToOptIn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCustomerToOptIn.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0, null, 1));
        _columnsCustomerToOptIn.put("optInId", new TableInfo.Column("optInId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerToOptIn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerToOptIn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerToOptIn = new TableInfo("CustomerToOptIn", _columnsCustomerToOptIn, _foreignKeysCustomerToOptIn, _indicesCustomerToOptIn);
        final TableInfo _existingCustomerToOptIn = TableInfo.read(_db, "CustomerToOptIn");
        if (! _infoCustomerToOptIn.equals(_existingCustomerToOptIn)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerToOptIn(com.selnofen.tpscustomer.vo.CustomerToOptIn).\n"
                  + " Expected:\n" + _infoCustomerToOptIn + "\n"
                  + " Found:\n" + _existingCustomerToOptIn);
        }
        // Nine columns in alternating pairs: each INTEGER status entry is not-null and each TEXT
        // email entry after it is nullable.
        final HashMap<String, TableInfo.Column> _columnsExpenseProviders = new HashMap<String, TableInfo.Column>(9);
        _columnsExpenseProviders.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 1, null, 1));
        _columnsExpenseProviders.put("certifyStatusId", new TableInfo.Column("certifyStatusId", "INTEGER", true, 0, null, 1));
        _columnsExpenseProviders.put("certifyEmail", new TableInfo.Column("certifyEmail", "TEXT", false, 0, null, 1));
        _columnsExpenseProviders.put("expensifyStatusId", new TableInfo.Column("expensifyStatusId", "INTEGER", true, 0, null, 1));
        _columnsExpenseProviders.put("expensifyEmail", new TableInfo.Column("expensifyEmail", "TEXT", false, 0, null, 1));
        _columnsExpenseProviders.put("concurStatusId", new TableInfo.Column("concurStatusId", "INTEGER", true, 0, null, 1));
        _columnsExpenseProviders.put("concurEmail", new TableInfo.Column("concurEmail", "TEXT", false, 0, null, 1));
        _columnsExpenseProviders.put("chromeRiverStatusId", new TableInfo.Column("chromeRiverStatusId", "INTEGER", true, 0, null, 1));
        _columnsExpenseProviders.put("chromeRiverEmail", new TableInfo.Column("chromeRiverEmail", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpenseProviders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpenseProviders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpenseProviders = new TableInfo("ExpenseProviders", _columnsExpenseProviders, _foreignKeysExpenseProviders, _indicesExpenseProviders);
        final TableInfo _existingExpenseProviders = TableInfo.read(_db, "ExpenseProviders");
        if (! _infoExpenseProviders.equals(_existingExpenseProviders)) {
          return new RoomOpenHelper.ValidationResult(false, "ExpenseProviders(com.selnofen.tpscustomer.vo.ExpenseProviders).\n"
                  + " Expected:\n" + _infoExpenseProviders + "\n"
                  + " Found:\n" + _existingExpenseProviders);
        }
        // Capacity 46 matches the 46 entries below. Removing a column means editing the DDL, this
        // list and the capacity together, although the capacity only sizes the map and does not
        // affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsFacility = new HashMap<String, TableInfo.Column>(46);
        _columnsFacility.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFacility.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFacility.put("commonName", new TableInfo.Column("commonName", "TEXT", true, 0, null, 1));
        _columnsFacility.put("address1", new TableInfo.Column("address1", "TEXT", true, 0, null, 1));
        _columnsFacility.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsFacility.put("zip", new TableInfo.Column("zip", "TEXT", true, 0, null, 1));
        _columnsFacility.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
        _columnsFacility.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsFacility.put("stateName", new TableInfo.Column("stateName", "TEXT", true, 0, null, 1));
        _columnsFacility.put("stateAbbreviation", new TableInfo.Column("stateAbbreviation", "TEXT", true, 0, null, 1));
        _columnsFacility.put("airportCode", new TableInfo.Column("airportCode", "TEXT", true, 0, null, 1));
        _columnsFacility.put("airportID", new TableInfo.Column("airportID", "INTEGER", true, 0, null, 1));
        _columnsFacility.put("airportName", new TableInfo.Column("airportName", "TEXT", true, 0, null, 1));
        _columnsFacility.put("marketId", new TableInfo.Column("marketId", "INTEGER", true, 0, null, 1));
        _columnsFacility.put("marketName", new TableInfo.Column("marketName", "TEXT", true, 0, null, 1));
        _columnsFacility.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsFacility.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsFacility.put("gpsID", new TableInfo.Column("gpsID", "INTEGER", true, 0, null, 1));
        _columnsFacility.put("hasFacilityParking", new TableInfo.Column("hasFacilityParking", "INTEGER", true, 0, null, 1));
        _columnsFacility.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsFacility.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, 1));
        _columnsFacility.put("airportLatitude", new TableInfo.Column("airportLatitude", "REAL", true, 0, null, 1));
        _columnsFacility.put("airportLongitude", new TableInfo.Column("airportLongitude", "REAL", true, 0, null, 1));
        _columnsFacility.put("pickMeUpEnabled", new TableInfo.Column("pickMeUpEnabled", "INTEGER", true, 0, null, 1));
        _columnsFacility.put("shuttleStatement", new TableInfo.Column("shuttleStatement", "TEXT", true, 0, null, 1));
        _columnsFacility.put("showFastShuttleIcon", new TableInfo.Column("showFastShuttleIcon", "INTEGER", true, 0, null, 1));
        _columnsFacility.put("shuttleWaitTimes", new TableInfo.Column("shuttleWaitTimes", "TEXT", true, 0, null, 1));
        _columnsFacility.put("shuttleOnCallHours", new TableInfo.Column("shuttleOnCallHours", "TEXT", true, 0, null, 1));
        // From this entry down to bottom_banner_date_end_time, every not-null flag is false;
        // everything above it is true.
        _columnsFacility.put("reserveButtonText", new TableInfo.Column("reserveButtonText", "TEXT", false, 0, null, 1));
        _columnsFacility.put("pinUrl", new TableInfo.Column("pinUrl", "TEXT", false, 0, null, 1));
        _columnsFacility.put("notification_title", new TableInfo.Column("notification_title", "TEXT", false, 0, null, 1));
        _columnsFacility.put("notification_message", new TableInfo.Column("notification_message", "TEXT", false, 0, null, 1));
        _columnsFacility.put("arrival_headline", new TableInfo.Column("arrival_headline", "TEXT", false, 0, null, 1));
        _columnsFacility.put("arrival_text", new TableInfo.Column("arrival_text", "TEXT", false, 0, null, 1));
        _columnsFacility.put("arrival_image_url", new TableInfo.Column("arrival_image_url", "TEXT", false, 0, null, 1));
        _columnsFacility.put("pickup_headline", new TableInfo.Column("pickup_headline", "TEXT", false, 0, null, 1));
        _columnsFacility.put("pickup_text", new TableInfo.Column("pickup_text", "TEXT", false, 0, null, 1));
        _columnsFacility.put("pickup_image_url", new TableInfo.Column("pickup_image_url", "TEXT", false, 0, null, 1));
        _columnsFacility.put("bottom_banner_headline", new TableInfo.Column("bottom_banner_headline", "TEXT", false, 0, null, 1));
        _columnsFacility.put("bottom_banner_text", new TableInfo.Column("bottom_banner_text", "TEXT", false, 0, null, 1));
        _columnsFacility.put("bottom_banner_image_url", new TableInfo.Column("bottom_banner_image_url", "TEXT", false, 0, null, 1));
        // This is an INTEGER entry inside the nullable run, so a null here is a valid stored
        // value, not zero.
        _columnsFacility.put("bottom_banner_always_show", new TableInfo.Column("bottom_banner_always_show", "INTEGER", false, 0, null, 1));
        _columnsFacility.put("bottom_banner_date_start", new TableInfo.Column("bottom_banner_date_start", "TEXT", false, 0, null, 1));
        _columnsFacility.put("bottom_banner_date_end", new TableInfo.Column("bottom_banner_date_end", "TEXT", false, 0, null, 1));
        _columnsFacility.put("bottom_banner_date_start_time", new TableInfo.Column("bottom_banner_date_start_time", "TEXT", false, 0, null, 1));
        _columnsFacility.put("bottom_banner_date_end_time", new TableInfo.Column("bottom_banner_date_end_time", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacility = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacility = new TableInfo("Facility", _columnsFacility, _foreignKeysFacility, _indicesFacility);
        final TableInfo _existingFacility = TableInfo.read(_db, "Facility");
        if (! _infoFacility.equals(_existingFacility)) {
          return new RoomOpenHelper.ValidationResult(false, "Facility(com.selnofen.tpscustomer.vo.Facility).\n"
                  + " Expected:\n" + _infoFacility + "\n"
                  + " Found:\n" + _existingFacility);
        }
        // Seven FacilityParking columns; customerMessage is the one false flag, and facilityId is
        // not part of the key.
        final HashMap<String, TableInfo.Column> _columnsFacilityParking = new HashMap<String, TableInfo.Column>(7);
        _columnsFacilityParking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFacilityParking.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsFacilityParking.put("facilityId", new TableInfo.Column("facilityId", "INTEGER", true, 0, null, 1));
        _columnsFacilityParking.put("parkingTypeId", new TableInfo.Column("parkingTypeId", "INTEGER", true, 0, null, 1));
        _columnsFacilityParking.put("parkingType", new TableInfo.Column("parkingType", "TEXT", true, 0, null, 1));
        _columnsFacilityParking.put("customerMessage", new TableInfo.Column("customerMessage", "TEXT", false, 0, null, 1));
        _columnsFacilityParking.put("services", new TableInfo.Column("services", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityParking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilityParking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacilityParking = new TableInfo("FacilityParking", _columnsFacilityParking, _foreignKeysFacilityParking, _indicesFacilityParking);
        final TableInfo _existingFacilityParking = TableInfo.read(_db, "FacilityParking");
        if (! _infoFacilityParking.equals(_existingFacilityParking)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityParking(com.selnofen.tpscustomer.vo.FacilityParking).\n"
                  + " Expected:\n" + _infoFacilityParking + "\n"
                  + " Found:\n" + _existingFacilityParking);
        }
        // Two columns, with facilityGpsId as the single key column.
        final HashMap<String, TableInfo.Column> _columnsFacilityPickUpAreas = new HashMap<String, TableInfo.Column>(2);
        _columnsFacilityPickUpAreas.put("facilityGpsId", new TableInfo.Column("facilityGpsId", "INTEGER", true, 1, null, 1));
        _columnsFacilityPickUpAreas.put("pickUpAreas", new TableInfo.Column("pickUpAreas", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityPickUpAreas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilityPickUpAreas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacilityPickUpAreas = new TableInfo("FacilityPickUpAreas", _columnsFacilityPickUpAreas, _foreignKeysFacilityPickUpAreas, _indicesFacilityPickUpAreas);
        final TableInfo _existingFacilityPickUpAreas = TableInfo.read(_db, "FacilityPickUpAreas");
        if (! _infoFacilityPickUpAreas.equals(_existingFacilityPickUpAreas)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityPickUpAreas(com.selnofen.tpscustomer.vo.FacilityPickUpAreas).\n"
                  + " Expected:\n" + _infoFacilityPickUpAreas + "\n"
                  + " Found:\n" + _existingFacilityPickUpAreas);
        }
        // Two columns, with facilityId as key position 1, which allows one info row per facility.
        final HashMap<String, TableInfo.Column> _columnsFacilityPoints = new HashMap<String, TableInfo.Column>(2);
        _columnsFacilityPoints.put("facilityId", new TableInfo.Column("facilityId", "INTEGER", true, 1, null, 1));
        _columnsFacilityPoints.put("info", new TableInfo.Column("info", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFacilityPoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFacilityPoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFacilityPoints = new TableInfo("FacilityPoints", _columnsFacilityPoints, _foreignKeysFacilityPoints, _indicesFacilityPoints);
        final TableInfo _existingFacilityPoints = TableInfo.read(_db, "FacilityPoints");
        if (! _infoFacilityPoints.equals(_existingFacilityPoints)) {
          return new RoomOpenHelper.ValidationResult(false, "FacilityPoints(com.selnofen.tpscustomer.vo.FacilityPoints).\n"
                  + " Expected:\n" + _infoFacilityPoints + "\n"
                  + " Found:\n" + _existingFacilityPoints);
        }
        // Three columns keyed by facilityId; color and coords are both not-null TEXT.
        final HashMap<String, TableInfo.Column> _columnsGeoFence = new HashMap<String, TableInfo.Column>(3);
        _columnsGeoFence.put("facilityId", new TableInfo.Column("facilityId", "INTEGER", true, 1, null, 1));
        _columnsGeoFence.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        _columnsGeoFence.put("coords", new TableInfo.Column("coords", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeoFence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeoFence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeoFence = new TableInfo("GeoFence", _columnsGeoFence, _foreignKeysGeoFence, _indicesGeoFence);
        final TableInfo _existingGeoFence = TableInfo.read(_db, "GeoFence");
        if (! _infoGeoFence.equals(_existingGeoFence)) {
          return new RoomOpenHelper.ValidationResult(false, "GeoFence(com.selnofen.tpscustomer.vo.GeoFence).\n"
                  + " Expected:\n" + _infoGeoFence + "\n"
                  + " Found:\n" + _existingGeoFence);
        }
        // Seven columns. The TEXT affinity on centerLatitude and centerLongitude must match the
        // DDL exactly; declaring them REAL in one place only would fail this check.
        final HashMap<String, TableInfo.Column> _columnsGpsFacility = new HashMap<String, TableInfo.Column>(7);
        _columnsGpsFacility.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGpsFacility.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsGpsFacility.put("airportId", new TableInfo.Column("airportId", "INTEGER", true, 0, null, 1));
        _columnsGpsFacility.put("centerLatitude", new TableInfo.Column("centerLatitude", "TEXT", true, 0, null, 1));
        _columnsGpsFacility.put("centerLongitude", new TableInfo.Column("centerLongitude", "TEXT", true, 0, null, 1));
        _columnsGpsFacility.put("customerAppEnabled", new TableInfo.Column("customerAppEnabled", "INTEGER", true, 0, null, 1));
        _columnsGpsFacility.put("distanceToPickup", new TableInfo.Column("distanceToPickup", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsFacility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsFacility = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGpsFacility = new TableInfo("GpsFacility", _columnsGpsFacility, _foreignKeysGpsFacility, _indicesGpsFacility);
        final TableInfo _existingGpsFacility = TableInfo.read(_db, "GpsFacility");
        if (! _infoGpsFacility.equals(_existingGpsFacility)) {
          return new RoomOpenHelper.ValidationResult(false, "GpsFacility(com.selnofen.tpscustomer.vo.GpsFacility).\n"
                  + " Expected:\n" + _infoGpsFacility + "\n"
                  + " Found:\n" + _existingGpsFacility);
        }
        // Three columns, two of them in the key.
        final HashMap<String, TableInfo.Column> _columnsLookupApiModel = new HashMap<String, TableInfo.Column>(3);
        _columnsLookupApiModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLookupApiModel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // type has key position 2, after id at position 1, which encodes PRIMARY KEY(`id`,
        // `type`). Swapping the positions or dropping type from the key would not match the live
        // table.
        _columnsLookupApiModel.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLookupApiModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLookupApiModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLookupApiModel = new TableInfo("LookupApiModel", _columnsLookupApiModel, _foreignKeysLookupApiModel, _indicesLookupApiModel);
        final TableInfo _existingLookupApiModel = TableInfo.read(_db, "LookupApiModel");
        if (! _infoLookupApiModel.equals(_existingLookupApiModel)) {
          return new RoomOpenHelper.ValidationResult(false, "LookupApiModel(com.selnofen.tpscustomer.vo.LookupApiModel).\n"
                  + " Expected:\n" + _infoLookupApiModel + "\n"
                  + " Found:\n" + _existingLookupApiModel);
        }
        // Twenty-one Member columns keyed by customerId at position 1, with the nullable set
        // listed alongside the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMember = new HashMap<String, TableInfo.Column>(21);
        _columnsMember.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 1, null, 1));
        _columnsMember.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsMember.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsMember.put("favoriteLocationId", new TableInfo.Column("favoriteLocationId", "INTEGER", true, 0, null, 1));
        _columnsMember.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, 1));
        _columnsMember.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsMember.put("fastExitEnabled", new TableInfo.Column("fastExitEnabled", "INTEGER", true, 0, null, 1));
        _columnsMember.put("aaaNumber", new TableInfo.Column("aaaNumber", "TEXT", false, 0, null, 1));
        _columnsMember.put("aaaNumberZipCode", new TableInfo.Column("aaaNumberZipCode", "TEXT", false, 0, null, 1));
        // eReceiptEmail stays not-null even though the entries on both sides of it are nullable.
        _columnsMember.put("eReceiptEmail", new TableInfo.Column("eReceiptEmail", "TEXT", true, 0, null, 1));
        _columnsMember.put("isExpressParker", new TableInfo.Column("isExpressParker", "INTEGER", false, 0, null, 1));
        _columnsMember.put("memberQr", new TableInfo.Column("memberQr", "TEXT", false, 0, null, 1));
        _columnsMember.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsMember.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, 1));
        _columnsMember.put("isMember", new TableInfo.Column("isMember", "INTEGER", true, 0, null, 1));
        _columnsMember.put("isChaseMember", new TableInfo.Column("isChaseMember", "INTEGER", true, 0, null, 1));
        _columnsMember.put("tierId", new TableInfo.Column("tierId", "INTEGER", true, 0, null, 1));
        _columnsMember.put("customer_card_id", new TableInfo.Column("customer_card_id", "INTEGER", false, 0, null, 1));
        _columnsMember.put("customer_card_number", new TableInfo.Column("customer_card_number", "TEXT", false, 0, null, 1));
        _columnsMember.put("customer_card_group_id", new TableInfo.Column("customer_card_group_id", "INTEGER", false, 0, null, 1));
        _columnsMember.put("customer_card_group_name", new TableInfo.Column("customer_card_group_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMember = new TableInfo("Member", _columnsMember, _foreignKeysMember, _indicesMember);
        final TableInfo _existingMember = TableInfo.read(_db, "Member");
        if (! _infoMember.equals(_existingMember)) {
          return new RoomOpenHelper.ValidationResult(false, "Member(com.selnofen.tpscustomer.vo.Member).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
        // Three columns; description is the only false flag.
        final HashMap<String, TableInfo.Column> _columnsOptInEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsOptInEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsOptInEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsOptInEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOptInEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOptInEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOptInEntity = new TableInfo("OptInEntity", _columnsOptInEntity, _foreignKeysOptInEntity, _indicesOptInEntity);
        final TableInfo _existingOptInEntity = TableInfo.read(_db, "OptInEntity");
        if (! _infoOptInEntity.equals(_existingOptInEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OptInEntity(com.selnofen.tpscustomer.vo.OptInEntity).\n"
                  + " Expected:\n" + _infoOptInEntity + "\n"
                  + " Found:\n" + _existingOptInEntity);
        }
        // Eight columns. The inline AUTOINCREMENT key in the DDL shows up here simply as an
        // INTEGER, not-null id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsParkingTransaction = new HashMap<String, TableInfo.Column>(8);
        _columnsParkingTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsParkingTransaction.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsParkingTransaction.put("customerCardNumber", new TableInfo.Column("customerCardNumber", "TEXT", true, 0, null, 1));
        _columnsParkingTransaction.put("facilityName", new TableInfo.Column("facilityName", "TEXT", true, 0, null, 1));
        _columnsParkingTransaction.put("ppaTransactionNumber", new TableInfo.Column("ppaTransactionNumber", "TEXT", false, 0, null, 1));
        _columnsParkingTransaction.put("pricePaid", new TableInfo.Column("pricePaid", "REAL", true, 0, null, 1));
        _columnsParkingTransaction.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, 1));
        _columnsParkingTransaction.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParkingTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParkingTransaction = new TableInfo("ParkingTransaction", _columnsParkingTransaction, _foreignKeysParkingTransaction, _indicesParkingTransaction);
        final TableInfo _existingParkingTransaction = TableInfo.read(_db, "ParkingTransaction");
        if (! _infoParkingTransaction.equals(_existingParkingTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "ParkingTransaction(com.selnofen.tpscustomer.vo.ParkingTransaction).\n"
                  + " Expected:\n" + _infoParkingTransaction + "\n"
                  + " Found:\n" + _existingParkingTransaction);
        }
        // Sixteen Reservation columns. checkin and checkout carry TEXT affinity here, so the same
        // type must stay in the DDL.
        final HashMap<String, TableInfo.Column> _columnsReservation = new HashMap<String, TableInfo.Column>(16);
        _columnsReservation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReservation.put("checkin", new TableInfo.Column("checkin", "TEXT", true, 0, null, 1));
        _columnsReservation.put("checkout", new TableInfo.Column("checkout", "TEXT", true, 0, null, 1));
        _columnsReservation.put("facilityID", new TableInfo.Column("facilityID", "INTEGER", true, 0, null, 1));
        _columnsReservation.put("facilityName", new TableInfo.Column("facilityName", "TEXT", true, 0, null, 1));
        _columnsReservation.put("parkingCertificateID", new TableInfo.Column("parkingCertificateID", "INTEGER", false, 0, null, 1));
        _columnsReservation.put("customerID", new TableInfo.Column("customerID", "INTEGER", true, 0, null, 1));
        _columnsReservation.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, 1));
        _columnsReservation.put("statusName", new TableInfo.Column("statusName", "TEXT", false, 0, null, 1));
        _columnsReservation.put("parkingCertificateHash", new TableInfo.Column("parkingCertificateHash", "TEXT", false, 0, null, 1));
        _columnsReservation.put("serviceCertificateId", new TableInfo.Column("serviceCertificateId", "INTEGER", false, 0, null, 1));
        _columnsReservation.put("airportCode", new TableInfo.Column("airportCode", "TEXT", false, 0, null, 1));
        _columnsReservation.put("airportName", new TableInfo.Column("airportName", "TEXT", false, 0, null, 1));
        _columnsReservation.put("facilityParkingName", new TableInfo.Column("facilityParkingName", "TEXT", false, 0, null, 1));
        _columnsReservation.put("facilityImageUrl", new TableInfo.Column("facilityImageUrl", "TEXT", false, 0, null, 1));
        _columnsReservation.put("facilityPinUrl", new TableInfo.Column("facilityPinUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReservation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReservation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReservation = new TableInfo("Reservation", _columnsReservation, _foreignKeysReservation, _indicesReservation);
        final TableInfo _existingReservation = TableInfo.read(_db, "Reservation");
        if (! _infoReservation.equals(_existingReservation)) {
          return new RoomOpenHelper.ValidationResult(false, "Reservation(com.selnofen.tpscustomer.vo.Reservation).\n"
                  + " Expected:\n" + _infoReservation + "\n"
                  + " Found:\n" + _existingReservation);
        }
        // Capacity 48 matches the 48 entries that follow for ReservationDetails.
        final HashMap<String, TableInfo.Column> _columnsReservationDetails = new HashMap<String, TableInfo.Column>(48);
        _columnsReservationDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReservationDetails.put("facilityParkingId", new TableInfo.Column("facilityParkingId", "INTEGER", true, 0, null, 1));
        // Here checkIn and checkOut are INTEGER, unlike the TEXT checkin and checkout in
        // Reservation, and each table is checked against its own declaration.
        _columnsReservationDetails.put("checkIn", new TableInfo.Column("checkIn", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("checkOut", new TableInfo.Column("checkOut", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("facilityId", new TableInfo.Column("facilityId", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("facilityName", new TableInfo.Column("facilityName", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("statusName", new TableInfo.Column("statusName", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("totalPrice", new TableInfo.Column("totalPrice", "REAL", true, 0, null, 1));
        _columnsReservationDetails.put("confirmationText", new TableInfo.Column("confirmationText", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("emailId", new TableInfo.Column("emailId", "INTEGER", false, 0, null, 1));
        _columnsReservationDetails.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsReservationDetails.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsReservationDetails.put("isMember", new TableInfo.Column("isMember", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("phoneId", new TableInfo.Column("phoneId", "INTEGER", false, 0, null, 1));
        _columnsReservationDetails.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsReservationDetails.put("lastUsedCreditCardId", new TableInfo.Column("lastUsedCreditCardId", "INTEGER", false, 0, null, 1));
        _columnsReservationDetails.put("parkingCertificateId", new TableInfo.Column("parkingCertificateId", "INTEGER", false, 0, null, 1));
        _columnsReservationDetails.put("carCareItems", new TableInfo.Column("carCareItems", "TEXT", true, 0, null, 1));
        _columnsReservationDetails.put("receiptHtml", new TableInfo.Column("receiptHtml", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("warningMessage", new TableInfo.Column("warningMessage", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("isEditable", new TableInfo.Column("isEditable", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("isCancellable", new TableInfo.Column("isCancellable", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("isExtendable", new TableInfo.Column("isExtendable", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("forbidCancelMessage", new TableInfo.Column("forbidCancelMessage", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("forbidEditMessage", new TableInfo.Column("forbidEditMessage", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("qrCode", new TableInfo.Column("qrCode", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("pointsDetails", new TableInfo.Column("pointsDetails", "TEXT", true, 0, null, 1));
        _columnsReservationDetails.put("isPrepaid", new TableInfo.Column("isPrepaid", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("aaaNumber", new TableInfo.Column("aaaNumber", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("aaaZip", new TableInfo.Column("aaaZip", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("pointsUsedOnParking", new TableInfo.Column("pointsUsedOnParking", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("pointsUserOnService", new TableInfo.Column("pointsUserOnService", "INTEGER", true, 0, null, 1));
        _columnsReservationDetails.put("carCareServiceName", new TableInfo.Column("carCareServiceName", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("parkingTypeName", new TableInfo.Column("parkingTypeName", "TEXT", false, 0, null, 1));
        // From carId through plateStateAbbreviation every flag is false, so a details row with no
        // car data still passes validation.
        _columnsReservationDetails.put("carId", new TableInfo.Column("carId", "INTEGER", false, 0, null, 1));
        _columnsReservationDetails.put("plateNumber", new TableInfo.Column("plateNumber", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("modelYear", new TableInfo.Column("modelYear", "INTEGER", false, 0, null, 1));
        _columnsReservationDetails.put("makeId", new TableInfo.Column("makeId", "INTEGER", false, 0, null, 1));
        _columnsReservationDetails.put("makeName", new TableInfo.Column("makeName", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("colorId", new TableInfo.Column("colorId", "INTEGER", false, 0, null, 1));
        _columnsReservationDetails.put("colorName", new TableInfo.Column("colorName", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("plateStateId", new TableInfo.Column("plateStateId", "INTEGER", false, 0, null, 1));
        _columnsReservationDetails.put("plateStateName", new TableInfo.Column("plateStateName", "TEXT", false, 0, null, 1));
        _columnsReservationDetails.put("plateStateAbbreviation", new TableInfo.Column("plateStateAbbreviation", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReservationDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReservationDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReservationDetails = new TableInfo("ReservationDetails", _columnsReservationDetails, _foreignKeysReservationDetails, _indicesReservationDetails);
        final TableInfo _existingReservationDetails = TableInfo.read(_db, "ReservationDetails");
        if (! _infoReservationDetails.equals(_existingReservationDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "ReservationDetails(com.selnofen.tpscustomer.vo.ReservationDetails).\n"
                  + " Expected:\n" + _infoReservationDetails + "\n"
                  + " Found:\n" + _existingReservationDetails);
        }
        // Four State columns, all not-null.
        final HashMap<String, TableInfo.Column> _columnsState = new HashMap<String, TableInfo.Column>(4);
        _columnsState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsState.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsState.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", true, 0, null, 1));
        _columnsState.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoState = new TableInfo("State", _columnsState, _foreignKeysState, _indicesState);
        final TableInfo _existingState = TableInfo.read(_db, "State");
        if (! _infoState.equals(_existingState)) {
          return new RoomOpenHelper.ValidationResult(false, "State(com.selnofen.tpscustomer.vo.State).\n"
                  + " Expected:\n" + _infoState + "\n"
                  + " Found:\n" + _existingState);
        }
        // Twenty columns, and every not-null flag in this block is true.
        final HashMap<String, TableInfo.Column> _columnsTierStatusDetails = new HashMap<String, TableInfo.Column>(20);
        _columnsTierStatusDetails.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 1, null, 1));
        _columnsTierStatusDetails.put("currentTierID", new TableInfo.Column("currentTierID", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("isHighestLevel", new TableInfo.Column("isHighestLevel", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("currentMembershipLevelName", new TableInfo.Column("currentMembershipLevelName", "TEXT", true, 0, null, 1));
        _columnsTierStatusDetails.put("currentLevelSectionTitle", new TableInfo.Column("currentLevelSectionTitle", "TEXT", true, 0, null, 1));
        _columnsTierStatusDetails.put("nextTierID", new TableInfo.Column("nextTierID", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("nextMembershipLevelName", new TableInfo.Column("nextMembershipLevelName", "TEXT", true, 0, null, 1));
        _columnsTierStatusDetails.put("nextLevelSectionTitle", new TableInfo.Column("nextLevelSectionTitle", "TEXT", true, 0, null, 1));
        _columnsTierStatusDetails.put("nextLevelSectionDescriptionHtml", new TableInfo.Column("nextLevelSectionDescriptionHtml", "TEXT", true, 0, null, 1));
        _columnsTierStatusDetails.put("totalStaysEarned", new TableInfo.Column("totalStaysEarned", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("totalStaysRequiredToQualify", new TableInfo.Column("totalStaysRequiredToQualify", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("totalPointsEarned", new TableInfo.Column("totalPointsEarned", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("totalPointsRequiredToQualify", new TableInfo.Column("totalPointsRequiredToQualify", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("pointsBalance", new TableInfo.Column("pointsBalance", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("freeDaysEarned", new TableInfo.Column("freeDaysEarned", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("pointsEarnedForOneFreeDay", new TableInfo.Column("pointsEarnedForOneFreeDay", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("totalPointsForOneFreeDay", new TableInfo.Column("totalPointsForOneFreeDay", "INTEGER", true, 0, null, 1));
        _columnsTierStatusDetails.put("pointsForFreeDayDescriptionHtml", new TableInfo.Column("pointsForFreeDayDescriptionHtml", "TEXT", true, 0, null, 1));
        _columnsTierStatusDetails.put("favoriteLocationName", new TableInfo.Column("favoriteLocationName", "TEXT", true, 0, null, 1));
        _columnsTierStatusDetails.put("statusValidThroughDate", new TableInfo.Column("statusValidThroughDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTierStatusDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTierStatusDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTierStatusDetails = new TableInfo("TierStatusDetails", _columnsTierStatusDetails, _foreignKeysTierStatusDetails, _indicesTierStatusDetails);
        final TableInfo _existingTierStatusDetails = TableInfo.read(_db, "TierStatusDetails");
        if (! _infoTierStatusDetails.equals(_existingTierStatusDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "TierStatusDetails(com.selnofen.tpscustomer.vo.TierStatusDetails).\n"
                  + " Expected:\n" + _infoTierStatusDetails + "\n"
                  + " Found:\n" + _existingTierStatusDetails);
        }
        // Ten Transaction columns. The table name is given here as a plain string; quoting is only
        // needed inside SQL text.
        final HashMap<String, TableInfo.Column> _columnsTransaction = new HashMap<String, TableInfo.Column>(10);
        // The key of this table is TEXT, so key position 1 sits on a TEXT column here.
        _columnsTransaction.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTransaction.put("statusId", new TableInfo.Column("statusId", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("customerID", new TableInfo.Column("customerID", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("facilityID", new TableInfo.Column("facilityID", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("reservationId", new TableInfo.Column("reservationId", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("monthlySubscriptionID", new TableInfo.Column("monthlySubscriptionID", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("isValetTransaction", new TableInfo.Column("isValetTransaction", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("entryDateTime", new TableInfo.Column("entryDateTime", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("valet_credit_cardccType", new TableInfo.Column("valet_credit_cardccType", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("valet_credit_cardlastFour", new TableInfo.Column("valet_credit_cardlastFour", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransaction = new TableInfo("Transaction", _columnsTransaction, _foreignKeysTransaction, _indicesTransaction);
        final TableInfo _existingTransaction = TableInfo.read(_db, "Transaction");
        if (! _infoTransaction.equals(_existingTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "Transaction(com.selnofen.tpscustomer.vo.Transaction).\n"
                  + " Expected:\n" + _infoTransaction + "\n"
                  + " Found:\n" + _existingTransaction);
        }
        // Eleven Vehicle columns; the last four, stateId through country, are nullable.
        final HashMap<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(11);
        _columnsVehicle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVehicle.put("plateNumber", new TableInfo.Column("plateNumber", "TEXT", true, 0, null, 1));
        _columnsVehicle.put("carMakeId", new TableInfo.Column("carMakeId", "INTEGER", true, 0, null, 1));
        _columnsVehicle.put("carMake", new TableInfo.Column("carMake", "TEXT", true, 0, null, 1));
        _columnsVehicle.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsVehicle.put("colorId", new TableInfo.Column("colorId", "INTEGER", true, 0, null, 1));
        _columnsVehicle.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        _columnsVehicle.put("stateId", new TableInfo.Column("stateId", "INTEGER", false, 0, null, 1));
        _columnsVehicle.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsVehicle.put("countryId", new TableInfo.Column("countryId", "INTEGER", false, 0, null, 1));
        _columnsVehicle.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicle = new TableInfo("Vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
        final TableInfo _existingVehicle = TableInfo.read(_db, "Vehicle");
        if (! _infoVehicle.equals(_existingVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "Vehicle(com.selnofen.tpscustomer.vo.Vehicle).\n"
                  + " Expected:\n" + _infoVehicle + "\n"
                  + " Found:\n" + _existingVehicle);
        }
        // Reached only when all 24 tables matched, so the message is null.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "062ae3f3c30ddcd28773d2ff4bc62450", "02ab71b7410275a4b720f4c6e6531fb6");
    // The name comes from the Room configuration; SupportSQLiteOpenHelper treats a null name as an
    // in-memory database. The callback built above is what links SQLite's create, upgrade and open
    // events to the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from whichever factory the configuration holds, so the way the file is
    // opened is decided there, while schema handling stays in the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers are notified only for tables named in this list. A new table has to be added here as
  // well as to the CREATE, DROP and validation code, or queries watching it will not refresh.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 24 names are the same set, spelled exactly the same, as the tables created above; the
    // tracker would not match a name that differs in case or spelling.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Airport","AirportContent","AppSettings","Benefits","Coupon","CreditCard","CustomerToOptIn","ExpenseProviders","Facility","FacilityParking","FacilityPickUpAreas","FacilityPoints","GeoFence","GpsFacility","LookupApiModel","Member","OptInEntity","ParkingTransaction","Reservation","ReservationDetails","State","TierStatusDetails","Transaction","Vehicle");
  }

  // Room uses this map to check that converters the DAOs need have been supplied. Each DAO
  // interface is paired with the getRequiredConverters list of the same implementation class its
  // getter constructs, for example CustomerDao with ReservationDaoImpl. Changing which class a
  // getter builds means changing its entry here too.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ParkingDataDao.class, FacilityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LookupDao.class, LookupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AccountDao.class, CustomerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomerRecordDao.class, CreditCardDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDao.class, ReservationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StateDao.class, StateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CouponDao.class, CouponDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TransactionDao.class, TransactionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FacilityDao.class, FacilityDaoImpl2.getRequiredConverters());
    _typeConvertersMap.put(ReservationDao.class, ExpenseProviderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ParkingDao.class, VehicleDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppSettingsDao.class, AppSettingsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty, so no auto-migration spec classes need to be supplied for this database.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // This class contributes no automatic migrations, so version changes depend on migrations or
  // fallback settings in the configuration.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Double-checked locking: the unlocked read returns at once after the first call. On the first
  // call the lock on this database object serialises creators, and the second null check inside it
  // keeps two racing threads from building two DAOs. Every other getter below follows this same
  // pattern with its own field.
  @Override
  public AppSettingsDao getAppSettingsDao() {
    if (_appSettingsDao != null) {
      return _appSettingsDao;
    } else {
      synchronized(this) {
        if(_appSettingsDao == null) {
          // The DAO receives this database object and is built only once, so every caller shares
          // the same instance for the life of this database.
          _appSettingsDao = new AppSettingsDaoImpl(this);
        }
        return _appSettingsDao;
      }
    }
  }

  // Builds and caches a CouponDaoImpl in _couponDao on first use.
  @Override
  public CouponDao getCouponDao() {
    if (_couponDao != null) {
      return _couponDao;
    } else {
      synchronized(this) {
        if(_couponDao == null) {
          _couponDao = new CouponDaoImpl(this);
        }
        return _couponDao;
      }
    }
  }

  // Returns an ExpenseProviderDaoImpl for the ReservationDao type, matching the pairing in the
  // converter map.
  @Override
  public ReservationDao getReservationDao() {
    if (_reservationDao != null) {
      return _reservationDao;
    } else {
      synchronized(this) {
        if(_reservationDao == null) {
          _reservationDao = new ExpenseProviderDaoImpl(this);
        }
        return _reservationDao;
      }
    }
  }

  // Returns a FacilityDaoImpl as the ParkingDataDao.
  @Override
  public ParkingDataDao getParkingDataDao() {
    if (_parkingDataDao != null) {
      return _parkingDataDao;
    } else {
      synchronized(this) {
        if(_parkingDataDao == null) {
          _parkingDataDao = new FacilityDaoImpl(this);
        }
        return _parkingDataDao;
      }
    }
  }

  // Caches a StateDaoImpl; like the other getters, it locks on this object, so first-time creation
  // of different DAOs is also serialised.
  @Override
  public StateDao getStateDao() {
    if (_stateDao != null) {
      return _stateDao;
    } else {
      synchronized(this) {
        if(_stateDao == null) {
          _stateDao = new StateDaoImpl(this);
        }
        return _stateDao;
      }
    }
  }

  // Returns FacilityDaoImpl2, a separate object from the FacilityDaoImpl returned by
  // getParkingDataDao.
  @Override
  public FacilityDao getFacilityDao() {
    if (_facilityDao != null) {
      return _facilityDao;
    } else {
      synchronized(this) {
        if(_facilityDao == null) {
          _facilityDao = new FacilityDaoImpl2(this);
        }
        return _facilityDao;
      }
    }
  }

  // Builds a LookupDaoImpl the first time it is asked for.
  @Override
  public LookupDao getLookupDao() {
    if (_lookupDao != null) {
      return _lookupDao;
    } else {
      synchronized(this) {
        if(_lookupDao == null) {
          _lookupDao = new LookupDaoImpl(this);
        }
        return _lookupDao;
      }
    }
  }

  // Returns a CustomerDaoImpl as the AccountDao.
  @Override
  public AccountDao getAccountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new CustomerDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }

  // Returns a CreditCardDaoImpl as the CustomerRecordDao.
  @Override
  public CustomerRecordDao getCustomerRecordDao() {
    if (_customerRecordDao != null) {
      return _customerRecordDao;
    } else {
      synchronized(this) {
        if(_customerRecordDao == null) {
          _customerRecordDao = new CreditCardDaoImpl(this);
        }
        return _customerRecordDao;
      }
    }
  }

  // Returns a ReservationDaoImpl as the CustomerDao.
  @Override
  public CustomerDao getCustomerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if(_customerDao == null) {
          _customerDao = new ReservationDaoImpl(this);
        }
        return _customerDao;
      }
    }
  }

  // Caches a TransactionDaoImpl in _transactionDao.
  @Override
  public TransactionDao getTransactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDaoImpl(this);
        }
        return _transactionDao;
      }
    }
  }

  // Returns a VehicleDaoImpl as the ParkingDao; this is the last of the twelve lazily built DAOs,
  // one per volatile field.
  @Override
  public ParkingDao getParkingDao() {
    if (_parkingDao != null) {
      return _parkingDao;
    } else {
      synchronized(this) {
        if(_parkingDao == null) {
          _parkingDao = new VehicleDaoImpl(this);
        }
        return _parkingDao;
      }
    }
  }
}
