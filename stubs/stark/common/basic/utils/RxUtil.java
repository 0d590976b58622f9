// Stands in for the app framework's RxUtil (stark.common.basic.utils).
package stark.common.basic.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtil {

    public interface Callback<T> {
        void doBackground(ObservableEmitter<T> emitter) throws Throwable;

        void accept(T t);
    }

    /** Runs doBackground on an io thread and accept on the main thread. RxJava refuses a null
     *  value, so a null result (like a failure) reaches accept as null. */
    public static <T> void create(Callback<T> callback) {
        Observable.create(callback::doBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::accept, e -> {
                    e.printStackTrace();
                    callback.accept(null);
                });
    }
}
