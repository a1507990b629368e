/*
 * A process-wide singleton bus. post pushes any object into one subject, and observe filters that
 * subject by class.
 */
package app.net;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one event bus: every screen posts to and observes the same subject.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    /**
     * toSerialized lets post be called from several threads at once. Because it is a
     * PublishSubject, subscribers only get events posted after they subscribe.
     */
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> type) {
        return subject.ofType(type);
    }
}
