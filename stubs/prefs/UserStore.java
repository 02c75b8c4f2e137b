// Stand-in for Firebase Authentication's stored-user preferences.
package prefs;

public class UserStore {
    public Object preferences;
}
