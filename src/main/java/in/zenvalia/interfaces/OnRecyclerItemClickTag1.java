/*
 * Has the same signature as OnRecyclerItemClickTag: the clicked view, a string tag and a row
 * position.
 */
package in.zenvalia.interfaces;

import android.view.View;

public interface OnRecyclerItemClickTag1 {

    void onClick(View view, String tag, int position);
}
