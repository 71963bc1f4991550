/*
 * Callbacks the presenter uses to drive the coupons screen: progress control, error display, the
 * fetched coupon list and the result of a validity check.
 */
package in.zenvalia.activity.coupons;

import in.zenvalia.model.CouponModel;
import in.zenvalia.model.CouponValidResponse;

import java.util.ArrayList;

public interface CouponsView {
    void initProgressBar();

    void showProgress();

    void hideProgress();

    void setError(String message);

    void getCouponList(ArrayList<CouponModel> mData);

    void getCouponValidity(CouponValidResponse value);
}
