/*
 * Sits between the Coupons view and CouponsInteractor. It checks connectivity, shows progress and
 * starts the request, and on each reply it hides progress and hands the result or error to the
 * view. When offline it reports the no_internet string through setError and starts no request.
 */
package in.zenvalia.activity.coupons;

import android.content.Context;

import in.zenvalia.R;
import in.zenvalia.model.CouponModel;
import in.zenvalia.model.CouponValidResponse;
import in.zenvalia.retrofit.ApiConstants;
import in.zenvalia.utils.Utils;

import java.util.ArrayList;

public class CouponsPresenter implements CouponsInteractor.onApiCall {
    private CouponsView mView;
    private CouponsInteractor mInteractor;

    CouponsPresenter(CouponsView mView, CouponsInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    void callGetCouponListApi(Context mContext) {
        // With no view there is no one to report to, so nothing is sent.
        if (mView == null) {
            return;
        }
        if (!Utils.isConnected(mContext)) {
            mView.setError(mContext.getResources().getString(R.string.no_internet));
        } else {
            mView.showProgress();
            mInteractor.callGetCouponListApi(mContext, this);
        }
    }

    void callCouponValidApi(Context mContext, String code, float base_price) {
        if (mView == null) {
            return;
        }
        if (!Utils.isConnected(mContext)) {
            mView.setError(mContext.getResources().getString(R.string.no_internet));
        } else {
            mView.showProgress();
            mInteractor.callCouponValidApi(mContext, code, base_price, this);
        }
    }

    @Override
    public void onSuccess(Object object, String apiName) {
        mView.hideProgress();
        // Progress is hidden for any API name, but only the coupon list is forwarded; a null list
        // is dropped and the view keeps its current state.
        switch (apiName) {

            case ApiConstants.GET_COUPONS:
                ArrayList<CouponModel> mData = (ArrayList<CouponModel>) object;
                if (mData != null)
                    mView.getCouponList(mData);
                break;

        }
    }

    @Override
    public void onSuccessValid(CouponValidResponse mData) {
        mView.hideProgress();
        mView.getCouponValidity(mData);
    }

    @Override
    public void onFailure(String message) {
        // Errors go to the view's setError, which may offer a retry of the list fetch.
        mView.hideProgress();
        mView.setError(message);
    }
}
