/*
 * Stores and watches one customer's member profile, tier status, benefits, opt-in catalogue and
 * customer-to-opt-in links in a SQLite database through Room. Writes go through insertion adapters
 * whose bind helpers copy each entity field into numbered placeholders, and each write runs in its
 * own transaction. The link table can also be emptied through one shared DELETE statement. Reads
 * return LiveData whose callables re-run a query whenever the invalidation tracker reports a
 * change to the queried table, and map cursor columns back into entities. The column order in each
 * INSERT, the bind indices in its helper and the column names read back must all agree.
 */
package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.coupons2.Benefits;
import app.coupons2.CustomerCard;
import app.coupons2.CustomerToOptIn;
import app.coupons2.Member;
import app.coupons2.OptInEntity;
import app.coupons2.TierStatusDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements AccountDao over a single RoomDatabase. The raw List types returned by
 * getRequiredConverters and read in observeBenefits fall under the unchecked suppression.
 */
@SuppressWarnings("unchecked")
public final class CustomerDaoImpl implements AccountDao {
  /**
   * Shared by every adapter, statement and observer in the class. Each write opens its transaction
   * on it, and each observer registers with its invalidation tracker.
   */
  private final RoomDatabase database;

  /**
   * Holds one compiled INSERT OR REPLACE for Member that is reused across calls. The other
   * insertion adapters follow the same pattern for their own tables.
   */
  private final EntityInsertionAdapter<Member> memberInsertionAdapter;

  private final EntityInsertionAdapter<TierStatusDetails> tierStatusInsertionAdapter;

  private final EntityInsertionAdapter<OptInEntity> optInInsertionAdapter;

  private final EntityInsertionAdapter<CustomerToOptIn> customerToOptInInsertionAdapter;

  private final EntityInsertionAdapter<Benefits> benefitsInsertionAdapter;

  /**
   * Pooled DELETE statement. It must be released after each acquire, as clearCustomerToOptIns does
   * in a finally block.
   */
  private final SharedSQLiteStatement clearCustomerToOptInStatement;

