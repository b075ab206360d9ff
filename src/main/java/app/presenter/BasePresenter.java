/*
 * Keeps a weak reference to the view and one subscription set. attach creates a fresh
 * CompositeDisposable; detach drops the view and clears subscriptions, so replies that arrive
 * later find no view.
 */
package app.presenter;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V> {

    public CompositeDisposable disposables;

    private WeakReference<V> viewRef;

    public void attach(V v) {
        viewRef = new WeakReference<>(v);
        disposables = new CompositeDisposable();
    }

    public void detach() {
        this.viewRef = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    protected V getView() {
        return viewRef != null ? viewRef.get() : null;
    }
}
