package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.coupons2.Benefits;
import app.coupons2.Member;
import app.coupons2.TierStatusDetails;

/**
 * Storage for member accounts, their benefits and tier status; reads return LiveData that updates
 * on change.
 */
public interface AccountDao {
    /**
     * Takes no key, so which member it returns depends on the query behind it.
     */
    LiveData<Member> getMember();

    void insertMember(Member member);

    void insertMembers(List<Member> members);

    LiveData<Benefits> getBenefits(int customerId);

    LiveData<List<Member>> getAllMembers();

    LiveData<Member> getMemberByCustomerId(int customerId);

    /**
     * Clears every stored member.
     */
    void deleteAllMembers();

    LiveData<TierStatusDetails> getTierStatusDetails(int customerId);

    void insertBenefits(Benefits benefits);

    void insertTierStatusDetails(TierStatusDetails tierStatusDetails);

    void insertAllTierStatusDetails(List<TierStatusDetails> tierStatusDetails);
}
