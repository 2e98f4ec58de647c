/*
 * Presenter contract that attaches a view of type T and initialises from a Bundle.
 */
package com.talrafen.estore.loyalty_system.common.base_interfaces;

import android.os.Bundle;

public interface BasePresenter<T extends BaseView> {

    void setView(T baseView);

    void init(Bundle bundle);
}
