// Stand-in for Fabric API's Event so the mod runs here: the invoker calls each registered listener in turn.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    @SuppressWarnings("unchecked")
    public Event(Class<T> type) {
        invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            try {
                for (T listener : listeners) method.invoke(listener, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return null;
        });
    }

    public final T invoker() { return invoker; }

    public void register(T listener) { listeners.add(listener); }
}
