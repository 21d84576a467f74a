/*
 * Controls one pager page holding two AppointTimeFragment children, tagged NORTH and SOUTH.
 * onAttach takes the host as listener, and onCreate registers this fragment's tag by page
 * position. onCreateView loads settings and may show a what's-new dialog. onActivityCreated sets
 * up the toolbar and adds both children on a fresh start. Child callbacks keep the pair in step: a
 * time change in one makes the other call updateTime, and a zone change goes into settings, which
 * onPause saves. Menu items act on the children, the settings or other screens, and rename and
 * settings results return through onActivityResult.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * アプリのメイン画面を制御するクラス
 * <ul>
 *     <li>フラグメントとして読み込まれ、オプションメニューの処理、アプリ共有などを行う
 *     <li>AppointTimeFragmentを整列および制御するクラス
 * </ul>
 */
public class MainFragment extends Fragment implements AppointTimeFragment.OnFragmentInteractionListener {
    private Activity activity;
    private OnFragmentInteractionListener listener;
    // 設定管理オブジェクト
    private Setting settings;
    // 表示部分のViewオブジェクト
    private View rootView;
    // ツールバー
    private Toolbar toolbar;
    // シェア表示オブジェクト
    private ShareActionProvider shareActionProvider;
    // ViewPagerの自分のポジション
    private int pagePosition;

    /**
     * タグを指定して子フラグメントを取得する
     */
    private AppointTimeFragment getAppointTimeFragment(String aTag) {
        // Children are looked up by the fixed tags "NORTH" and "SOUTH" set in onActivityCreated; a missing child
        // throws instead of returning null.
        AppointTimeFragment mainFm = (AppointTimeFragment) getChildFragmentManager().findFragmentByTag(aTag);

        if (mainFm == null) {
            throw new IllegalArgumentException("Child fragment not found");
        }

        return mainFm;
    }

    /**
     * onActivityCreatedの最後に呼ばれる
     */
    private void afterActivityCreated() {
    }

    /**
     * Fragmentの規約にのっとり新しいインスタンスを生成して返す
     */
    public static MainFragment newInstance(int pagePosition) {
        // 1. まずFragmentオブジェクトを生成する
        Log.d("JisaCalcX", ">>>MainFragment#newInstance" + pagePosition);
        MainFragment fragment = new MainFragment();

        // 2. Fragmentに渡すデータをBundleにして渡す
        Bundle args = new Bundle();
        // Position goes through the arguments Bundle so it survives a fragment being recreated; onCreate
        // reads it back.
        args.putInt("PAGE_POSITION", pagePosition);

        // 3. データとなるBundleと生成したFragmentを関連付ける
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fragmentが管理下のActivityから切り離されるときに呼ばれる
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("JisaCalcX", "MainFragment#onDetach");
        // Activityに、FragmentTagを削除するよう通知
        listener.updateFragmentTag(-2, pagePosition, getTag());
        // Cleared after the -2 notice, which MainActivity treats as removing this page position's
        // tag.
        listener = null;
        activity = null;
    }

