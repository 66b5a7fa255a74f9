package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.coupons2.Benefits;
import app.coupons2.CustomerToOptIn;
import app.coupons2.Member;
import app.coupons2.OptInEntity;
import app.coupons2.TierStatusDetails;

/**
 * Storage for member accounts, their benefits, tier status and opt-ins; reads return LiveData that
 * updates on change.
 */
public interface AccountDao {
    void insertMember(Member member);

    LiveData<Benefits> observeBenefits(int customerId);

    LiveData<Member> observeMember(int customerId);

    /**
     * Clears every stored customer-to-opt-in link.
     */
    void clearCustomerToOptIns();

    LiveData<TierStatusDetails> observeTierStatusDetails(int customerId);

    void insertBenefits(Benefits benefits);

    void insertTierStatusDetails(TierStatusDetails tierStatusDetails);

    void insertOptIns(List<OptInEntity> optInEntities);

    void insertCustomerToOptIns(List<CustomerToOptIn> customerToOptIns);

    LiveData<List<CustomerToOptIn>> observeCustomerToOptIns();

    LiveData<List<OptInEntity>> observeOptIns();
}
