/*
 * A bitmap load callback whose success report also carries a tag and a list position.
 */
package in.zenvalia.interfaces;

import android.graphics.Bitmap;

public interface ImageManagerTagCallback {

    void onBitmapLoaded(Bitmap bitmap, String tag, int position, String imagePath);

    void onLoadFailed(Exception e);

}
