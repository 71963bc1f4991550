/*
 * Activity that only inflates the activity_add__address__data_base layout when created and adds no
 * behaviour of its own.
 */
package in.zenvalia.activity.Add_Address_DataBase;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.zenvalia.R;

public class Add_Address_DataBase extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__address__data_base);
    }
}
