// Stand-in for a component registrar's key class, under which provided instances are stored.
package app.dispatch;

public final class ServiceKey {
}
