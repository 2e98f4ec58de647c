/*
 * Callback for a finished bonus-history request; it receives the raw HistoryBonusResponse
 * unmapped, including its err flag and a possibly null data array.
 */
package com.talrafen.estore.loyalty_system.repository.datasources.listeners;

import com.talrafen.estore.loyalty_system.repository.rest.bonus_history.HistoryBonusResponse;

public interface BonusHistoryDataSourceListener extends BaseDataSourceListener{
        public void onHistoryLoaded(HistoryBonusResponse response);
}
