// Stand-in for a component registrar's service entry: the instance it provides.
package app.dispatch;

public final class ServiceEntry {
    public final Object instance;

    public ServiceEntry(Object instance) { this.instance = instance; }
}
