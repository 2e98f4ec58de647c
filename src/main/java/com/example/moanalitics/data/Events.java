/*
 * Names the event strings sent to the server; TaskHandler passes the same pageview and PushOpen
 * literals directly.
 */
package com.example.moanalitics.data;

public interface Events {
    String INSTALL = "install";
    String REGISTER = "register";
    String PURCHASE = "purchase_of_goods";
    String RESERVATION = "reservation";
    String CALLBACK = "back_call";
    String CUSTOM_SERVICE = "custom_services";
    String PUSH_SENT = "push_sent";
    String PUSH_OPEN = "PushOpen";
    String PAGE_VIEW = "pageview";
}
