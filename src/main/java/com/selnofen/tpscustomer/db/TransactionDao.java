/*
 * Declares storage for two record kinds: transactions, observed by customer id, and parking
 * transactions, observed by card number, each with bulk insert and delete-all; only transactions
 * have a single insert.
 */
package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.coupons2.ParkingTransaction;
import app.coupons2.Transaction;

public interface TransactionDao {

  void deleteAllTransactions();

  void insertParkingTransactions(List<ParkingTransaction> parkingTransaction);

  LiveData<List<Transaction>> observeByCustomerId(int customerId);

  void insert(Transaction transaction);

  void insertTransactions(List<Transaction> transactions);

  void deleteAllParkingTransactions();

  LiveData<List<ParkingTransaction>> observeByCardNumber(String cardNumber);

}
