// Stand-in of the host's EventBus (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Dispatches by event type, in registration order; a cancelled event skips the listeners after it. */
public class EventBus implements IEventBus {
    private record Listener(Object target, Method method, Class<?> type) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Object> targets = new ArrayList<>();

    @Override
    public synchronized void register(Object target) {
        if (targets.contains(target)) {
            throw new IllegalArgumentException("Already registered on this bus: " + target);
        }
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + method);
            }
            method.setAccessible(true);
            listeners.add(new Listener(isClass ? null : target, method, method.getParameterTypes()[0]));
        }
        targets.add(target);
    }

    /** What was registered: subscriber classes and handler instances. */
    public synchronized List<Object> targets() {
        return List.copyOf(targets);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = List.copyOf(listeners);
        }
        // Unlike this stub, Forge orders listeners by EventPriority and still calls listeners
        // marked receiveCanceled after a cancel; here dispatch is plain registration order, and a
        // cancel ends it.
        for (Listener listener : snapshot) {
            if (event.isCanceled()) {
                break;
            }
            if (!listener.type().isInstance(event)) {
                continue;
            }
            try {
                listener.method().invoke(listener.target(), event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) {
                    throw runtime;
                }
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
