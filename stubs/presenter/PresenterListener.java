// Stand-in for AppCompat's MenuBuilder.Callback; the dispatcher overrides none of its methods.
package presenter;

public interface PresenterListener {
}