    /**
     * ツールバーオプションメニューをクリックした際にコールされる
     * メニューに応じた分岐処理を行う
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("JisaCalcX", "===> MainFragment#onOptionsItemSelected ***");
        int itemId = item.getItemId();
        switch (itemId) {
            // Only the NORTH child is reset directly. The SOUTH child follows through
            // onDateTimeChanged if the child reports the change.
            case R.id.menu_now:
                Log.d("JisaCalcX", "menu ==> menuNow");
                getAppointTimeFragment("NORTH").resetDate();
                if (settings.getShowSnackbar()) {
                    Tools.showSnackbar(rootView, R.string.toast_set_now);
                }
                return true;
            case R.id.menu_reverse:
                Log.d("JisaCalcX", "menu ==> menuReverse");

                // 北南のタイムゾーン名をバックアップ
                String bkupNorth = settings.getTimeZoneNorth();
                // Both names are read before either is written, so the swap keeps both. Example:
                // north A and south B become north B and south A, in the children and in settings.
                String bkupSouth = settings.getTimeZoneSouth();

                // UIに設定
                getAppointTimeFragment("NORTH").setTimeZoneName(bkupSouth);
                getAppointTimeFragment("SOUTH").setTimeZoneName(bkupNorth);

                // 設定を保存
                settings.setTimeZoneNorth(bkupSouth);
                settings.setTimeZoneSouth(bkupNorth);

                if (settings.getShowSnackbar()) {
                    Tools.showSnackbar(rootView, R.string.toast_set_reversed);
                }
                return true;
            case R.id.menu_rename:
                Intent intent = new Intent(getActivity(), RenameActivity.class);
                // Index 0 holds the north zone name and index 1 the south. onActivityResult reads
                // the RESULTNAME array back in the same order under request code 200.
                String[] name = new String[2];
                name[0] = settings.getTimeZoneNorth();
                name[1] = settings.getTimeZoneSouth();
                intent.putExtra("TIMEZONENAME", name);
                startActivityForResult(intent, 200);
                return true;
            case R.id.menu_view_mode:
                // Flips the saved 24-hour flag, then reads it back for both children. A flag that
                // was true becomes false in settings, in NORTH and in SOUTH alike.
                Log.d("JisaCalcX", "menu ==> menuViewMode");

                // タイムゾーンの表示モードを設定に保存する
                settings.setViewMode24h(!settings.getViewMode24h());

                // 各タイムゾーンの表示モードもそれに合わせる
                getAppointTimeFragment("NORTH").setViewMode24h(settings.getViewMode24h());
                getAppointTimeFragment("SOUTH").setViewMode24h(settings.getViewMode24h());

                // メッセージ表示
                if (settings.getShowSnackbar()) {
                    Tools.showSnackbar(rootView, R.string.toast_view_mode);
                }
                return true;
            case R.id.menu_help:
                Log.d("JisaCalcX", "menu ==> menuHelp");
                SimpleMsgFragment firstFg = new SimpleMsgFragment();
                String sRet = getString(R.string.help_app_detail);
                // The dialog gets a fixed title and button label, with the help text taken from
                // resources, and is shown through the parent fragment manager.
                firstFg = SimpleMsgFragment.newInstance("ヘルプ", "OK", sRet);
                firstFg.show(getParentFragmentManager(), "tag");
                return true;
            case R.id.menu_setting:
                intent = new Intent(getActivity(), PrefarencesActivity.class);
                // Request code 300 makes onActivityResult show a return message whatever the
                // result code.
                startActivityForResult(intent, 300);
                return true;
            case R.id.menu_set_zero:
                Log.d("JisaCalcX", "menu ==> menuZeroMin");
                // As with menu_now, only the NORTH child is reset directly.
                getAppointTimeFragment("NORTH").resetMinute();
                if (settings.getShowSnackbar()) {
                    Tools.showSnackbar(rootView, R.string.toast_set_zero);
                }
                return true;
            case R.id.menu_share:
                // 共有するメッセージを作成
                Intent newIntent = new Intent();
                newIntent.setAction(Intent.ACTION_SEND);
                // Tools.buildTimeDiffText builds the shared text from the current north and south
                // zone names, and a system chooser offers it.
                String actualTextTimeLine = Tools.buildTimeDiffText(
                        getActivity(), false,
                        settings.getTimeZoneNorth(), settings.getTimeZoneSouth());
                newIntent.putExtra(Intent.EXTRA_TEXT, actualTextTimeLine);
                newIntent.setType("text/plain");
                startActivity(Intent.createChooser(newIntent, null));
                return true;
            case R.id.menu_market:
                Uri uri = Uri.parse("market://details?id=com.example.jisacalcx");
                Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
                // Starting the view intent throws when no installed app handles the URI. The
                // failure is caught and reported with a snackbar instead of ending the app.
                try {
                    startActivity(rateApp);
                } catch (Exception ex) {
                    Tools.showSnackbar(rootView, R.string.toast_rate_failed);
                }
                return true;

            default:
                break;
        }
        // Unhandled items return false so other menu handlers may take them.
        return false;
    }

    /**
     * {@code Activity#onPause()} と同じタイミングでコールされる。
     */
    @Override
    public void onPause() {
        // Settings changed by the menu actions and by onTimeZoneChanged are handed to save at each
        // pause.
        super.onPause();
        Log.d("JisaCalcX", "MainFragment onPause");
        // 設定を保存しておく
        settings.save();
    }

