// Stand-in for Google Cast's SessionManager: no Cast device is ever found here, so no session is
// ever started. getCurrentSession()/getCurrentCastSession() return null, listeners are kept but
// never called, and ending the current session has nothing to end.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final List<Registration<?>> registrations = new ArrayList<>();
    // Stays null: there is no device to start a session with.
    private Session currentSession;

    SessionManager() {
    }

    public synchronized <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        for (Registration<?> registration : registrations) {
            if (registration.listener == listener && registration.sessionClass == sessionClass) {
                return;
            }
        }
        registrations.add(new Registration<>(listener, sessionClass));
    }

    public synchronized <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration<?> registration = registrations.get(i);
            if (registration.listener == listener && registration.sessionClass == sessionClass) {
                registrations.remove(i);
            }
        }
    }

    public synchronized Session getCurrentSession() {
        return currentSession;
    }

    public synchronized CastSession getCurrentCastSession() {
        return currentSession instanceof CastSession ? (CastSession) currentSession : null;
    }

    /**
     * Ends the current session, telling the listeners registered for its class. With no session
     * (always the case here) there is nothing to do. stopCasting would also stop the receiver's app.
     */
    public void endCurrentSession(boolean stopCasting) {
        Session session;
        List<Registration<?>> listeners;
        synchronized (this) {
            session = currentSession;
            if (session == null) {
                return;
            }
            currentSession = null;
            listeners = new ArrayList<>(registrations);
        }
        session.setDisconnecting();
        for (Registration<?> registration : listeners) {
            registration.ending(session);
        }
        session.setDisconnected();
        for (Registration<?> registration : listeners) {
            registration.ended(session);
        }
    }

    private static class Registration<T extends Session> {
        final SessionManagerListener<T> listener;
        final Class<T> sessionClass;

        Registration(SessionManagerListener<T> listener, Class<T> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }

        void ending(Session session) {
            if (sessionClass.isInstance(session)) {
                listener.onSessionEnding(sessionClass.cast(session));
            }
        }

        void ended(Session session) {
            if (sessionClass.isInstance(session)) {
                listener.onSessionEnded(sessionClass.cast(session), 0);
            }
        }
    }
}
