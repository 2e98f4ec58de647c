package com.talrafen.estore.calendar.model.order;

import com.talrafen.estore.common.utils.BaseResponse;

/**
 * Server reply to a booking; only the common error flag and message.
 */
public class OrderResponse extends BaseResponse {
}
