// Stand-in for Forge's event bus: calls each registered static @SubscribeEvent method for every
// posted event of its parameter's type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
    private final List<Method> handlers = new ArrayList<>();

    public void register(Object target) {
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                handlers.add(method);
            }
        }
    }

    public boolean isRegistered(Class<?> type) {
        return handlers.stream().anyMatch(method -> method.getDeclaringClass() == type);
    }

    // Tells whether the event was cancelled.
    public boolean post(Event event) {
        // Each matching handler runs in registration order, even after the event is cancelled;
        // Forge has priorities and skips handlers not marked to receive cancelled events.
        for (Method handler : handlers) {
            if (!handler.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
