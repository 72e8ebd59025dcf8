/*
 * A marker type for shareable content that adds nothing to Parcelable.
 */
package sharing;

import android.os.Parcelable;

public interface Shareable extends Parcelable { }
