// Stand-in for Forge's EventBus: calls the @SubscribeEvent methods whose parameter takes the posted event.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private final Map<Object, List<Method>> listeners = new LinkedHashMap<>();

    /**
     * A Class registers its static listeners, any other object its instance ones; a target
     * registered before is skipped.
     */
    public void register(Object target) {
        if (listeners.containsKey(target)) return;
        boolean isClass = target instanceof Class<?>;
        List<Method> methods = new ArrayList<>();
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) methods.add(method);
        }
        listeners.put(target, methods);
    }

    /**
     * Calls matching listeners in registration order and returns nothing; Forge's bus orders them
     * by priority, honours cancellation and returns whether the event was cancelled.
     */
    public void post(Object event) {
        for (Map.Entry<Object, List<Method>> entry : List.copyOf(listeners.entrySet())) {
            for (Method method : entry.getValue()) {
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(entry.getKey() instanceof Class<?> ? null : entry.getKey(), event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
