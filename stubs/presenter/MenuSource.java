// Stand-in for an AppCompat menu source handed to a menu helper.
package presenter;

public interface MenuSource {
}
