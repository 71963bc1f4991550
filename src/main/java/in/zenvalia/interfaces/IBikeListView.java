/*
 * Click contract for bike list rows: view actions by name, and payment rows with their inner and
 * outer positions.
 */
package in.zenvalia.interfaces;

import android.view.View;

public interface IBikeListView {

    void onBikeViewClicks(View view, String action, int position);

    void onBikePaymentSlapRowClick(int position, int outerPosition);
}