    /**
     * {@code Activity#onResume()} と同じタイミングでコールされる
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("JisaCalcX", "*** Fragment onResume ***");
    }

    /**
     * {@code Activity#onStart()} と同じタイミングでコールされる
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("JisaCalcX", "*** Fragment onStart *");
    }

    /**
     * {@code Activity#onStop()} と同じタイミングでコールされる
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("JisaCalcX", "*** MainFragment onStop ***");
    }

    /**
     * 子フラグメントに、タイムゾーン名を教える
     */
    public String getTimeZoneName(String aTag) {
        // Any tag other than NORTH gets the south zone name, not only SOUTH.
        if (aTag.equals("NORTH")) {
            return settings.getTimeZoneNorth();
        } else {
            return settings.getTimeZoneSouth();
        }
    }

    /**
     * AppointTimeFragmentから通知があったとき、もう一方のAppointTimeFragmentの時刻を更新する
     */
    @Override
    public void onDateTimeChanged(String tag) {
        Log.d("JisaCalcX", "MainFragment#onDateTimeChanged");
        FragmentManager fm = getChildFragmentManager();
        // Picks the opposite child: a change from NORTH updates SOUTH, and a change from any other
        // tag updates NORTH. A missing child is only logged, unlike getAppointTimeFragment, which
        // throws.
        AppointTimeFragment edFirst = (AppointTimeFragment) fm.findFragmentByTag(tag.equals("NORTH")
                ? "SOUTH" : "NORTH");
        if (edFirst != null) {
            Log.d("JisaCalcX", "発見！" + (tag.equals("NORTH")
                    ? "SOUTH" : "NORTH"));
            edFirst.updateTime();
        } else {
            Log.d("JisaCalcX", "みつからない");
        }
    }

    /**
     * タイムゾーンが変更されたときに呼び出される
     * AppointTimeFragmentのコールバック処理なので、変更されたタイムゾーンを保持しておく
     */
    @Override
    public void onTimeZoneChanged(String tag, String timezoneName) {
        // Uses the same tag rule as getTimeZoneName: NORTH writes the north setting and every
        // other tag writes the south one.
        Log.d("JisaCalcX", "MainFragment#onFragmentInteraction");

        // 北・南のタイムゾーン情報を切り替える
        if (tag.equals("NORTH")) {
            settings.setTimeZoneNorth(timezoneName);
        } else {
            settings.setTimeZoneSouth(timezoneName);
        }
    }

