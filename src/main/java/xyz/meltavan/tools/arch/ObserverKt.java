/*
 * Lets Java code observe LiveData with a Kotlin function, ignoring its Unit result; the
 * observation follows the owner's lifecycle.
 */
package xyz.meltavan.tools.arch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObserverKt {

    private ObserverKt() {
    }

    public static <T> void observe(LifecycleOwner owner, LiveData<T> data, Function1<? super T, Unit> observer) {
        data.observe(owner, observer::invoke);
    }
}
