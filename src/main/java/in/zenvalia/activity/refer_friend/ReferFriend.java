/*
 * Shows a screen with the toolbar title set to the refer-a-friend text and a back button that
 * closes it; onCreate inflates the layout and binds the views before the listeners, because
 * initListener uses the back image that initView looks up.
 */
package in.zenvalia.activity.refer_friend;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;

public class ReferFriend extends Base implements View.OnClickListener{
    private ImageView mImgBack;
    private Context mContext;
    private TextView mTvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);
        mContext = this;
        initView();
        initListener();


    }

    @Override
    protected void initView() {
        mImgBack = findViewById(R.id.tb_iv_back_btn);
        mTvTitle = findViewById(R.id.tb_tv_title);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.refer_a_friend);
    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any other id falls through with no action.
        switch (v.getId()){
            case R.id.tb_iv_back_btn:
                finish();
                break;
        }
    }
}
