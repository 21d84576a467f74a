/*
 * Hosts the zone list fragment under the tag "TAG_TIMEZONE_FRAGMENT" and passes it the search text
 * and scroll position from the starting intent. On back, the fragment first sets a canceled result
 * carrying that state, then the default back handling finishes the activity.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

public class TimeZoneSelectActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        Log.d("JisaCalcX", "===> onBackPressed");
        TimeZoneSelectFragment f = (TimeZoneSelectFragment)
                getSupportFragmentManager().findFragmentByTag("TAG_TIMEZONE_FRAGMENT");
        if(f != null){
            f.onBackKeyPressed();
        }
        // Runs after the fragment's setResult, so the result is in place before the activity
        // finishes.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timezone_select);

        // Only on first creation; after re-creation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {

            Intent intent = getIntent();
            String keywords = intent.getStringExtra("PRM_KEYWORDS");
            int scrollPosition = intent.getIntExtra("SCROLL_POSITION", 0);
            int scrollOffset = intent.getIntExtra("SCROLL_OFFSET", 0);

            // フラグメントをアクティビティに追加
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(
                    R.id.fragment_container,
                    TimeZoneSelectFragment.newInstance( keywords, scrollPosition, scrollOffset),
                    "TAG_TIMEZONE_FRAGMENT");
            ft.commit();
        }
    }
}
