/*
 * Click callback for a list row, giving the clicked view and its position.
 */
package in.zenvalia.interfaces;

import android.view.View;

public interface OnRecyclerItemClick {

    void onClick(View view, int position);
}
