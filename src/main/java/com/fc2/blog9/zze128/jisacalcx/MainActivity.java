/*
 * Hosts the app's ViewPager of page fragments and a banner ad. onCreate loads a Setting object and
 * attaches a ViewPagerAdapter to the pager. Fragments report their tags through updateFragmentTag,
 * and getFragmentTag answers lookups by page position from that same map. onStart uses the saved
 * ad setting and the last ad-click date to decide whether to load the ad or release the view.
 * onPause, onResume and onDestroy call into the ad view only while one is held.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

/**
 * アプリのエントリポイントクラス
 */
public class MainActivity extends AppCompatActivity
        implements MainFragment.OnFragmentInteractionListener {
    // 設定値を扱うオブジェクト　フラグメントからアクセスできるように設定
    Setting settings;
    // ViewPagerのポジションごとのフラグメントのタグを管理
    private HashMap<Integer, String> fragmentTags = new HashMap<>();
    /**
     * Null until loadAd finds the view, and null again after releaseAdView. onStart, onPause,
     * onResume and onDestroy use this to tell whether an ad is in use.
     */
    public AdView adView;
    private ViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    // 広告に関するコールバック処理
    AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            Log.d("JisaCalcX", "***AdMob onAdFailedToLoad");
        }

        @Override
        public void e() {
            Log.d("JisaCalcX", "***AdMob onAdClosed");
        }

        // Makes the ad view visible with a fade-in, passing 1500 as the duration argument. loadAd
        // left the view INVISIBLE while the request ran.
        @Override
        public void m() {
            Log.d("JisaCalcX", "***AdMob onAdLoaded");
            // 広告を表示（フェードイン効果付き）
            Tools.fadeIn(adView, 1500);
            adView.setVisibility(View.VISIBLE);
        }

        // Records the ad-click date. When the hide-after-tap setting is on, onStart later passes
        // this date to Tools.isDaysPast with 3.
        @Override
        public void q() {
            Log.d("JisaCalcX", "***AdMob onAdOpened");

            // 広告クリック日を保存しておく
            settings.saveAdClickDate();
        }
    };



    /**
     * Hides the view and drops the reference, so a later onStart that allows ads calls loadAd
     * again, which finds the view by id once more.
     */
    private void releaseAdView() {
        if (adView != null) {
            adView.c();
            adView.a();
            adView.setVisibility(View.GONE);
            adView = null;
        }
    }

    /**
     * 広告をロード
     */
    private void loadAd() {
        // 一度、メモリ上から削除されると、再度情報を取り込む必要がある
        if (adView == null) {
            adView = (AdView) findViewById(R.id.adMobView);
        }

        // 広告表示対象か
        long adsetting = settings.getAdSetting();

        // A value of 1 switches ads off. Any other value hides the view until the ad arrives,
        // starts MobileAds initialization with an empty completion callback, and requests a
        // banner.
        if (adsetting != 1L) {
            adView.setVisibility(View.INVISIBLE);

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {}
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(adListener);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * ViewPagerを使うための初期化 adapterを作って表示オブジェクトとリンクする
     */
    private void setupViewPager() {
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setup(this, "001");
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 必要なViewオブジェクトを変数に結びつける
     */
    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vpPager);
    }

    /**
     * ViewPagerに追加されたTABに対応するフラグメントのタグを取得する
     */
    @Override
    public String getFragmentTag(int position) {
        // Returns null for a position that has no registered tag.
        Log.d("JisaCalcX", "mFragmentTagMap=" + fragmentTags.toString());
        return fragmentTags.get(position);
    }

    /**
     * ViewPagerによって生成されたフラグメントのタグを管理する
     *
     * @param status       動作区分（追加 or 削除） -1・・・追加、それ以外・・・削除
     * @param pagePosition ViewPagerのポジション
     * @param tag          ポジションに応じたフラグメントのタグ(インスタンス管理用)
     */
    @Override
    public void updateFragmentTag(int status, int pagePosition, String tag) {
        Log.d("JisaCalcX", "MainActivity#onFragmentInteractionEntry pagePosition=" + pagePosition
                + " fragmentTag=" + tag);
        // MainFragment passes -1 from onCreate, which stores its tag under its page position. It
        // passes -2 from onDetach, which removes that position. Entries are keyed by position, so
        // a later -1 for the same position replaces the earlier tag.
        if (status == -1) {
            fragmentTags.put(pagePosition, tag);
        } else {
            fragmentTags.remove(pagePosition);
        }
        Log.d("JisaCalcX", "MainActivity#onFragmentInteractionEntry=" + fragmentTags.toString());
    }

    /**
     * ここでメインのリソースを読み込む
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("JisaCalcX", "MainActivity#onCreate");
        setContentView(R.layout.activity_main);

        // 各種インスタンスを生成
        settings = new Setting();
        // Settings are loaded here in onCreate because onStart reads them right after.
        settings.load(this);

        // 各種Viewオブジェクトの初期化
        bindViews();

        setupViewPager();
    }

    /**
     * アクティビティの破棄時の処理
     */
    @Override
    protected void onDestroy() {
        Log.d("JisaCalcX", "MainActivity#onDestroy");
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("JisaCalcX", "===> MainActivity#onOptionsItemSelected ***");

        // ViewPagerのページを切り替える
        switch (item.getItemId()) {
            case R.id.menu_detail:
                // Indexes 0 and 1 are the two pager pages. Any other item returns false so the
                // hosted fragments' onOptionsItemSelected can handle it.
                viewPager.setCurrentItem(0);
                return true;
            case R.id.menu_world_clock:
                viewPager.setCurrentItem(1);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onPause() {
        Log.d("JisaCalcX", "MainActivity#onPause");
        if (adView != null) {
            adView.c();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("JisaCalcX", "MainActivity#onResume");
        if (adView != null) {
            adView.d();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("JisaCalcX", "MainActivity#onStart");

        // 広告を表示するモードかどうかチェックする
        // 1.広告タップ後に非表示にする設定なら、クリック後規定の日数が過ぎたかどうか
        boolean bEffectTap;
        // Example: with hide-after-tap on and Tools.isDaysPast(clickedDate, 3) returning false,
        // bEffectTap is false and the ad is released. With the setting off, only the ad setting
        // decides.
        if (settings.getShowAfterAdTap()) {
            long clickedDate = settings.getAdClickDate();
            bEffectTap = Tools.isDaysPast(clickedDate, 3);
        } else {
            bEffectTap = true;
        }

        // 2.広告非表示の設定になっていないか
        boolean bAd1 = settings.getAdSetting() != 1L;

        // 全てのケースがOKの場合、広告を表示する
        if (bEffectTap && bAd1) {
            // A held ad view is left alone, so the ad is requested once per release cycle rather
            // than on every start.
            if (adView == null) {
                loadAd();
            }
        } else {
            releaseAdView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("JisaCalcX", "MainActivity#onStop");
    }
}
