package com.tomatobean.mvvmext;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MutableLiveData that delivers each value it is given once: a value set before anyone
 * observes waits for the first observer, and an observer that (re)subscribes later does
 * not get the value again.
 */
public class MutableSingleLiveEvent<T> extends MutableLiveData<T> {

  private final AtomicBoolean pending = new AtomicBoolean(false);

  private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

  private Observer<T> wrap(Observer<? super T> observer) {
    Observer<T> wrapper = value -> {
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(value);
      }
    };
    wrappers.put(observer, wrapper);
    return wrapper;
  }

  @Override
  public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
    super.observe(owner, wrap(observer));
  }

  @Override
  public void observeForever(@NonNull Observer<? super T> observer) {
    super.observeForever(wrap(observer));
  }

  @Override
  public void removeObserver(@NonNull Observer<? super T> observer) {
    Observer<T> wrapper = wrappers.remove(observer);
    if (wrapper != null) {
      super.removeObserver(wrapper);
      return;
    }
    // removeObservers(owner) passes the wrapper itself
    Iterator<Map.Entry<Observer<? super T>, Observer<T>>> it = wrappers.entrySet().iterator();
    while (it.hasNext()) {
      if (it.next().getValue() == observer) {
        it.remove();
      }
    }
    super.removeObserver(observer);
  }

  @Override
  public void setValue(T value) {
    pending.set(true);
    super.setValue(value);
  }
}
