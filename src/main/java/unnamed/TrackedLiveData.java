/*
 * Remembers observers registered through observeForever so clearTrackedObservers can detach them
 * together; lifecycle-bound observers are not tracked.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class TrackedLiveData<T> extends MutableLiveData<T> {

    public List<Observer<? super T>> observers;

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        // Calling super first means an observer that LiveData rejects with an exception is never
        // recorded.
        super.observeForever(observer);
        // 记录所有通过 observeForever 添加的观察者
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    // 清除所有追踪的 observeForever 注册的观察者
    public void clearTrackedObservers() {
        if (observers != null) {
            for (Observer<? super T> observer : observers) {
                removeObserver(observer);
            }
            observers.clear();
        }
        // Resetting to null lets the next observeForever start a fresh list.
        observers = null;
    }
}
