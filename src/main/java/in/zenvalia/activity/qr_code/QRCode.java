/*
 * Shows the QR code screen, making the shared toolbar title visible and setting it to the qr_code
 * string. The toolbar back icon is the only click handled, and it closes the activity.
 */
package in.zenvalia.activity.qr_code;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;

public class QRCode extends Base implements View.OnClickListener{

    private ImageView mImgBack;
    private TextView mTvTitle;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        mContext = this;

        initView();
        initListener();
    }

    @Override
    protected void initView() {
        mImgBack = findViewById(R.id.tb_iv_back_btn);
        mTvTitle = findViewById(R.id.tb_tv_title);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.qr_code);
    }

    @Override
    protected void initListener() {
        // Only the back icon gets this listener, so onClick only ever sees tb_iv_back_btn.
        mImgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_iv_back_btn: {
                finish();
                break;
            }
        }
    }
}
