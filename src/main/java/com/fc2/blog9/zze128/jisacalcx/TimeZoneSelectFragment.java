/*
 * Shows a searchable list of time zones, topped by a section of recently chosen ones, and returns
 * the chosen zone ID to the hosting activity as its result. onCreateView reads the arguments and
 * loads Setting and the recent history. onActivityCreated then wires the toolbar, search box,
 * RecyclerView and list in a fixed order and replays any previous search text. Tapping a row
 * records it in the history and finishes with RESULT_OK, while back and home finish with
 * RESULT_CANCELED. Both results carry the search text and scroll position so a later launch can
 * restore them, and the history is saved on each pause.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneSelectFragment
        extends Fragment
        implements MyAdapter.OnRecyclerViewListener,
        SearchView.OnQueryTextListener
{
    /**
     * Inflated layout; also the anchor view for snackbars.
     */
    private View rootView;
    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while attached.
     */
    private Activity activity;
    private MyAdapter adapter;
    private RecyclerView recyclerView;
    private SearchView searchView;
    private LinearLayoutManager layoutManager;

    private Recent recent;
    private Setting setting;
    /**
     * Zone IDs from the recent history; an empty array means no recent section is shown.
     */
    private String[] zoneNames;

    /**
     * Search text and scroll position received as arguments. keywords is not changed afterwards
     * and is what onQueryTextChange compares against.
     */
    private String keywords;
    private int scrollPosition;
    private int scrollOffset;

    ArrayList<TzItem> items;

    // --------------------------------------------------------------------
    //       オーバーライド
    // --------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * フラグメントとアクティビティの関連付けが解除される
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("JisaCalcX", "Fragment onActivityCreated");

        // toolbarをActionBarとして設定する
        AppCompatActivity appCompatActivity = (AppCompatActivity) this.getActivity();
        Toolbar toolbar = appCompatActivity.findViewById(R.id.main_toolbar);
        appCompatActivity.setSupportActionBar(toolbar);

        //バックアイコン表示・非表示
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //タイトルの表示を非表示に
        toolbar.setTitle("");

        // Order matters: setupSearchView also looks up recyclerView, setupRecyclerView needs it
        // and creates layoutManager, and setupList attaches the adapter that the replayed query
        // filters.
        setupSearchView();
        setupRecyclerView();
        setupList();

        if (keywords != null) {
            // Setting the query fires onQueryTextChange, which filters the list. Since the text
            // equals keywords, no scroll reset happens and the restored position is kept.
            searchView.setQuery(keywords, true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d("JisaCalcX", "MainFragment#onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        // メニューの表示
        getActivity().getMenuInflater().inflate(R.menu.menu_timezone, menu);
    }

    /**
     * オプションタップ時のハンドリング
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("JisaCalcX", "===> onOptionsItemSelected ***");
        switch (item.getItemId()) {
            case R.id.action_clear:
                // Empties the history, re-reads it as an empty array and rebuilds the list with a
                // new adapter, so the recent section disappears.
                recent.clear();
                zoneNames = recent.getRecentItems();
                setupList();
                adapter.notifyDataSetChanged();
                scrollToTop();
                break;

            case R.id.action_remove:
                // Shows a snackbar only, choosing the message by whether any history exists; the
                // list is then scrolled to the top.
                if (zoneNames.length == 0) {
                    Tools.showSnackbar(rootView, R.string.history_no_data);
                } else {
                    Tools.showSnackbar(rootView, R.string.history_clear_request);
                }
                scrollToTop();
                break;

            case android.R.id.home:
                // Fragmentの前に戻る
                Log.d("JisaCalcX","===> ホームが押された *** ");
                // Home leaves the same way as back: a canceled result with the current search and
                // scroll state, then finish.
                finishWithResult(false, null);
                activity.finish();
                break;

            default:
                return false;
        }
        return true;
    }

    // Fragment クラスで用意されている onCreateView メソッドをオーバーライドします。
    // このメソッドは、Fragment に対して UI を作成させるタイミングで呼び出されます。
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d("JisaCalcX", "onCreateView");
        // Without this call the fragment's options-menu callbacks are not invoked.
        setHasOptionsMenu(true);

        // Must run here, before onActivityCreated, which uses keywords, the scroll values and
        // zoneNames.
        readArguments();

        rootView = inflater.inflate(R.layout.fragment_timezone_select, container, false);

        return rootView;
    }

    /**
     * Pauseイベントの処理
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("JisaCalcX", "TimeZoneSelectFragment#onPause");
        // Saved on every pause, so the entry added in onItemClick is stored when the activity
        // finishes.
        recent.save(getActivity());
    }

    /**
     * 戻るキー押下時の処理
     */
    public void onBackKeyPressed() {
        Log.d("JisaCalcX", "*** backKeyPress ***");
        // Only sets the result; the activity's own back handling finishes it.
        finishWithResult(false, null);
    }

    /**
     * 検索の確定時に呼び出される
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        Log.d("JisaCalcX", "*** onQueryTextSubmit ***");
        // Returning false leaves the submit to the SearchView's default handling; filtering
        // already happened in onQueryTextChange.
        return false;
    }

    /**
     * 検索欄の文字を変更するたびに呼び出される
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        Log.d("JisaCalcX", "*** onQueryTextChange ***");
        Filter filter = adapter.getFilter();
        if (TextUtils.isEmpty(newText)) {
            // Empty text is passed to the filter as null.
            filter.filter(null);
        } else {
            filter.filter(newText);
        }
        // Compared with the original keywords, not the previous text, so any query other than the
        // one passed in jumps to the first row.
        if(! newText.equals(keywords) ) {
            //キーワードが変化したらトップに戻す
            layoutManager.scrollToPosition(0);
        }

        return true;
    }

    // リストの行がタップされたときの処理
    @Override
    public void onItemClick(View view, final int position) {
        System.out.println("JisaCalcXPos=" + position);
        TextView tv = view.findViewById(R.id.idItemName);
        System.out.println("JisaCalcXv=" + tv.getText());
        System.out.println("JisaCalcXmSearchView.getQuery()=" + searchView.getQuery());

        int positionIndex = layoutManager.findFirstVisibleItemPosition();
        View firstView = recyclerView.getChildAt(0);
        int positionOffset =
                (firstView == null)? 0 : firstView.getTop() - recyclerView.getPaddingTop();
        Log.d("JisaCalcX",
                "pos=" + position +
                " positionIndex=" + positionIndex +
                " positionOffset=" + positionOffset);

       // The zone ID comes from the tapped row's identifier view, so position is not used to look
       // it up.
       String timeZoneName = ((TextView) view.findViewById(R.id.idItemIdentifier)).getText().toString();

        // 履歴登録
        recent.addRecent(timeZoneName);
        finishWithResult(true, timeZoneName);
        getActivity().finish();
    }

    // --------------------------------------------------------------------
    //       privateメソッド
    // --------------------------------------------------------------------

    /**
     * インスタンスの生成
     */
    public static TimeZoneSelectFragment newInstance(
            String keywords,
            int scrollPosition,
            int scrollOffset
            )
    {
        Log.d("JisaCalcX", ">>>#newInstance");
        TimeZoneSelectFragment fragment = new TimeZoneSelectFragment();
        // フラグメントに渡す値を準備
        Bundle args = new Bundle();
        args.putString("PRM_KEYWORDS", keywords);
        args.putInt("SCROLL_POSITION", scrollPosition);
        args.putInt("SCROLL_OFFSET", scrollOffset);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 戻り値を返してアクティビティを終了
     * @param refresh true なら RESULT_OK を返す
     * @param timeZoneName 選んだタイムゾーン
     */
    private void finishWithResult(boolean refresh, String timeZoneName ) {
        // Records where the list is: the first visible row, and how far its top sits from the top
        // padding. For example, a first row scrolled 30 pixels up with padding 0 gives offset -30,
        // which scrollToPositionWithOffset later applies to restore the same view. With no child
        // views the offset is 0.
        int positionIndex = layoutManager.findFirstVisibleItemPosition();
        View firstView = recyclerView.getChildAt(0);
        int positionOffset =
                (firstView == null)? 0 : firstView.getTop() - recyclerView.getPaddingTop();
        Intent retData = new Intent();
        retData.putExtra("PRM_TIMEZONE", timeZoneName);
        // The current search text goes back so the caller can pass it in again as PRM_KEYWORDS.
        retData.putExtra("PRM_KEYWORDS", searchView.getQuery().toString());
        retData.putExtra("SCROLL_POSITION", positionIndex);
        retData.putExtra("SCROLL_OFFSET", positionOffset);

        // Only a chosen zone gives RESULT_OK; a canceled result still carries the search and
        // scroll state, with a null zone name.
        if(refresh) {
            getActivity().setResult(Activity.RESULT_OK, retData);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED, retData);
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Keys match those written in newInstance; a fragment created without arguments would fail
        // here.
        keywords = args.getString("PRM_KEYWORDS", null);
        scrollPosition = args.getInt("SCROLL_POSITION", 0);
        scrollOffset = args.getInt("SCROLL_OFFSET", 0);

        setting = new Setting();
        setting.load(getContext());

        // The history size comes from the RECENTLIMIT setting, 5 by default.
        recent = new Recent(setting.getRecentLimit());
        recent.load(getContext());
        zoneNames = recent.getRecentItems();
    }

    /**
     * リストの作成
     * <p>
     *      ここで {@link #items} を上書きする
     * </p>
     */
    private void setupList() {

        items = new ArrayList<>();

        //最近選択したタイムゾーンがあれば設定
        if(zoneNames.length > 0) {
            items.add( new TzItem( getString(R.string.label_recent_selection ) ) );
            TimeZoneTools.addRecentZones( items, zoneNames );
            items.add( new TzItem("") );
        }
        // タイムゾーンの一覧を取得
        List<TzItem> allZones = TimeZoneTools.loadTimeZoneList(getActivity());
        items.addAll(allZones);

        // アダプター作成
        adapter = new MyAdapter(getActivity(), items, this);
        recyclerView.setAdapter(adapter);
    }

    private void scrollToTop() {
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * RecyclerViewの初期化
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // リニアレイアウトマネージャー
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // セパレータ
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        //前回の位置に戻す
        if(scrollPosition != 0) {
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    /**
     * 検索欄の設定
     */
    private void setupSearchView() {
        // recyclerView is looked up here, so this must run before setupRecyclerView.
        recyclerView = rootView.findViewById(R.id.tzRecyclerView);

        searchView = rootView.findViewById(R.id.searchView);
        // ヒントの文字を変更したい場合
        searchView.setQueryHint(getActivity().getString(R.string.search_view_hint));
        // サブミットボタンを表示したくない場合
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(true);
        // 検索欄を常に表示したい場合
        searchView.onActionViewExpanded();
        // フォーカスを外す
        searchView.clearFocus();
        // リスナーをセットします。
        // 検索欄にテキストを入力するたびに onQueryTextChange が呼び出されます。
        searchView.setOnQueryTextListener(this);
    }
}
