/*
 * Registers event handlers per event class. Each class maps to a concurrent map from handler to
 * executor, and every handler is stored with the bus's single executor. Registration runs under
 * the bus's lock. A map entry keyed by handler has the same shape that BackgroundTask's kind 0
 * runs.
 */
package app.events;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.settings.DataCollectionSettings;
import event.Event;
import event.EventHandler;
import event.EventSubscriber;

public class EventBus implements EventSubscriber, DataCollectionSettings {
    public final Executor executor;
    public final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> listeners;
    public Queue<Event<?>> pendingEvents;

    public EventBus(Executor executor) {
        this.listeners = new HashMap();
        this.pendingEvents = new ArrayDeque();
        this.executor = executor;
    }

    @Override // event.EventSubscriber
    public <T> void subscribe(Class<T> cls, EventHandler<? super T> handler) {
        // The lock makes creating a class's inner map and adding to it one step, so two first
        // subscribers to a class can't overwrite each other.
        synchronized (this) {
            Preconditions.checkNotNull(cls);
            Preconditions.checkNotNull(handler);
            // This checks the bus's own executor, so a bus built with null rejects every
            // subscription.
            Preconditions.checkNotNull(executor);
            if (!this.listeners.containsKey(cls)) {
                this.listeners.put(cls, new ConcurrentHashMap<>());
            }
            // Adding the same handler again only replaces its executor with the same one, so it
            // stays registered once.
            this.listeners.get(cls).put((EventHandler<Object>) handler, executor);
        }
    }
}
