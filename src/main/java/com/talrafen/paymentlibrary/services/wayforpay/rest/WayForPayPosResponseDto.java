package com.talrafen.paymentlibrary.services.wayforpay.rest;

/**
 * Reply type of WayForPayPosApi; the service reads no field of it.
 */
public class WayForPayPosResponseDto {
}
