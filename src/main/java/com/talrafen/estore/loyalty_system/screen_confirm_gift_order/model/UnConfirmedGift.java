/*
 * A LoyaltySystemGift that also carries a transaction id, with a chainable setter and equality
 * that compares the id as well as the parent fields.
 */
package com.talrafen.estore.loyalty_system.screen_confirm_gift_order.model;

import com.talrafen.estore.loyalty_system.screen_gifts.model.LoyaltySystemGift;

public class UnConfirmedGift extends LoyaltySystemGift {

  private String transactionId;

  public String getTransactionId() {
    return transactionId;
  }

  /**
   * Returns this so that calls can be chained.
   */
  public UnConfirmedGift setTransactionId(String transactionId) {
    this.transactionId = transactionId;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    UnConfirmedGift that = (UnConfirmedGift) o;

    // transactionId must be set before equals or hashCode is used, since a null id throws
    // NullPointerException in both.
    return transactionId.equals(that.transactionId);
  }

  @Override
  public int hashCode() {
    // The parent hash is combined with the id hash by a factor of 31, so gifts that are equal here
    // also hash alike.
    int result = super.hashCode();
    result = 31 * result + transactionId.hashCode();
    return result;
  }
}
