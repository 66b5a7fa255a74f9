/*
 * Declares operations to store, observe and delete CreditCard records by integer id, with reads
 * returned as LiveData.
 */
package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import app.coupons2.CreditCard;

import java.util.List;

public interface CustomerRecordDao {
  LiveData<CreditCard> observeCustomer(int id);

  LiveData<List<CreditCard>> observeCustomerById(int id);

  void deleteById(int id);

  void insertCustomers(List<CreditCard> customers);

  void clearByCustomerId(int id);

  void insertCustomer(CreditCard creditCard);
}
