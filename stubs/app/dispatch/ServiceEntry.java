// Stand-in for a component registrar's service entry: the key class it registers and the instance it provides.
package app.dispatch;

public final class ServiceEntry {
    public final Class<?> key;
    public final Object instance;

    public ServiceEntry(Class<?> key, Object instance) {
        this.key = key;
        this.instance = instance;
    }
}
