// Stand-in for AndroidX Lifecycle Process (androidx.lifecycle.ProcessLifecycleOwner): not the real library.
// The Lifecycle of the whole app process. On first use it follows the application's activities (through
// Application.ActivityLifecycleCallbacks): ON_START/ON_RESUME when the first activity starts/resumes, and
// ON_PAUSE/ON_STOP when the last one pauses/stops. Observers are wrapped by the real lifecycle-common
// (Lifecycling), so @OnLifecycleEvent methods are called; a new observer is brought up to the current state.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;
    private static Application followedApp;

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();

    private ProcessLifecycleOwner() {
    }

    public static synchronized ProcessLifecycleOwner get() {
        if (instance == null) {
            instance = new ProcessLifecycleOwner();
            instance.lifecycle.moveTo(Lifecycle.Event.ON_CREATE);
        }
        // Follows the current application (a test run may set up a new one for each test).
        Application app = ActivityThread.currentApplication();
        if (app != null && app != followedApp) {
            followedApp = app;
            app.registerActivityLifecycleCallbacks(instance.new ActivityCounter());
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private final class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        private int started;
        private int resumed;

        @Override
        public void onActivityStarted(Activity activity) {
            if (++started == 1) {
                lifecycle.moveTo(Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (++resumed == 1) {
                lifecycle.moveTo(Lifecycle.Event.ON_RESUME);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumed > 0 && --resumed == 0) {
                // ON_PAUSE goes out as soon as the last activity pauses; the real
                // ProcessLifecycleOwner waits 700 ms first, so a quick switch between activities
                // there sends no ON_PAUSE or ON_STOP.
                lifecycle.moveTo(Lifecycle.Event.ON_PAUSE);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0) {
                // ON_STOP likewise goes out at once here, with none of the real class's delay.
                lifecycle.moveTo(Lifecycle.Event.ON_STOP);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private final class ProcessLifecycle extends Lifecycle {
        private final Map<LifecycleObserver, ObserverState> observers = new LinkedHashMap<>();
        private State state = State.INITIALIZED;

        @Override
        public synchronized void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) {
                return;
            }
            ObserverState entry = new ObserverState(Lifecycling.lifecycleEventObserver(observer));
            observers.put(observer, entry);
            entry.bringTo(state);
        }

        @Override
        public synchronized void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public synchronized State getCurrentState() {
            return state;
        }

        synchronized void moveTo(Event event) {
            state = event.getTargetState();
            for (ObserverState entry : observers.values().toArray(new ObserverState[0])) {
                entry.bringTo(state);
            }
        }
    }

    /** One observer and the state it was last told of; bringTo sends the events between that and a target. */
    private final class ObserverState {
        private final LifecycleEventObserver observer;
        private Lifecycle.State state = Lifecycle.State.INITIALIZED;

        ObserverState(LifecycleEventObserver observer) {
            this.observer = observer;
        }

        void bringTo(Lifecycle.State target) {
            while (state.compareTo(target) < 0) {
                Lifecycle.Event up = Lifecycle.Event.upFrom(state);
                state = up.getTargetState();
                observer.onStateChanged(ProcessLifecycleOwner.this, up);
            }
            while (state.compareTo(target) > 0) {
                Lifecycle.Event down = Lifecycle.Event.downFrom(state);
                state = down.getTargetState();
                observer.onStateChanged(ProcessLifecycleOwner.this, down);
            }
        }
    }
}
