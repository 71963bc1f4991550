/*
 * Abstract activity that fetches the FirebaseAnalytics instance for itself during onCreate.
 * Subclasses must call super.onCreate for that to happen and must implement initView and
 * initListener, which Base itself never calls.
 */
package in.zenvalia.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class Base extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
         mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }


    protected abstract void initView();

    protected abstract void initListener();
}