  public CustomerDaoImpl(RoomDatabase database) {
    this.database = database;
    // createQuery supplies the SQL once, and bind fills it for each entity. The 21 placeholders
    // map in order to indices 1 through 21 in bindMember, and the last four are the flattened
    // CustomerCard columns.
    this.memberInsertionAdapter = new EntityInsertionAdapter<Member>(database) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a Member whose primary or unique key collides with a stored row deletes
        // that row and inserts this one instead of failing. Inserting the same customer twice
        // therefore leaves one row holding the latest values.
        return "INSERT OR REPLACE INTO `Member` (`customerId`,`firstName`,`lastName`,`favoriteLocationId`,`balance`,`email`,`fastExitEnabled`,`aaaNumber`,`aaaNumberZipCode`,`eReceiptEmail`,`isExpressParker`,`memberQr`,`phone`,`zip`,`isMember`,`isChaseMember`,`tierId`,`customer_card_id`,`customer_card_number`,`customer_card_group_id`,`customer_card_group_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Member entity) {
        bindMember(statement, entity);
      }
    };
    // Twenty placeholders, bound by position in bindTierStatusDetails. Adding a column means
    // changing both this list and the helper's indices.
    this.tierStatusInsertionAdapter = new EntityInsertionAdapter<TierStatusDetails>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TierStatusDetails` (`customerId`,`currentTierID`,`isHighestLevel`,`currentMembershipLevelName`,`currentLevelSectionTitle`,`nextTierID`,`nextMembershipLevelName`,`nextLevelSectionTitle`,`nextLevelSectionDescriptionHtml`,`totalStaysEarned`,`totalStaysRequiredToQualify`,`totalPointsEarned`,`totalPointsRequiredToQualify`,`pointsBalance`,`freeDaysEarned`,`pointsEarnedForOneFreeDay`,`totalPointsForOneFreeDay`,`pointsForFreeDayDescriptionHtml`,`favoriteLocationName`,`statusValidThroughDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TierStatusDetails entity) {
        bindTierStatusDetails(statement, entity);
      }
    };
    // Opt-in catalogue rows (id, name, description), bound by bindOptInEntity.
    this.optInInsertionAdapter = new EntityInsertionAdapter<OptInEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `OptInEntity` (`id`,`name`,`description`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, OptInEntity entity) {
        bindOptInEntity(statement, entity);
      }
    };
    // Link rows that join a customer to an opt-in. bindCustomerToOptIn binds all three values with
    // no null checks.
    this.customerToOptInInsertionAdapter = new EntityInsertionAdapter<CustomerToOptIn>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CustomerToOptIn` (`id`,`customerId`,`optInId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, CustomerToOptIn entity) {
        bindCustomerToOptIn(statement, entity);
      }
    };
    // Six columns. bindBenefits stores the two benefit lists as strings produced by
    // BenefitConverter.
    this.benefitsInsertionAdapter = new EntityInsertionAdapter<Benefits>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Benefits` (`customerId`,`currentLevelName`,`currentBenefits`,`isCurrentLevelHighest`,`nextLevelName`,`nextBenefits`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Benefits entity) {
        bindBenefits(statement, entity);
      }
    };
    // The DELETE has no WHERE clause, so executing it removes the links of every customer, not
    // just one.
    this.clearCustomerToOptInStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CustomerToOptIn";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so no converter instances are listed for this class. The benefit
   * conversion goes through static BenefitConverter calls instead.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Copies a Member into the 21 placeholders of the Member insert, with 1-based indices that
   * follow the column list in its createQuery. Nullable strings become SQL NULL and booleans
   * become 1 or 0. A missing CustomerCard becomes four NULLs, which observeMember reads back as a
   * null card.
   */
  protected void bindMember(SupportSQLiteStatement statement, Member entity) {
    statement.bindLong(1, entity.getCustomerId());
    if (entity.getFirstName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getFirstName());
    }
    if (entity.getLastName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getLastName());
    }
    // favoriteLocationId and balance are bound as integers with no null branch.
    statement.bindLong(4, entity.getFavoriteLocationId());
    statement.bindLong(5, entity.getBalance());
    if (entity.getEmail() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getEmail());
    }
    // fastExitEnabled has no null branch, so it is stored as 1 or 0 and never as NULL; for
    // example, false binds 0 at index 7.
    final int _tmp;
    _tmp = entity.getFastExitEnabled() ? 1 : 0;
    statement.bindLong(7, _tmp);
    if (entity.getAaaNumber() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getAaaNumber());
    }
    if (entity.getAaaNumberZipCode() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getAaaNumberZipCode());
    }
    if (entity.getEReceiptEmail() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getEReceiptEmail());
    }
    // isExpressParker keeps three states: TRUE binds 1, FALSE binds 0 and null binds SQL NULL at
    // index 11. This lets observeMember restore null instead of false.
    final Integer _tmp_1;
    if (entity.isExpressParker() == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = entity.isExpressParker() ? 1 : 0;
    }
    if (_tmp_1 == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, _tmp_1);
    }
    if (entity.getMemberQr() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getMemberQr());
    }
    if (entity.getPhone() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.getPhone());
    }
    if (entity.getZip() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.getZip());
    }
    // This flag and the next one have no null branch and are bound as 1 or 0 at indices 15 and 16.
    final int _tmp_2;
    _tmp_2 = entity.isMember() ? 1 : 0;
    statement.bindLong(15, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.isChaseMember() ? 1 : 0;
    statement.bindLong(16, _tmp_3);
    statement.bindLong(17, entity.getTierId());
    // The card fields are flattened into the customer_card_* columns. For a card with id 7, a null
    // number, group id 3 and a null group name, indices 18 to 21 receive 7, NULL, 3, NULL.
    final CustomerCard _tmpCustomerCard = entity.getCustomerCard();
    if (_tmpCustomerCard != null) {
      statement.bindLong(18, _tmpCustomerCard.getId());
      if (_tmpCustomerCard.getNumber() == null) {
        statement.bindNull(19);
      } else {
        statement.bindString(19, _tmpCustomerCard.getNumber());
      }
      statement.bindLong(20, _tmpCustomerCard.getGroupId());
      if (_tmpCustomerCard.getGroupName() == null) {
        statement.bindNull(21);
      } else {
        statement.bindString(21, _tmpCustomerCard.getGroupName());
      }
    } else {
      // With no card, all four card columns are NULL, which is the only pattern observeMember
      // turns back into a null CustomerCard.
      statement.bindNull(18);
      statement.bindNull(19);
      statement.bindNull(20);
      statement.bindNull(21);
    }
  }

  /**
   * Copies a TierStatusDetails into the 20 placeholders of its insert, in column order. Tier ids,
   * counters and the date are bound as integers without null checks; only the name, title and HTML
   * strings can become NULL.
   */
  protected void bindTierStatusDetails(SupportSQLiteStatement statement, TierStatusDetails entity) {
    statement.bindLong(1, entity.getCustomerId());
    statement.bindLong(2, entity.getCurrentTierID());
    final int _tmp;
    // isHighestLevel is stored as 1 or 0.
    _tmp = entity.isHighestLevel() ? 1 : 0;
    statement.bindLong(3, _tmp);
    if (entity.getCurrentMembershipLevelName() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getCurrentMembershipLevelName());
    }
    if (entity.getCurrentLevelSectionTitle() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getCurrentLevelSectionTitle());
    }
    statement.bindLong(6, entity.getNextTierID());
    if (entity.getNextMembershipLevelName() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getNextMembershipLevelName());
    }
    if (entity.getNextLevelSectionTitle() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getNextLevelSectionTitle());
    }
    if (entity.getNextLevelSectionDescriptionHtml() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getNextLevelSectionDescriptionHtml());
    }
    statement.bindLong(10, entity.getTotalStaysEarned());
    statement.bindLong(11, entity.getTotalStaysRequiredToQualify());
    statement.bindLong(12, entity.getTotalPointsEarned());
    statement.bindLong(13, entity.getTotalPointsRequiredToQualify());
    statement.bindLong(14, entity.getPointsBalance());
    statement.bindLong(15, entity.getFreeDaysEarned());
    statement.bindLong(16, entity.getPointsEarnedForOneFreeDay());
    statement.bindLong(17, entity.getTotalPointsForOneFreeDay());
    if (entity.getPointsForFreeDayDescriptionHtml() == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, entity.getPointsForFreeDayDescriptionHtml());
    }
    if (entity.getFavoriteLocationName() == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, entity.getFavoriteLocationName());
    }
    // Bound as a long and read back with getLong in observeTierStatusDetails.
    statement.bindLong(20, entity.getStatusValidThroughDate());
  }

  /**
   * Binds id, name and description, turning null strings into SQL NULL.
   */
  protected void bindOptInEntity(SupportSQLiteStatement statement, OptInEntity entity) {
    statement.bindLong(1, entity.getId());
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    if (entity.getDescription() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getDescription());
    }
  }

  /**
   * Binds the link id, customer id and opt-in id at indices 1 to 3. observeCustomerToOptIns reads
   * the first two as long and the third as int.
   */
  protected void bindCustomerToOptIn(SupportSQLiteStatement statement, CustomerToOptIn entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getCustomerId());
    statement.bindLong(3, entity.getOptInId());
  }

  /**
   * Binds a Benefits row. Each benefit list is first turned into one string by
   * BenefitConverter.benefitsToString.
   */
  protected void bindBenefits(SupportSQLiteStatement statement, Benefits entity) {
    statement.bindLong(1, entity.getCustomerId());
    if (entity.getCurrentLevelName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getCurrentLevelName());
    }
    // When the converter returns null, the column gets SQL NULL, and observeBenefits later passes
    // that back to stringToBenefits as a null string.
    final String _tmp = BenefitConverter.benefitsToString(entity.getCurrentBenefits());
    if (_tmp == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, _tmp);
    }
    final int _tmp_1;
    // isCurrentLevelHighest is stored as 1 or 0.
    _tmp_1 = entity.isCurrentLevelHighest() ? 1 : 0;
    statement.bindLong(4, _tmp_1);
    if (entity.getNextLevelName() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getNextLevelName());
    }
    final String _tmp_2 = BenefitConverter.benefitsToString(entity.getNextBenefits());
    if (_tmp_2 == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, _tmp_2);
    }
  }

  /**
   * Writes one Member in its own transaction. setTransactionSuccessful is reached only when insert
   * returns normally; if insert throws, endTransaction in the finally block rolls the write back
   * and the exception propagates. The other insert methods use the same shape.
   */
  @Override
  public void insertMember(Member member) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      memberInsertionAdapter.insert(member);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Same transaction shape as insertMember, for one TierStatusDetails; a row with the same key is
   * replaced.
   */
  @Override
  public void insertTierStatusDetails(TierStatusDetails tierStatusDetails) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      tierStatusInsertionAdapter.insert(tierStatusDetails);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Every entity in the list is inserted inside a single transaction, so a failure on any element
   * rolls back the whole batch. An empty list commits a transaction that writes nothing.
   */
  @Override
  public void insertOptIns(List<OptInEntity> optInEntities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      optInInsertionAdapter.insert(optInEntities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Adds or replaces link rows in one transaction but does not remove links missing from the list.
   * Replacing a customer's set therefore needs clearCustomerToOptIns first, which clears the links
   * of all customers.
   */
  @Override
  public void insertCustomerToOptIns(List<CustomerToOptIn> customerToOptIns) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      customerToOptInInsertionAdapter.insert(customerToOptIns);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Stores one Benefits row in its own transaction, replacing any row with the same key.
   */
  @Override
  public void insertBenefits(Benefits benefits) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      benefitsInsertionAdapter.insert(benefits);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes every CustomerToOptIn row. The statement is acquired from its pool before the
   * transaction and released in the outer finally, so it is returned even when the delete or the
   * commit throws. The inner finally ends the transaction and rolls back if
   * setTransactionSuccessful was not reached.
   */
  @Override
  public void clearCustomerToOptIns() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearCustomerToOptInStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      clearCustomerToOptInStatement.release(_stmt);
    }
  }

  /**
   * Returns LiveData of all link rows. The query is acquired once here with zero arguments, and
   * the callable re-runs it each time the invalidation tracker reports a change to CustomerToOptIn
   * while the LiveData is active.
   */
  @Override
  public LiveData<List<CustomerToOptIn>> observeCustomerToOptIns() {
    final String _sql = "SELECT * FROM CustomerToOptIn";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. Only CustomerToOptIn is listed, so
    // writes to other tables do not trigger a re-query.
    return database.getInvalidationTracker().createLiveData(new String[] {"CustomerToOptIn"}, false, new Callable<List<CustomerToOptIn>>() {
      @Override
      public List<CustomerToOptIn> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run. getColumnIndexOrThrow throws if a
          // column is absent, so renaming a column in the schema breaks this read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfOptInId = CursorUtil.getColumnIndexOrThrow(_cursor, "optInId");
          // Presized to the row count, so an empty table yields an empty list rather than null.
          final List<CustomerToOptIn> _result = new ArrayList<CustomerToOptIn>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once and builds
          // one CustomerToOptIn per row.
          while(_cursor.moveToNext()) {
            final CustomerToOptIn _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final int _tmpOptInId;
            _tmpOptInId = _cursor.getInt(_cursorIndexOfOptInId);
            _item = new CustomerToOptIn(_tmpId,_tmpCustomerId,_tmpOptInId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable itself is finalized, because every
      // re-run reuses the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the Member whose customerId matches, or null when no row matches. It re-queries on any
   * change to the Member table, including changes to other customers' rows.
   */
  @Override
  public LiveData<Member> observeMember(int customerId) {
    final String _sql = "SELECT * FROM Member WHERE customerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, before the LiveData exists, so every re-run queries the same customer.
    _statement.bindLong(_argIndex, customerId);
    return database.getInvalidationTracker().createLiveData(new String[] {"Member"}, false, new Callable<Member>() {
      @Override
      public Member call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfFavoriteLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteLocationId");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFastExitEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastExitEnabled");
          final int _cursorIndexOfAaaNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "aaaNumber");
          final int _cursorIndexOfAaaNumberZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "aaaNumberZipCode");
          final int _cursorIndexOfEReceiptEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "eReceiptEmail");
          final int _cursorIndexOfIsExpressParker = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpressParker");
          final int _cursorIndexOfMemberQr = CursorUtil.getColumnIndexOrThrow(_cursor, "memberQr");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfIsMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
          final int _cursorIndexOfIsChaseMember = CursorUtil.getColumnIndexOrThrow(_cursor, "isChaseMember");
          final int _cursorIndexOfTierId = CursorUtil.getColumnIndexOrThrow(_cursor, "tierId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_card_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_card_number");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_card_group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_card_group_name");
          final Member _result;
          // Only the first row is read; when there is no row, the LiveData emits null.
          if (_cursor.moveToFirst()) {
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final int _tmpFavoriteLocationId;
            _tmpFavoriteLocationId = _cursor.getInt(_cursorIndexOfFavoriteLocationId);
            final int _tmpBalance;
            _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            // Any nonzero stored value reads as true and 0 reads as false.
            final boolean _tmpFastExitEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFastExitEnabled);
            _tmpFastExitEnabled = _tmp != 0;
            final String _tmpAaaNumber;
            if (_cursor.isNull(_cursorIndexOfAaaNumber)) {
              _tmpAaaNumber = null;
            } else {
              _tmpAaaNumber = _cursor.getString(_cursorIndexOfAaaNumber);
            }
            final String _tmpAaaNumberZipCode;
            if (_cursor.isNull(_cursorIndexOfAaaNumberZipCode)) {
              _tmpAaaNumberZipCode = null;
            } else {
              _tmpAaaNumberZipCode = _cursor.getString(_cursorIndexOfAaaNumberZipCode);
            }
            final String _tmpEReceiptEmail;
            if (_cursor.isNull(_cursorIndexOfEReceiptEmail)) {
              _tmpEReceiptEmail = null;
            } else {
              _tmpEReceiptEmail = _cursor.getString(_cursorIndexOfEReceiptEmail);
            }
            // Restores the three states written by bindMember: NULL gives null, 0 gives false and
            // any other integer gives true.
            final Boolean _tmpIsExpressParker;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsExpressParker)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsExpressParker);
            }
            if (_tmp_1 == null) {
              _tmpIsExpressParker = null;
            } else {
              _tmpIsExpressParker = _tmp_1 != 0;
            }
            final String _tmpMemberQr;
            if (_cursor.isNull(_cursorIndexOfMemberQr)) {
              _tmpMemberQr = null;
            } else {
              _tmpMemberQr = _cursor.getString(_cursorIndexOfMemberQr);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            final boolean _tmpIsMember;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsMember);
            _tmpIsMember = _tmp_2 != 0;
            final boolean _tmpIsChaseMember;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsChaseMember);
            _tmpIsChaseMember = _tmp_3 != 0;
            final int _tmpTierId;
            _tmpTierId = _cursor.getInt(_cursorIndexOfTierId);
            final CustomerCard _tmpCustomerCard;
            // A card is built unless all four card columns are NULL, so a card with some NULL
            // fields still yields a CustomerCard. For example, stored 7, NULL, 3, NULL gives
            // CustomerCard(7, null, 3, null), while four NULLs give a null card.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupName))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpNumber;
              if (_cursor.isNull(_cursorIndexOfNumber)) {
                _tmpNumber = null;
              } else {
                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
              }
              final int _tmpGroupId;
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
              final String _tmpGroupName;
              if (_cursor.isNull(_cursorIndexOfGroupName)) {
                _tmpGroupName = null;
              } else {
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
              }
              _tmpCustomerCard = new CustomerCard(_tmpId,_tmpNumber,_tmpGroupId,_tmpGroupName);
            } else {
              _tmpCustomerCard = null;
            }
            // The constructor takes the card right after aaaNumberZipCode, which differs from the
            // table's column order. Arguments must therefore follow the Member constructor, not
            // the column list.
            _result = new Member(_tmpCustomerId,_tmpFirstName,_tmpLastName,_tmpFavoriteLocationId,_tmpBalance,_tmpEmail,_tmpFastExitEnabled,_tmpAaaNumber,_tmpAaaNumberZipCode,_tmpCustomerCard,_tmpEReceiptEmail,_tmpIsExpressParker,_tmpMemberQr,_tmpPhone,_tmpZip,_tmpIsMember,_tmpIsChaseMember,_tmpTierId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the tier status row for one customer, or null when none exists, and recomputes on every
   * change to the TierStatusDetails table.
   */
  @Override
  public LiveData<TierStatusDetails> observeTierStatusDetails(int customerId) {
    final String _sql = "SELECT * FROM TierStatusDetails WHERE customerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    return database.getInvalidationTracker().createLiveData(new String[] {"TierStatusDetails"}, false, new Callable<TierStatusDetails>() {
      @Override
      public TierStatusDetails call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfCurrentTierId = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTierID");
          final int _cursorIndexOfIsHighestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "isHighestLevel");
          final int _cursorIndexOfCurrentMembershipLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMembershipLevelName");
          final int _cursorIndexOfCurrentLevelSectionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "currentLevelSectionTitle");
          final int _cursorIndexOfNextTierId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTierID");
          final int _cursorIndexOfNextMembershipLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "nextMembershipLevelName");
          final int _cursorIndexOfNextLevelSectionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "nextLevelSectionTitle");
          final int _cursorIndexOfNextLevelSectionDescriptionHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "nextLevelSectionDescriptionHtml");
          final int _cursorIndexOfTotalStaysEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStaysEarned");
          final int _cursorIndexOfTotalStaysRequiredToQualify = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStaysRequiredToQualify");
          final int _cursorIndexOfTotalPointsEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPointsEarned");
          final int _cursorIndexOfTotalPointsRequiredToQualify = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPointsRequiredToQualify");
          final int _cursorIndexOfPointsBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsBalance");
          final int _cursorIndexOfFreeDaysEarned = CursorUtil.getColumnIndexOrThrow(_cursor, "freeDaysEarned");
          final int _cursorIndexOfPointsEarnedForOneFreeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsEarnedForOneFreeDay");
          final int _cursorIndexOfTotalPointsForOneFreeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPointsForOneFreeDay");
          final int _cursorIndexOfPointsForFreeDayDescriptionHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsForFreeDayDescriptionHtml");
          final int _cursorIndexOfFavoriteLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteLocationName");
          final int _cursorIndexOfStatusValidThroughDate = CursorUtil.getColumnIndexOrThrow(_cursor, "statusValidThroughDate");
          final TierStatusDetails _result;
          // Only the first matching row is mapped. Nullable strings are checked with isNull, while
          // integer columns are read directly.
          if (_cursor.moveToFirst()) {
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final int _tmpCurrentTierId;
            _tmpCurrentTierId = _cursor.getInt(_cursorIndexOfCurrentTierId);
            final boolean _tmpIsHighestLevel;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHighestLevel);
            _tmpIsHighestLevel = _tmp != 0;
            final String _tmpCurrentMembershipLevelName;
            if (_cursor.isNull(_cursorIndexOfCurrentMembershipLevelName)) {
              _tmpCurrentMembershipLevelName = null;
            } else {
              _tmpCurrentMembershipLevelName = _cursor.getString(_cursorIndexOfCurrentMembershipLevelName);
            }
            final String _tmpCurrentLevelSectionTitle;
            if (_cursor.isNull(_cursorIndexOfCurrentLevelSectionTitle)) {
              _tmpCurrentLevelSectionTitle = null;
            } else {
              _tmpCurrentLevelSectionTitle = _cursor.getString(_cursorIndexOfCurrentLevelSectionTitle);
            }
            final int _tmpNextTierId;
            _tmpNextTierId = _cursor.getInt(_cursorIndexOfNextTierId);
            final String _tmpNextMembershipLevelName;
            if (_cursor.isNull(_cursorIndexOfNextMembershipLevelName)) {
              _tmpNextMembershipLevelName = null;
            } else {
              _tmpNextMembershipLevelName = _cursor.getString(_cursorIndexOfNextMembershipLevelName);
            }
            final String _tmpNextLevelSectionTitle;
            if (_cursor.isNull(_cursorIndexOfNextLevelSectionTitle)) {
              _tmpNextLevelSectionTitle = null;
            } else {
              _tmpNextLevelSectionTitle = _cursor.getString(_cursorIndexOfNextLevelSectionTitle);
            }
            final String _tmpNextLevelSectionDescriptionHtml;
            if (_cursor.isNull(_cursorIndexOfNextLevelSectionDescriptionHtml)) {
              _tmpNextLevelSectionDescriptionHtml = null;
            } else {
              _tmpNextLevelSectionDescriptionHtml = _cursor.getString(_cursorIndexOfNextLevelSectionDescriptionHtml);
            }
            final int _tmpTotalStaysEarned;
            _tmpTotalStaysEarned = _cursor.getInt(_cursorIndexOfTotalStaysEarned);
            final int _tmpTotalStaysRequiredToQualify;
            _tmpTotalStaysRequiredToQualify = _cursor.getInt(_cursorIndexOfTotalStaysRequiredToQualify);
            final int _tmpTotalPointsEarned;
            _tmpTotalPointsEarned = _cursor.getInt(_cursorIndexOfTotalPointsEarned);
            final int _tmpTotalPointsRequiredToQualify;
            _tmpTotalPointsRequiredToQualify = _cursor.getInt(_cursorIndexOfTotalPointsRequiredToQualify);
            final int _tmpPointsBalance;
            _tmpPointsBalance = _cursor.getInt(_cursorIndexOfPointsBalance);
            final int _tmpFreeDaysEarned;
            _tmpFreeDaysEarned = _cursor.getInt(_cursorIndexOfFreeDaysEarned);
            final int _tmpPointsEarnedForOneFreeDay;
            _tmpPointsEarnedForOneFreeDay = _cursor.getInt(_cursorIndexOfPointsEarnedForOneFreeDay);
            final int _tmpTotalPointsForOneFreeDay;
            _tmpTotalPointsForOneFreeDay = _cursor.getInt(_cursorIndexOfTotalPointsForOneFreeDay);
            final String _tmpPointsForFreeDayDescriptionHtml;
            if (_cursor.isNull(_cursorIndexOfPointsForFreeDayDescriptionHtml)) {
              _tmpPointsForFreeDayDescriptionHtml = null;
            } else {
              _tmpPointsForFreeDayDescriptionHtml = _cursor.getString(_cursorIndexOfPointsForFreeDayDescriptionHtml);
            }
            final String _tmpFavoriteLocationName;
            if (_cursor.isNull(_cursorIndexOfFavoriteLocationName)) {
              _tmpFavoriteLocationName = null;
            } else {
              _tmpFavoriteLocationName = _cursor.getString(_cursorIndexOfFavoriteLocationName);
            }
            final long _tmpStatusValidThroughDate;
            // Read with getLong to match the bindLong write in bindTierStatusDetails.
            _tmpStatusValidThroughDate = _cursor.getLong(_cursorIndexOfStatusValidThroughDate);
            _result = new TierStatusDetails(_tmpCustomerId,_tmpCurrentTierId,_tmpIsHighestLevel,_tmpCurrentMembershipLevelName,_tmpCurrentLevelSectionTitle,_tmpNextTierId,_tmpNextMembershipLevelName,_tmpNextLevelSectionTitle,_tmpNextLevelSectionDescriptionHtml,_tmpTotalStaysEarned,_tmpTotalStaysRequiredToQualify,_tmpTotalPointsEarned,_tmpTotalPointsRequiredToQualify,_tmpPointsBalance,_tmpFreeDaysEarned,_tmpPointsEarnedForOneFreeDay,_tmpTotalPointsForOneFreeDay,_tmpPointsForFreeDayDescriptionHtml,_tmpFavoriteLocationName,_tmpStatusValidThroughDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the Benefits row for one customer, or null when none exists. Both stored benefit strings
   * are turned back into lists through BenefitConverter.
   */
  @Override
  public LiveData<Benefits> observeBenefits(int customerId) {
    final String _sql = "SELECT * FROM Benefits WHERE customerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    return database.getInvalidationTracker().createLiveData(new String[] {"Benefits"}, false, new Callable<Benefits>() {
      @Override
      public Benefits call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfCurrentLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "currentLevelName");
          final int _cursorIndexOfCurrentBenefits = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBenefits");
          final int _cursorIndexOfIsCurrentLevelHighest = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentLevelHighest");
          final int _cursorIndexOfNextLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "nextLevelName");
          final int _cursorIndexOfNextBenefits = CursorUtil.getColumnIndexOrThrow(_cursor, "nextBenefits");
          final Benefits _result;
          if (_cursor.moveToFirst()) {
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final String _tmpCurrentLevelName;
            if (_cursor.isNull(_cursorIndexOfCurrentLevelName)) {
              _tmpCurrentLevelName = null;
            } else {
              _tmpCurrentLevelName = _cursor.getString(_cursorIndexOfCurrentLevelName);
            }
            // A NULL column reaches stringToBenefits as a null string, and the list that comes
            // back depends on that converter.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCurrentBenefits)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCurrentBenefits);
            }
            // Raw List type, which the class-level unchecked suppression covers.
            final List _tmpCurrentBenefits;
            _tmpCurrentBenefits = BenefitConverter.stringToBenefits(_tmp);
            final boolean _tmpIsCurrentLevelHighest;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCurrentLevelHighest);
            _tmpIsCurrentLevelHighest = _tmp_1 != 0;
            final String _tmpNextLevelName;
            if (_cursor.isNull(_cursorIndexOfNextLevelName)) {
              _tmpNextLevelName = null;
            } else {
              _tmpNextLevelName = _cursor.getString(_cursorIndexOfNextLevelName);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNextBenefits)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfNextBenefits);
            }
            final List _tmpNextBenefits;
            _tmpNextBenefits = BenefitConverter.stringToBenefits(_tmp_2);
            _result = new Benefits(_tmpCustomerId,_tmpCurrentLevelName,_tmpCurrentBenefits,_tmpIsCurrentLevelHighest,_tmpNextLevelName,_tmpNextBenefits);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every OptInEntity row as a list, empty when the table is empty. The query has no ORDER
   * BY, so the order is whatever SQLite returns.
   */
  @Override
  public LiveData<List<OptInEntity>> observeOptIns() {
    final String _sql = "SELECT * FROM OptInEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"OptInEntity"}, false, new Callable<List<OptInEntity>>() {
      @Override
      public List<OptInEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final List<OptInEntity> _result = new ArrayList<OptInEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OptInEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new OptInEntity(_tmpId,_tmpName,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
