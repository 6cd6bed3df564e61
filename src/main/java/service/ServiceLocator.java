package service;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's services by name: "HTTP" (HttpManager) and "SHARED_PREFERENCE" (PreferenceStore), registered by MyApplication.
 */
public class ServiceLocator {

    /**
     * A plain HashMap with no synchronization.
     */
    private static final Map<String, Object> services = new HashMap<>();

    public static void register(String name, Object service) {
        // Registering a name again replaces the earlier service.
        services.put(name, service);
    }

    public static Object get(String name) {
        // Returns null for a name that was never registered.
        return services.get(name);
    }

    public static Object getService(String name) {
        return get(name);
    }
}
