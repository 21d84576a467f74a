/*
 * Shows the app's settings screen: the activity hosts a PreferenceFragment built from an XML
 * resource, which keeps the summaries of two list settings in step with their values and opens
 * external pages for three informational entries. The fragment stores the preference objects it
 * finds in static fields of the activity, and both its summary updates and its click handling use
 * those fields. It registers for preference changes in onResume and unregisters in onPause. A
 * dialog fragment class is also declared that cannot be cancelled by touching outside it and
 * dismisses itself whenever it pauses.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.widget.Toast;

public class PrefarencesActivity extends Activity implements Preference.OnPreferenceClickListener {

    /**
     * Static, so they are shared by every instance; PrefsFragment.onCreate sets them, and
     * updatePrefSummaries and the click handlers use them afterwards.
     */
    static ListPreference recentLimitPref;
    static ListPreference adSettingPref;

    static Preference aboutAppPref;
    static Preference guidelinePref;
    static Preference developerPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("JisaCalcX", "*** Prefarences ***　onCreate");

        // On re-creation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefsFragment()).commit();
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        Log.d("JisaCalcX", "onPreferenceClick");

        // Returns true to report the click as handled; it only logs.
        return true;
    }

    public static class MyAlertDialog extends DialogFragment {

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            Log.d("JisaCalcX", "*** onActivityCreated ***");
            // 画面外タッチでダイアログを閉じないようにする
            getDialog().setCanceledOnTouchOutside(false);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            Log.d("JisaCalcX", "DialogCtrl onDetach");
        }


        @Override
        public void onPause() {
            super.onPause();
            Log.d("JisaCalcX", "DialogCtrl onPause");

            // The dialog is dismissed whenever it pauses, so it does not outlive a trip to the
            // background.
            dismiss();
        }
    }

    public static class PrefsFragment  extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener , Preference.OnPreferenceClickListener {

        final String logTag = "JisaCalcX";

        private void updatePrefSummaries() {

            Log.d(logTag, "prefItemUpdate");

            // Shows the readable text of the selected entry instead of its stored value.
            recentLimitPref.setSummary(recentLimitPref.getEntry());
            adSettingPref.setSummary(adSettingPref.getEntry());

        }

        private void updateAboutSummary() {

            // If the package lookup fails, the version stays empty and the rest of the summary is
            // still built.
            String versionName = "";
            StringBuilder sb = new StringBuilder();

            try {
                versionName = getActivity().getPackageManager().getPackageInfo(
                        getActivity().getPackageName(),
                        PackageManager.GET_META_DATA).versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            sb.append(getString(R.string.app_name)).append(" ").append(getString(R.string.version_message)).append(versionName).append("\n")
                    .append(getString(R.string.copyright_message)).append("\n")
                    .append(getString(R.string.web_message)).append("\n")
                    .append(getString(R.string.privacypolicy_message));

            aboutAppPref.setSummary(sb);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            Log.d(logTag, "PrefsFragment　onCreate");
            // The retained instance is kept across activity re-creation, and the activity avoids
            // adding a second copy by checking savedInstanceState.
            setRetainInstance(true);

            addPreferencesFromResource(R.xml.preference_settings);

            // These keys must match those in preference_settings; a missing key leaves a null
            // field and the calls below then throw.
            recentLimitPref = (ListPreference) findPreference("RECENTLIMIT");
            adSettingPref = (ListPreference) findPreference("ADSETTING");

            aboutAppPref = findPreference("ABOUTAPP");
            guidelinePref = findPreference("GUIDELINE");
            developerPref = findPreference("DEVELOPER");

            //　要約項目を現在値で更新
            updatePrefSummaries();

            // タップ時のイベントハンドラを登録
            aboutAppPref.setOnPreferenceClickListener(this);
            guidelinePref.setOnPreferenceClickListener(this);
            developerPref.setOnPreferenceClickListener(this);


            // バージョン文字列等は動的に追加
            updateAboutSummary();

        }

        @Override
        public void onPause() {

            super.onPause();

            // Paired with the registration in onResume, so changes are only received while the
            // screen is visible.
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        }


        @Override
        public boolean onPreferenceClick(Preference preference) {

            Intent intent = null;
            Log.d(logTag, "onPreferenceClick");

            if (preference.getKey().equals("GUIDELINE")) {

                // 開発者のブログへのリンク
                Uri uri = Uri.parse("http://developer-blog.example/blog-entry-441.html");
                // This start is not wrapped in the try below, so a device with no app for the link
                // would throw here.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            } else {
                if (preference.getKey().equals("ABOUTAPP")) {

                    // このアプリの詳細へのリンク
                    Uri uri = Uri.parse("market://details?id=com.fc2.blog9.zze128.jisacalcx");
                    intent = new Intent(Intent.ACTION_VIEW, uri);

                } else {
                    // Any other key is left to default handling by returning false.
                    if (!preference.getKey().equals("DEVELOPER")) {
                        return false;
                    }

                    // 開発者のアプリ一覧へのリンク
                    Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                }

                // Store links need an app that can handle them; if none can be started, a toast is
                // shown instead.
                try {   // アプリがない場合を受け止める
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.toast_non_market),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }


            // Also returns false after starting a link.
            return false;

        }


        @Override
        public void onResume() {

            super.onResume();
            Log.d(logTag, "*** onResume ***");

            // 二重登録を避けて登録
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            Log.d(logTag, "設定が変更された*" + key + "*");
            // Only the two list settings have summaries that depend on their values.
            if (key.equals("ADSETTING") || key.equals("RECENTLIMIT")) updatePrefSummaries();

        }

   }


}
