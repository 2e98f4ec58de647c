/*
 * An RxJava OnSubscribe whose call sends subscribers no items, no completion and no error.
 */
package com.talrafen.estore.main;

import rx.Observable;
import rx.Subscriber;

public class RxLoader implements Observable.OnSubscribe<Object> {
    @Override
    public void call(Subscriber<? super Object> subscriber) {

    }
}
