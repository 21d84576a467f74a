package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ads SDK's banner view (the SDK is not served here). There is no ad network:
 * before a load it shows nothing; after loadAd returns it reports loaded and shows a plain
 * placeholder banner, and a tap on that banner reports opened. a() destroys, c() pauses and d()
 * resumes it; a paused banner reads as not enabled.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Runs after loadAd returns. Without setAdListener first, this task throws a
        // NullPointerException, unlike the SDK.
        post(new Runnable() {
            @Override
            public void run() {
                TextView banner = new TextView(getContext());
                banner.setText("AD");
                banner.setGravity(Gravity.CENTER);
                banner.setTextColor(Color.WHITE);
                banner.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
                banner.setPadding(0, 24, 0, 24);
                banner.setOnClickListener(view -> adListener.q());
                removeAllViews();
                addView(banner, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                adListener.m();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a() {
        removeAllViews();
    }

    public void c() {
        setEnabled(false);
    }

    public void d() {
        setEnabled(true);
    }
}
