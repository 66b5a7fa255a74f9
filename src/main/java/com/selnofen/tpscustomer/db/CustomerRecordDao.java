package com.selnofen.tpscustomer.db;

import androidx.lifecycle.E_2;

import app.coupons2.CreditCard;

import java.util.List;

/**
 * Data access for stored customer credit-card records, looked up by integer id.
 */
public interface CustomerRecordDao {
  E_2<CreditCard> observeCustomer(int id);

  E_2<CreditCard> observeCustomerById(int id);

  void deleteById(int id);

  void insertCustomers(List<CreditCard> customers);

  void clearByCustomerId(int id);

  void insertCustomer(CreditCard creditCard);
}
