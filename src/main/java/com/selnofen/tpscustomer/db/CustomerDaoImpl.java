package com.selnofen.tpscustomer.db;

import android.database.Cursor;

import androidx.lifecycle.E_2;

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

import v0.z_2;
import z0.k_2;

@SuppressWarnings("unchecked")
public final class CustomerDaoImpl implements AccountDao {
  private final v0.r_2 database;

  private final v0.j_2<Member> memberInsertionAdapter;

  private final v0.j_2<TierStatusDetails> tierStatusInsertionAdapter;

  private final v0.j_2<OptInEntity> optInInsertionAdapter;

  private final v0.j_2<CustomerToOptIn> customerToOptInInsertionAdapter;

  private final v0.j_2<Benefits> benefitsInsertionAdapter;

  private final z_2 clearCustomerToOptInStatement;

  public CustomerDaoImpl(v0.r_2 database) {
    this.database = database;
    this.memberInsertionAdapter = new v0.j_2<Member>(database) {
      @Override
      protected String e() {
        return "INSERT OR REPLACE INTO `Member` (`customerId`,`firstName`,`lastName`,`favoriteLocationId`,`balance`,`email`,`fastExitEnabled`,`aaaNumber`,`aaaNumberZipCode`,`eReceiptEmail`,`isExpressParker`,`memberQr`,`phone`,`zip`,`isMember`,`isChaseMember`,`tierId`,`customer_card_id`,`customer_card_number`,`customer_card_group_id`,`customer_card_group_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 statement, Member entity) {
        bindMember(statement, entity);
      }
    };
    this.tierStatusInsertionAdapter = new v0.j_2<TierStatusDetails>(database) {
      @Override
      protected String e() {
        return "INSERT OR REPLACE INTO `TierStatusDetails` (`customerId`,`currentTierID`,`isHighestLevel`,`currentMembershipLevelName`,`currentLevelSectionTitle`,`nextTierID`,`nextMembershipLevelName`,`nextLevelSectionTitle`,`nextLevelSectionDescriptionHtml`,`totalStaysEarned`,`totalStaysRequiredToQualify`,`totalPointsEarned`,`totalPointsRequiredToQualify`,`pointsBalance`,`freeDaysEarned`,`pointsEarnedForOneFreeDay`,`totalPointsForOneFreeDay`,`pointsForFreeDayDescriptionHtml`,`favoriteLocationName`,`statusValidThroughDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 statement, TierStatusDetails entity) {
        bindTierStatusDetails(statement, entity);
      }
    };
    this.optInInsertionAdapter = new v0.j_2<OptInEntity>(database) {
      @Override
      protected String e() {
        return "INSERT OR REPLACE INTO `OptInEntity` (`id`,`name`,`description`) VALUES (?,?,?)";
      }

      @Override
      protected void i(k_2 statement, OptInEntity entity) {
        bindOptInEntity(statement, entity);
      }
    };
    this.customerToOptInInsertionAdapter = new v0.j_2<CustomerToOptIn>(database) {
      @Override
      protected String e() {
        return "INSERT OR REPLACE INTO `CustomerToOptIn` (`id`,`customerId`,`optInId`) VALUES (?,?,?)";
      }

      @Override
      protected void i(k_2 statement, CustomerToOptIn entity) {
        bindCustomerToOptIn(statement, entity);
      }
    };
    this.benefitsInsertionAdapter = new v0.j_2<Benefits>(database) {
      @Override
      protected String e() {
        return "INSERT OR REPLACE INTO `Benefits` (`customerId`,`currentLevelName`,`currentBenefits`,`isCurrentLevelHighest`,`nextLevelName`,`nextBenefits`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void i(k_2 statement, Benefits entity) {
        bindBenefits(statement, entity);
      }
    };
    // Shared delete statement that removes every customer-to-opt-in link, for all customers at
    // once. It is not limited to one customer.
    this.clearCustomerToOptInStatement = new z_2(database) {
      @Override
      public String e() {
        final String _query = "DELETE FROM CustomerToOptIn";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so callers cannot add to the result.
   */
  public static List emptyConverterList() {
    return Collections.emptyList();
  }

  /**
   * Binds Member fields to the parameter positions 1 through 21 of the insert SQL above. The order
   * must match that column list exactly. Booleans are stored as 1 or 0.
   */
  protected void bindMember(k_2 statement, Member entity) {
    statement.Q(1, entity.getCustomerId());
    if (entity.getFirstName() == null) {
      statement.q0(2);
    } else {
      statement.v(2, entity.getFirstName());
    }
    if (entity.getLastName() == null) {
      statement.q0(3);
    } else {
      statement.v(3, entity.getLastName());
    }
    statement.Q(4, entity.getFavoriteLocationId());
    statement.Q(5, entity.getBalance());
    if (entity.getEmail() == null) {
      statement.q0(6);
    } else {
      statement.v(6, entity.getEmail());
    }
    final int _tmp;
    _tmp = entity.isFastExitEnabled() ? 1 : 0;
    statement.Q(7, _tmp);
    if (entity.getAaaNumber() == null) {
      statement.q0(8);
    } else {
      statement.v(8, entity.getAaaNumber());
    }
    if (entity.getAaaNumberZipCode() == null) {
      statement.q0(9);
    } else {
      statement.v(9, entity.getAaaNumberZipCode());
    }
    if (entity.getEReceiptEmail() == null) {
      statement.q0(10);
    } else {
      statement.v(10, entity.getEReceiptEmail());
    }
    // The express-parker flag is three-state. Null stays SQL NULL, and true or false become 1 or
    // 0, so an unknown value is kept apart from false when read back.
    final Integer _tmp_1;
    if (entity.isExpressParker() == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = entity.isExpressParker() ? 1 : 0;
    }
    if (_tmp_1 == null) {
      statement.q0(11);
    } else {
      statement.Q(11, _tmp_1);
    }
    if (entity.getMemberQr() == null) {
      statement.q0(12);
    } else {
      statement.v(12, entity.getMemberQr());
    }
    if (entity.getPhone() == null) {
      statement.q0(13);
    } else {
      statement.v(13, entity.getPhone());
    }
    if (entity.getZip() == null) {
      statement.q0(14);
    } else {
      statement.v(14, entity.getZip());
    }
    final int _tmp_2;
    _tmp_2 = entity.isMember() ? 1 : 0;
    statement.Q(15, _tmp_2);
    final int _tmp_3;
    _tmp_3 = entity.isChaseMember() ? 1 : 0;
    statement.Q(16, _tmp_3);
    statement.Q(17, entity.getTierId());
    // A missing card is stored as nulls in all four card columns. The reader in observeMember
    // treats that all-null pattern as meaning "no card", so never write a partial null set to mean
    // absent.
    final CustomerCard _tmpCustomerCard = entity.getCustomerCard();
    if (_tmpCustomerCard != null) {
      statement.Q(18, _tmpCustomerCard.getId());
      if (_tmpCustomerCard.getNumber() == null) {
        statement.q0(19);
      } else {
        statement.v(19, _tmpCustomerCard.getNumber());
      }
      statement.Q(20, _tmpCustomerCard.getGroupId());
      if (_tmpCustomerCard.getGroupName2() == null) {
        statement.q0(21);
      } else {
        statement.v(21, _tmpCustomerCard.getGroupName2());
      }
    } else {
      statement.q0(18);
      statement.q0(19);
      statement.q0(20);
      statement.q0(21);
    }
  }

  /**
   * The positions follow the TierStatusDetails column list. Position 20 holds the valid-through
   * date as an integer.
   */
  protected void bindTierStatusDetails(k_2 statement, TierStatusDetails entity) {
    statement.Q(1, entity.getCustomerId());
    statement.Q(2, entity.getCurrentTierId());
    final int _tmp;
    _tmp = entity.isHighestLevel() ? 1 : 0;
    statement.Q(3, _tmp);
    if (entity.getCurrentMembershipLevelName() == null) {
      statement.q0(4);
    } else {
      statement.v(4, entity.getCurrentMembershipLevelName());
    }
    if (entity.getCurrentLevelSectionTitle() == null) {
      statement.q0(5);
    } else {
      statement.v(5, entity.getCurrentLevelSectionTitle());
    }
    statement.Q(6, entity.getNextTierId());
    if (entity.getNextMembershipLevelName() == null) {
      statement.q0(7);
    } else {
      statement.v(7, entity.getNextMembershipLevelName());
    }
    if (entity.getNextLevelSectionTitle() == null) {
      statement.q0(8);
    } else {
      statement.v(8, entity.getNextLevelSectionTitle());
    }
    if (entity.getNextLevelSectionDescriptionHtml() == null) {
      statement.q0(9);
    } else {
      statement.v(9, entity.getNextLevelSectionDescriptionHtml());
    }
    statement.Q(10, entity.getTotalStaysEarned());
    statement.Q(11, entity.getTotalStaysRequiredToQualify());
    statement.Q(12, entity.getTotalPointsEarned());
    statement.Q(13, entity.getTotalPointsRequiredToQualify());
    statement.Q(14, entity.getPointsBalance());
    statement.Q(15, entity.getFreeDaysEarned());
    statement.Q(16, entity.getPointsEarnedForOneFreeDay());
    statement.Q(17, entity.getTotalPointsForOneFreeDay());
    if (entity.getPointsForFreeDayDescriptionHtml() == null) {
      statement.q0(18);
    } else {
      statement.v(18, entity.getPointsForFreeDayDescriptionHtml());
    }
    if (entity.getFavoriteLocationName() == null) {
      statement.q0(19);
    } else {
      statement.v(19, entity.getFavoriteLocationName());
    }
    statement.Q(20, entity.getStatusValidThroughDate());
  }

  protected void bindOptInEntity(k_2 statement, OptInEntity entity) {
    statement.Q(1, entity.getId());
    if (entity.getName() == null) {
      statement.q0(2);
    } else {
      statement.v(2, entity.getName());
    }
    if (entity.getDescription() == null) {
      statement.q0(3);
    } else {
      statement.v(3, entity.getDescription());
    }
  }

  protected void bindCustomerToOptIn(k_2 statement, CustomerToOptIn entity) {
    statement.Q(1, entity.getId());
    statement.Q(2, entity.getCustomerId());
    statement.Q(3, entity.getOptInId());
  }

  protected void bindBenefits(k_2 statement, Benefits entity) {
    statement.Q(1, entity.getCustomerId());
    if (entity.getCurrentLevelName() == null) {
      statement.q0(2);
    } else {
      statement.v(2, entity.getCurrentLevelName());
    }
    // The benefit list is stored as a single text column. If the converter returns null, SQL NULL
    // is written in place of a string.
    final String _tmp = BenefitConverter.benefitsToString(entity.getCurrentBenefits());
    if (_tmp == null) {
      statement.q0(3);
    } else {
      statement.v(3, _tmp);
    }
    final int _tmp_1;
    _tmp_1 = entity.isCurrentLevelHighest() ? 1 : 0;
    statement.Q(4, _tmp_1);
    if (entity.getNextLevelName() == null) {
      statement.q0(5);
    } else {
      statement.v(5, entity.getNextLevelName());
    }
    final String _tmp_2 = BenefitConverter.benefitsToString(entity.getNextBenefits());
    if (_tmp_2 == null) {
      statement.q0(6);
    } else {
      statement.v(6, _tmp_2);
    }
  }

  @Override
  public void insertMember(Member member) {
    // The same pattern is used by every write method here. The database check runs first, then a
    // transaction is opened, and the finally block always ends it.
    database.d();
    database.e();
    try {
      memberInsertionAdapter.k(member);
      // The transaction is marked successful only after the write returns. If the write throws,
      // the finally block ends the transaction without that mark, so nothing from the call is
      // kept.
      database.D();
    } finally {
      database.i();
    }
  }

  @Override
  public void insertTierStatusDetails(TierStatusDetails tierStatusDetails) {
    database.d();
    database.e();
    try {
      tierStatusInsertionAdapter.k(tierStatusDetails);
      database.D();
    } finally {
      database.i();
    }
  }

  @Override
  public void insertOptIns(List<OptInEntity> optInEntities) {
    database.d();
    database.e();
    try {
      // All entities in the list are written inside one transaction, so a failure partway through
      // leaves none of them stored. An empty list writes nothing.
      optInInsertionAdapter.j(optInEntities);
      database.D();
    } finally {
      database.i();
    }
  }

  @Override
  public void insertCustomerToOptIns(List<CustomerToOptIn> customerToOptIns) {
    database.d();
    database.e();
    try {
      // Rows with an existing id replace the old ones. To drop links that are gone, call
      // clearCustomerToOptIns first.
      customerToOptInInsertionAdapter.j(customerToOptIns);
      database.D();
    } finally {
      database.i();
    }
  }

  @Override
  public void insertBenefits(Benefits benefits) {
    database.d();
    database.e();
    try {
      benefitsInsertionAdapter.k(benefits);
      database.D();
    } finally {
      database.i();
    }
  }

  @Override
  public void clearCustomerToOptIns() {
    database.d();
    // The statement is taken before the transaction starts and handed back in the outer finally.
    // The inner finally ends the transaction first, so both the statement and the transaction are
    // released even if the delete throws.
    final k_2 _stmt = clearCustomerToOptInStatement.b();
    try {
      database.e();
      try {
        _stmt.z();
        database.D();
      } finally {
        database.i();
      }
    } finally {
      clearCustomerToOptInStatement.h(_stmt);
    }
  }

  @Override
  public E_2<List<CustomerToOptIn>> observeCustomerToOptIns() {
    final String _sql = "SELECT * FROM CustomerToOptIn";
    final v0.u_2 _statement = v0.u_2.c(_sql, 0);
    // The callable is re-run whenever the named table changes. The boolean flag is left false, so
    // no transaction wraps the read.
    return database.m().e(new String[] {"CustomerToOptIn"}, false, new Callable<List<CustomerToOptIn>>() {
      @Override
      public List<CustomerToOptIn> call() {
        final Cursor _cursor = x0.b_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = x0.a_2.e(_cursor, "id");
          final int _cursorIndexOfCustomerId = x0.a_2.e(_cursor, "customerId");
          final int _cursorIndexOfOptInId = x0.a_2.e(_cursor, "optInId");
          // The list is sized from the row count. With no rows it is returned empty, not null.
          final List<CustomerToOptIn> _result = new ArrayList<CustomerToOptIn>(_cursor.getCount());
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
          _cursor.close();
        }
      }

      // The prepared query is released only when this callable is finalized. It is reused by every
      // re-run of the observed query until then.
      @Override
      protected void finalize() {
        _statement.f();
      }
    });
  }

  @Override
  public E_2<Member> observeMember(int customerId) {
    final String _sql = "SELECT * FROM Member WHERE customerId = ?";
    final v0.u_2 _statement = v0.u_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.Q(_argIndex, customerId);
    return database.m().e(new String[] {"Member"}, false, new Callable<Member>() {
      @Override
      public Member call() {
        final Cursor _cursor = x0.b_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerId = x0.a_2.e(_cursor, "customerId");
          final int _cursorIndexOfFirstName = x0.a_2.e(_cursor, "firstName");
          final int _cursorIndexOfLastName = x0.a_2.e(_cursor, "lastName");
          final int _cursorIndexOfFavoriteLocationId = x0.a_2.e(_cursor, "favoriteLocationId");
          final int _cursorIndexOfBalance = x0.a_2.e(_cursor, "balance");
          final int _cursorIndexOfEmail = x0.a_2.e(_cursor, "email");
          final int _cursorIndexOfFastExitEnabled = x0.a_2.e(_cursor, "fastExitEnabled");
          final int _cursorIndexOfAaaNumber = x0.a_2.e(_cursor, "aaaNumber");
          final int _cursorIndexOfAaaNumberZipCode = x0.a_2.e(_cursor, "aaaNumberZipCode");
          final int _cursorIndexOfEReceiptEmail = x0.a_2.e(_cursor, "eReceiptEmail");
          final int _cursorIndexOfIsExpressParker = x0.a_2.e(_cursor, "isExpressParker");
          final int _cursorIndexOfMemberQr = x0.a_2.e(_cursor, "memberQr");
          final int _cursorIndexOfPhone = x0.a_2.e(_cursor, "phone");
          final int _cursorIndexOfZip = x0.a_2.e(_cursor, "zip");
          final int _cursorIndexOfIsMember = x0.a_2.e(_cursor, "isMember");
          final int _cursorIndexOfIsChaseMember = x0.a_2.e(_cursor, "isChaseMember");
          final int _cursorIndexOfTierId = x0.a_2.e(_cursor, "tierId");
          final int _cursorIndexOfId = x0.a_2.e(_cursor, "customer_card_id");
          final int _cursorIndexOfNumber = x0.a_2.e(_cursor, "customer_card_number");
          final int _cursorIndexOfGroupId = x0.a_2.e(_cursor, "customer_card_group_id");
          final int _cursorIndexOfGroupName = x0.a_2.e(_cursor, "customer_card_group_name");
          final Member _result;
          // Only the first matching row is read. When no member has the id, the observed value is
          // null.
          if (_cursor.moveToFirst()) {
            final int _tmpCustomerId;
            // Non-null numeric and boolean columns are read directly. A null there would read as
            // zero, or as false for the boolean flags.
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
            final Boolean _tmpIsExpressParker;
            final Integer _tmp_1;
            // The column is checked for null before getInt, because getInt on a null column yields
            // zero. That would turn an unknown express-parker state into false.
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
            // The embedded card is rebuilt only when at least one of its four columns is non-null.
            // When all four are null the member has no card. This matches bindMember, which writes
            // four nulls for a missing card, so a member saved without a card reads back without
            // one.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupName))) {
              final long _tmpId;
              // Once any card column is set, the id and group id are read with getLong and getInt.
              // A null stored in either of them reads back as zero, not null.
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
        _statement.f();
      }
    });
  }

  @Override
  public E_2<TierStatusDetails> observeTierStatusDetails(int customerId) {
    final String _sql = "SELECT * FROM TierStatusDetails WHERE customerId = ?";
    final v0.u_2 _statement = v0.u_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.Q(_argIndex, customerId);
    return database.m().e(new String[] {"TierStatusDetails"}, false, new Callable<TierStatusDetails>() {
      @Override
      public TierStatusDetails call() {
        final Cursor _cursor = x0.b_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerId = x0.a_2.e(_cursor, "customerId");
          final int _cursorIndexOfCurrentTierId = x0.a_2.e(_cursor, "currentTierID");
          final int _cursorIndexOfIsHighestLevel = x0.a_2.e(_cursor, "isHighestLevel");
          final int _cursorIndexOfCurrentMembershipLevelName = x0.a_2.e(_cursor, "currentMembershipLevelName");
          final int _cursorIndexOfCurrentLevelSectionTitle = x0.a_2.e(_cursor, "currentLevelSectionTitle");
          final int _cursorIndexOfNextTierId = x0.a_2.e(_cursor, "nextTierID");
          final int _cursorIndexOfNextMembershipLevelName = x0.a_2.e(_cursor, "nextMembershipLevelName");
          final int _cursorIndexOfNextLevelSectionTitle = x0.a_2.e(_cursor, "nextLevelSectionTitle");
          final int _cursorIndexOfNextLevelSectionDescriptionHtml = x0.a_2.e(_cursor, "nextLevelSectionDescriptionHtml");
          final int _cursorIndexOfTotalStaysEarned = x0.a_2.e(_cursor, "totalStaysEarned");
          final int _cursorIndexOfTotalStaysRequiredToQualify = x0.a_2.e(_cursor, "totalStaysRequiredToQualify");
          final int _cursorIndexOfTotalPointsEarned = x0.a_2.e(_cursor, "totalPointsEarned");
          final int _cursorIndexOfTotalPointsRequiredToQualify = x0.a_2.e(_cursor, "totalPointsRequiredToQualify");
          final int _cursorIndexOfPointsBalance = x0.a_2.e(_cursor, "pointsBalance");
          final int _cursorIndexOfFreeDaysEarned = x0.a_2.e(_cursor, "freeDaysEarned");
          final int _cursorIndexOfPointsEarnedForOneFreeDay = x0.a_2.e(_cursor, "pointsEarnedForOneFreeDay");
          final int _cursorIndexOfTotalPointsForOneFreeDay = x0.a_2.e(_cursor, "totalPointsForOneFreeDay");
          final int _cursorIndexOfPointsForFreeDayDescriptionHtml = x0.a_2.e(_cursor, "pointsForFreeDayDescriptionHtml");
          final int _cursorIndexOfFavoriteLocationName = x0.a_2.e(_cursor, "favoriteLocationName");
          final int _cursorIndexOfStatusValidThroughDate = x0.a_2.e(_cursor, "statusValidThroughDate");
          final TierStatusDetails _result;
          // With no row for this customer the observed value is null.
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
            // The valid-through date is read as a long to match the width of the bound value.
            // Reading it as an int could cut the value short.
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
        _statement.f();
      }
    });
  }

  @Override
  public E_2<Benefits> observeBenefits(int customerId) {
    final String _sql = "SELECT * FROM Benefits WHERE customerId = ?";
    final v0.u_2 _statement = v0.u_2.c(_sql, 1);
    int _argIndex = 1;
    _statement.Q(_argIndex, customerId);
    return database.m().e(new String[] {"Benefits"}, false, new Callable<Benefits>() {
      @Override
      public Benefits call() {
        final Cursor _cursor = x0.b_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfCustomerId = x0.a_2.e(_cursor, "customerId");
          final int _cursorIndexOfCurrentLevelName = x0.a_2.e(_cursor, "currentLevelName");
          final int _cursorIndexOfCurrentBenefits = x0.a_2.e(_cursor, "currentBenefits");
          final int _cursorIndexOfIsCurrentLevelHighest = x0.a_2.e(_cursor, "isCurrentLevelHighest");
          final int _cursorIndexOfNextLevelName = x0.a_2.e(_cursor, "nextLevelName");
          final int _cursorIndexOfNextBenefits = x0.a_2.e(_cursor, "nextBenefits");
          final Benefits _result;
          // With no benefits row for this customer the observed value is null.
          if (_cursor.moveToFirst()) {
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
            final String _tmpCurrentLevelName;
            if (_cursor.isNull(_cursorIndexOfCurrentLevelName)) {
              _tmpCurrentLevelName = null;
            } else {
              _tmpCurrentLevelName = _cursor.getString(_cursorIndexOfCurrentLevelName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCurrentBenefits)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCurrentBenefits);
            }
            final List _tmpCurrentBenefits;
            // The converter is called even when the column is null. Whatever it returns for a null
            // input becomes the member's benefit list.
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
        _statement.f();
      }
    });
  }

  @Override
  public E_2<List<OptInEntity>> observeOptIns() {
    final String _sql = "SELECT * FROM OptInEntity";
    final v0.u_2 _statement = v0.u_2.c(_sql, 0);
    return database.m().e(new String[] {"OptInEntity"}, false, new Callable<List<OptInEntity>>() {
      @Override
      public List<OptInEntity> call() {
        final Cursor _cursor = x0.b_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = x0.a_2.e(_cursor, "id");
          final int _cursorIndexOfName = x0.a_2.e(_cursor, "name");
          final int _cursorIndexOfDescription = x0.a_2.e(_cursor, "description");
          final List<OptInEntity> _result = new ArrayList<OptInEntity>(_cursor.getCount());
          // Every opt-in row is returned, in the order the cursor gives them.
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
        _statement.f();
      }
    });
  }
}