    /**
     * ツールバーの設定と子フラグメントの追加を行う
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("JisaCalcX", "MainFragment onActivityCreated");
        // Activityのツールバーを有効化する
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The toolbar sits in the activity layout, so it is looked up through the activity and
        // installed as its support action bar. That is where the menu from onCreateOptionsMenu
        // appears.
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        activity.setSupportActionBar(toolbar);

        // 保存済みの環境から復帰する場合はすでにあるので、新しく生成する必要はない
        if (savedInstanceState == null) {
            // With saved state, the child fragment manager restores NORTH and SOUTH itself. Adding
            // them again here would create duplicate children under the same tags.
            Log.d("JisaCalcX", "savedInstanceState = null");

            // 【北】JCTの実装
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Each child starts from the saved zone name and the saved 24-hour flag. Both adds go
            // into one transaction so the pair is committed together.
            AppointTimeFragment edFirst =
                    AppointTimeFragment
                            .newInstance(settings.getTimeZoneNorth(), settings.getViewMode24h());
            ft.add(R.id.container_first, edFirst, "NORTH");

            // 【南】JCTの実装
            AppointTimeFragment edSecond =
                    AppointTimeFragment
                            .newInstance(settings.getTimeZoneSouth(), settings.getViewMode24h());
            ft.add(R.id.container_second, edSecond, "SOUTH");

            ft.commit();
        }

        afterActivityCreated();
    }

    /**
     * Activityリザルト復帰で呼び出される
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("JisaCalcX", "MainFragment#onActivityResult requestCode=" + requestCode
                + " resultCode=" + resultCode);
        // Request 200 is the rename screen. A result with data and RESULT_OK updates the display
        // names keyed by the current north and south zones, saves them and refreshes both labels.
        // A non-OK result with data is ignored, and one without data is only logged.
        if (requestCode == 200) {
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // 変更名称を保持先に設定
                    String[] tzname = data.getStringArrayExtra("RESULTNAME");
                    // The returned array needs at least two entries, index 0 for north and 1 for
                    // south, matching what menu_rename sent.
                    TimeZoneTools.updateDisplayName(
                            getActivity(), settings.getTimeZoneNorth(), tzname[0]);
                    TimeZoneTools.updateDisplayName(
                            getActivity(), settings.getTimeZoneSouth(), tzname[1]);
                    TimeZoneTools.saveDisplayNames(getActivity());

                    // 表示を更新する
                    getAppointTimeFragment("NORTH").refreshTimeZoneLabel();
                    getAppointTimeFragment("SOUTH").refreshTimeZoneLabel();
                }
            } else {
                Log.d("JisaCalcX", "返却データなし");
            }
        } else if (requestCode == 300) {
            // 設定画面から戻ってきたらメッセージを表示する
            Tools.showSnackbar(rootView, R.string.toast_return_from_setting);
        }
    }

    /**
     * Fragmentが管理下のActivityに接続された後に呼び出される
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("JisaCalcX", "Fragment#onAttach pos=" + this.pagePosition);
        Log.d("JisaCalcX", "TAG=" + getTag());
        // Throws unless the host implements OnFragmentInteractionListener; onDetach and onCreate call the
        // listener without checking for null.
        this.activity = (Activity) context;
        // 親のActivityがリスナークラスを実装しているか確認する
        if (this.activity instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + "must implement OnFragmentInteractionListener");
        }
    }

    /**
     * フラグメント起動直後の初期化処理
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("JisaCalcX", "Mainfragment#onCreate");
        // Without arguments, pagePosition keeps its default of 0, so the tag is registered under
        // position 0.
        if (getArguments() != null) {
            this.pagePosition = getArguments().getInt("PAGE_POSITION");
        }
        // Registration uses -1, which MainActivity stores. The listener was set in onAttach, which
        // runs before onCreate.
        listener.updateFragmentTag(-1, pagePosition, getTag());
    }

    /**
     * メインのフラグメントにフラグメント固有のオプションメニューを適用する
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d("JisaCalcX", "MainFragment#onCreateOptionsMenu");
        // The menu is inflated with the activity's inflater. This callback only runs because
        // onCreateView calls setHasOptionsMenu(true).
        super.onCreateOptionsMenu(menu, inflater);
        // オプションメニューを追加
        getActivity().getMenuInflater().inflate(R.menu.menu, menu);


        // 共有インテントの設定
        MenuItem itemShare = menu.findItem(R.id.menu_share);
        // 1. 呼び出しインテントプロバイダを取得
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(itemShare);
    }

    /**
     * フラグメントUI生成時に呼び出される
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d("JisaCalcX", "MainFragment onCreateView");

        // fragment内オプションメニュー有効化
        setHasOptionsMenu(true);

        // SharedPreferencesを利用した設定を取得
        settings = new Setting();
        // Settings are created here rather than in onCreate, so callbacks that run before onCreateView
        // would find settings null.
        settings.load(getActivity());

        TimeZoneTools.clearTempTimeZones(getActivity());

        // 前回起動時のバージョンが初期値の0の場合は、現在のバージョンを保存しておく
        if (settings.getLastExecVer() == 0 && Tools.getVersionCode(getActivity()) != 16) {
            // Example: with nothing stored (0) and a current code of 20, 20 is saved here and the
            // check below finds the two equal, so no dialog appears. With 15 stored and a current
            // code of 20, the check below saves 20 and shows the dialog. A current code of 16
            // skips this save, so with nothing stored the dialog appears.
            settings.saveLastExecVer(Tools.getVersionCode(getActivity()));
        }

        // バージョンが変わっていたら更新内容のメッセージを表示する
        if (settings.getLastExecVer() != Tools.getVersionCode(getActivity())) {
            // The version is saved before the dialog is shown, so the dialog appears once per
            // version change.
            settings.saveLastExecVer(Tools.getVersionCode(getActivity()));
            SimpleMsgFragment firstFg = new SimpleMsgFragment();
            firstFg = SimpleMsgFragment.newInstanceFromResources(getActivity(),
                    R.string.title_whats_new, R.string.btn_ok_ok, R.string.first_message_ex);

            firstFg.show(getActivity().getSupportFragmentManager(), "tag");
        }

        // 自分のレイアウトをインフレート
        return rootView = inflater.inflate(R.layout.fm_main, container, false);
    }

    /**
     * ActivityとFragmentの間でフラグメントのタグをやり取りするためのインターフェース
     */
    public interface OnFragmentInteractionListener {
        /**
         * Implemented by MainActivity, which returns the tag stored for a page position.
         */
        String getFragmentTag(int position);

        /**
         * In MainActivity, an operate value of -1 adds the tag for pos, and any other value
         * removes the entry for pos.
         */
        void updateFragmentTag(int operate, int pos, String tag);
    }
}
