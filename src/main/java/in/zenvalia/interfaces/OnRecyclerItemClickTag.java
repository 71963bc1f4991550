/*
 * Row click callback carrying the clicked view, a string tag and the row position.
 */
package in.zenvalia.interfaces;

import android.view.View;

public interface OnRecyclerItemClickTag {

    void onClick(View view, String tag, int position);
}
