/*
 * Reports the outcome of a bitmap load: either the bitmap with its path, or the exception.
 */
package in.zenvalia.interfaces;

import android.graphics.Bitmap;

public interface ImageManagerCallback {

    void onBitmapLoaded(Bitmap bitmap, String imagePath);

    void onLoadFailed(Exception e);

}
