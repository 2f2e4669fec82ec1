// Stand-in for the host SDK's framework: finds each service's implementation with ServiceLoader
// (META-INF/services) and keeps it, so every caller of one interface gets the same instance.
package com.bytedance.ttgame.framework.module.spi;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.computeIfAbsent(type,
                t -> ServiceLoader.load(t, t.getClassLoader()).iterator().next()));
    }
}
