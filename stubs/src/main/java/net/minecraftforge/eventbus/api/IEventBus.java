// Stand-in for Forge's IEventBus, holding only what this mod and the game call; a class here, as
// nothing else implements it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
    private record Listener(Object target, Method method) {}

    private final List<Listener> listeners = new ArrayList<>();

    // A class registers its static @SubscribeEvent methods, any other object its instance ones.
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                method.setAccessible(true);
                listeners.add(new Listener(isClass ? null : target, method));
            }
        }
    }

    // Calls each listener whose parameter type takes the event.
    public void post(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            if (listener.method.getParameterTypes()[0].isInstance(event)) listener.method.invoke(listener.target, event);
        }
    }
}
