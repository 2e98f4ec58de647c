/*
 * View contract that exposes its host activity and accepts an action bar title.
 */
package com.talrafen.estore.loyalty_system.common.base_interfaces;

import android.support.v4.app.FragmentActivity;

public interface BaseView {

    FragmentActivity getActivityInstance();

    void setActionBarName(String name);
}
