/*
 * Click callback carrying the clicked view, a string tag and two integer positions.
 */
package in.zenvalia.interfaces;

import android.view.View;

public interface OnRecyclerSpinnerClick {

    void onClick(View view, String tag, int position, int position2);
}
