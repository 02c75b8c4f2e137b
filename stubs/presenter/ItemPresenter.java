// Stand-in for AppCompat's BaseMenuPresenter: its menu and callback.
package presenter;

import menu.MenuCallback;
import menu.MenuModel;

public class ItemPresenter {
    public MenuModel menu;
    public MenuCallback callback;
}
