/*
 * A message share that adds no fields of its own. Its Parcel constructor restores only what
 * ShareContent reads, and CREATOR lets Android rebuild it from a Parcel.
 */
package sharing;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareMessage extends ShareContent<ShareMessage, Object> {

    ShareMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ShareMessage> CREATOR = new Parcelable.Creator<ShareMessage>() {
        public ShareMessage createFromParcel(Parcel in) {
            return new ShareMessage(in);
        }

        public ShareMessage[] newArray(int size) {
            return new ShareMessage[size];
        }
    };
}
