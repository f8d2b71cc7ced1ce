// Stand-in for RxLife, which Maven Central does not serve: ties an Observable's delivery to a LifecycleOwner.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

public final class RxLife {

    /** For Observable.as(...): the subscription is disposed when owner reaches ON_DESTROY. */
    public static <T> ObservableConverter<T, ObservableLife<T>> as(final LifecycleOwner owner) {
        return new ObservableConverter<T, ObservableLife<T>>() {
            @Override
            public ObservableLife<T> apply(Observable<T> upstream) {
                return new ObservableLife<>(upstream, owner);
            }
        };
    }
}
