package sharing;

import android.os.Parcel;

/**
 * Base class for shared media such as photos. It holds no fields of its own, so subclasses
 * write and read theirs directly after calling these.
 */
public abstract class ShareMedia implements Shareable {

    protected ShareMedia(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
