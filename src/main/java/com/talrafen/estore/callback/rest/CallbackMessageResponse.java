package com.talrafen.estore.callback.rest;

import com.talrafen.estore.common.utils.BaseResponse;

/**
 * Answer to a sent callback message; only the shared err/message fields.
 */
public class CallbackMessageResponse extends BaseResponse {
}
