// Stand-in for AppCompat's MenuBuilder.
package menu;

public class MenuModel {
    public MenuModel getRoot() { return this; }

    /** No presenters are attached to this stand-in, so closing has nobody to notify. */
    public void close(boolean allMenusAreClosing) {}
}
