// Stand-in for RxLife's ObservableLife, which Maven Central does not serve: an Observable whose subscription ends when its LifecycleOwner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /** Subscribes observer; nothing more is delivered once the owner reaches ON_DESTROY. */
    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new LifeObserver<T>(observer, owner.getLifecycle()));
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private final AtomicBoolean disposed = new AtomicBoolean();
        private volatile Disposable upstream;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            if (disposed.get()) {
                d.dispose();
                return;
            }
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        dispose();
                    } else if (!disposed.get()) {
                        lifecycle.addObserver(LifeObserver.this);
                    }
                }
            });
        }

        @Override
        public void onNext(T t) {
            if (!disposed.get()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (disposed.compareAndSet(false, true)) {
                removeFromLifecycle();
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (disposed.compareAndSet(false, true)) {
                removeFromLifecycle();
                downstream.onComplete();
            }
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // The ending event is fixed at ON_DESTROY in this stub, whereas RxLife also lets the
            // caller choose another Lifecycle event.
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                Disposable d = upstream;
                if (d != null) {
                    d.dispose();
                }
                removeFromLifecycle();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        private void removeFromLifecycle() {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    lifecycle.removeObserver(LifeObserver.this);
                }
            });
        }

        private static void onMainThread(Runnable action) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
            } else {
                new Handler(Looper.getMainLooper()).post(action);
            }
        }
    }
}
