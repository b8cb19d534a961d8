/*
 * Ties a coroutine Job to an Android Lifecycle so that the job is cancelled when the lifecycle
 * reaches ON_DESTROY. The constructor registers the instance as an observer, and the annotated
 * destroy callback calls cancel(). Every Job and CoroutineContext override forwards to the single
 * private job field. All state, including activity, children and completion handlers, therefore
 * lives in that delegate, and the wrapper keeps none of its own.
 */
package xyz.meltavan.timer.workshop;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.bl;

/**
 * A {@link Job} that delegates to an internal job and is cancelled when the observed lifecycle is destroyed.
 */
public final class AndroidJob implements LifecycleObserver, Job {
    /**
     * Every override forwards to this delegate. Field initialisers run before the constructor
     * body, so it already exists when the instance is registered as an observer.
     */
    private final Job job = bl.a(null, 1, null);

    @Override
    public Object join(Continuation<? super Unit> continuation) {
        return job.join(continuation);
    }

    @Override
    public DisposableHandle invokeOnCompletion(Function1<? super Throwable, Unit> handler) {
         return job.invokeOnCompletion(handler);
    }

    @Override
    public DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1<? super Throwable, Unit> handler) {
         return job.invokeOnCompletion(onCancelling, invokeImmediately, handler);
    }

    @Override
    public ChildHandle attachChild(ChildJob child) {
         return job.attachChild(child);
    }

    @Override
    public boolean cancel(Throwable cause) {
         return job.cancel(cause);
    }

    /**
     * The lifecycle calls this on ON_DESTROY. Cancelling the delegate also cancels any children
     * attached to it through attachChild.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        this.cancel();
    }

    @Override
    public boolean isActive() {
        return job.isActive();
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return job.fold(initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return job.get(key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return job.getKey();
    }

    @Override
    public CancellationException getCancellationException() {
         return job.getCancellationException();
    }

    @Override
    public boolean start() {
         return job.start();
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return job.minusKey(key);
    }

    @Override
    public void cancel() {
        job.cancel();
    }

    /**
     * Like fold, get and minusKey, this works on the delegate, so the resulting context holds the
     * inner job rather than this wrapper.
     */
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return job.plus(context);
    }

    public AndroidJob(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }
}
