// Stand-in for Play services' safe-parcelable request object.
package model;

import android.os.Parcelable;

public abstract class RequestData implements Parcelable {
}
