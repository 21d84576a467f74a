/*
 * Edits and persists one text note inside a pager page, restoring the note's text, its text size
 * and its scroll position when the view is built and saving them again on every pause. The note
 * body goes through the inner NoteData class into the "NOTE" preferences under the note id, while
 * the text size, scroll offset and cursor position go into the activity's own preferences. The
 * options menu inserts a time-difference text at the cursor, cycles the text size, shares the
 * text, and turns URL auto-linking on or off. The host activity must implement
 * MainFragment.OnFragmentInteractionListener, which this fragment uses to register its tag and to
 * find the main fragment.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

public class NoteEditFragment extends Fragment {

    private Activity activity;
    private View rootView;
    private MainFragment.OnFragmentInteractionListener listener;
    ShareActionProvider shareProvider;
    Setting setting;

    private int savedScrollY;

    private int textSizeIndex; // テキストサイズテーブル内の位置（TextViewのサイズはこれとテーブルから求める）
    /**
     * Sizes read from the note_text_size resource array in onCreateView; textSizeIndex always
     * points into this table, and the preferences hold the size value itself, not the index.
     */
    private int[] textSizeTable;
    private String noteId;
    private int pagePosition;
    private NoteData noteData;
    private SharedPreferences preferences;
    final String textSizePrefKey = "TEXTSIZE";
    final String scrollYPrefKey = "SCROLLY";
    final String positionPrefKey = "POSITION";
    String textSizeKey;
    String scrollYKey;
    String positionKey;

    final int defaultTextSize = 18;
    final int defaultScrollY = 0;
    final int defaultPosition = 0;

    EditText noteEditText;
    NestedScrollView scrollView;
    final int noteFormatVersion = 1;

    /**
     * Static, so it is shared by every instance: onDestroy sets it when the activity is torn down
     * for an orientation change, and the next onCreateView reads it once, skips the scroll restore
     * and clears it.
     */
    static boolean rotating;

    // メインフラグメントに問い合わせる
    private String queryMainFragment(String tag) {
        // Finds the main fragment by the tag the listener reports for index 0 and asks it for the
        // time zone name of the given key; it throws if that fragment is not in the parent
        // fragment manager.
        MainFragment fragment =
                (MainFragment) getParentFragmentManager().findFragmentByTag(listener.getFragmentTag(0));
        if (fragment == null)
            throw new IllegalArgumentException("fragment not found");
        return fragment.getTimeZoneName(tag);
    }

    private void loadLocalSetting() {
        Log.d("JisaCalcX", "===> getLocalSetting");

        // The stored size is mapped back to its index by a linear search; a size not found in the
        // table falls back to index 0. For example, with a table of 12, 18 and 24, a stored 18
        // gives index 1 and a stored 20 gives index 0.
        int tempSize = preferences.getInt(textSizeKey, defaultTextSize);
        textSizeIndex = 0;
        for (int i = 0; i < textSizeTable.length; i++) {
            if (textSizeTable[i] == tempSize) {
                textSizeIndex = i;
                break;
            }
        }
        Log.d("JisaCalcX", "mTextSizeTable=" + textSizeIndex);
        savedScrollY = preferences.getInt(scrollYKey, defaultScrollY);
    }

    /**
     * Arguments go through a Bundle so they survive re-creation of the fragment; onCreate reads
     * them back under the same keys.
     */
    public static NoteEditFragment newInstance(int pagePosition, String noteId) {
        NoteEditFragment fragment = new NoteEditFragment();
        Bundle args = new Bundle();
        args.putInt("PAGE_POSITION", pagePosition);
        args.putString("NOTE", noteId);
        fragment.setArguments(args);
        Log.d("JisaCalcX", ">>>newInstance pagePosition=" + pagePosition + " noteId=" + noteId);
        return fragment;
    }

    /**
     * Stores the size value looked up from the table rather than the index, so that
     * loadLocalSetting can still match it by value; commit writes synchronously before onPause
     * returns.
     */
    private void saveLocalSetting(int textSizeIndex, int scrollY, int position) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(textSizeKey, textSizeTable[textSizeIndex]);
        editor.putInt(scrollYKey, scrollY);
        editor.putInt(positionKey, position);
        editor.commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
        this.activity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("JisaCalcX", "===> NoteEditFragment#onOptionsItemSelected *** ");
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.d("JisaCalcX", "===> ホームが押された *** ");
                // The home button closes the whole hosting activity, and the note is still saved
                // by the onPause that follows.
                activity.finish();
                return (true);
            case R.id.menuDateTimeInsert: {
                Log.d("JisaCalcX", "menu ==> menuTitleInsert");

                // Both zone names come from the main fragment, so this fails with an exception if
                // that fragment is not present.
                String dateStr = Tools.buildTimeDiffText(
                        this.getActivity(), false, queryMainFragment("NORTH"), queryMainFragment("SOUTH"));

                // カーソル位置に挿入
                int start = noteEditText.getSelectionStart();
                int end = noteEditText.getSelectionEnd();
                // A negative selection, reported when the text has no cursor, is treated as the
                // start of the text.
                if (start < 0) start = 0;
                if (end < 0) end = 0;
                // Taking min and max handles a selection made backwards: start 10 and end 4
                // replace the characters from 4 to 10 with the date text.
                noteEditText.getText().replace(Math.min(start, end), Math.max(start, end),
                        dateStr);
            }
            return (true);
            case R.id.menuFormat:
                // 処理なし
                return (true);
            case R.id.menuTextSize: {
                // Steps to the next size and wraps around: with a table of three sizes, index 1
                // goes to 2 and shows the snackbar because 2 is the largest, while index 2 goes to
                // 3, which wraps to 0 with no message.
                Log.d("JisaCalcX", "menu ==> menuTextSize");

                // テキストサイズ変更
                if (++textSizeIndex >= textSizeTable.length) textSizeIndex = 0;
                else if (textSizeIndex == textSizeTable.length - 1) {
                    if (setting.getMilKeyMode()) {
                        Tools.showSnackbar(getView(), R.string.success_text_size_filter);
                    } else {
                        Tools.showSnackbar(getView(), R.string.success_text_size);
                    }
                }
                noteEditText.setTextSize(textSizeTable[textSizeIndex]);

            }
            // 戻って良し
            return (true);
            case R.id.menuShareAction: {
                Log.d("JisaCalcX", "menu ==> menuShareAction" + noteEditText.getText());

                // テキスト送信Intentに渡す内容をセット
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // 送信するテキスト内容を格納
                intent.putExtra(Intent.EXTRA_TEXT, noteEditText.getText().toString());
                // Sends the current text as plain text through a chooser, so the user picks the
                // receiving app each time.
                intent.setType("text/plain");
                // アプリ選択ダイアログを表示
                startActivity(Intent.createChooser(intent, null));
            }
            // 戻って良し
            return (true);
            case R.id.menuFormatClear: {
                Log.d("JisaCalcX", "menu ==> menuFormatClear");

                // リンク書式をクリア
                int position = noteEditText.getSelectionStart();
                // A mask of 0 stops auto-linking, and setting the text again as a plain String
                // drops the link spans that are already there.
                noteEditText.setAutoLinkMask(0);
                // Rebuilding the text moves the cursor, so the position taken before, if any, is
                // restored next.
                noteEditText.setText(noteEditText.getText().toString());
                if (position >= 0) noteEditText.setSelection(position);

                if (setting.getMilKeyMode()) {
                    Tools.showSnackbar(getView(), R.string.success_clear_link_filter);
                } else {
                    Tools.showSnackbar(getView(), R.string.success_clear_link);
                }
            }
            return (true);
            case R.id.menuFormatLink: {

                int position = noteEditText.getSelectionStart();
                // The auto-link mask only takes effect when the text is set, so the text is set
                // again; LinkMovementMethod makes the created links respond to taps.
                noteEditText.setAutoLinkMask(Linkify.WEB_URLS);
                final MovementMethod movementMethod = LinkMovementMethod.getInstance();
                noteEditText.setMovementMethod(movementMethod);
                noteEditText.setText(noteEditText.getText().toString());
                noteEditText.setSelection(position);

                if (setting.getMilKeyMode()) {
                    Tools.showSnackbar(getView(), R.string.success_set_link_filter);
                } else {
                    Tools.showSnackbar(getView(), R.string.success_set_link);
                }
            }
            return (true);

            default:
                break;
        }
        // Returning false lets the activity or other fragments handle items this fragment does not
        // know.
        return (false);     // フラグメント内の処理

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("JisaCalcX", "*** NoteEditFragment#onPause ***");
        Log.d("JisaCalcX", "mScrScrollCtrl.getScrollY()=" + scrollView.getScrollY() + "mEdtNoteText.getScrollY() = " + noteEditText.getScrollY());

        // Runs on every pause, so the note and settings are written even if the process is killed
        // later; NoteData skips the write when the text is unchanged.
        noteData.setText(noteEditText.getText());
        noteData.save();

        // ローカル設定保存
        saveLocalSetting(textSizeIndex, scrollView.getScrollY(), noteEditText.getSelectionStart());

        // フラグメント必要タグ記憶
        listener.updateFragmentTag(-2, pagePosition, getTag());

    }

    @Override
    public void onStart() {
        // onStart passes -1 and onPause passes -2 to updateFragmentTag along with this page's
        // position and tag.
        super.onStart();

        Log.d("JisaCalcX", "*** NoteEditFragment onStart *");

        // フラグメント必要タグ登録
        listener.updateFragmentTag(-1, pagePosition, getTag());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.d("JisaCalcX", "NoteEditFragment#onAttach pos=" + pagePosition + "**" + getTag());
        this.activity = (Activity) context;

        // リスナのインターフェースを取得
        if (this.activity instanceof MainFragment.OnFragmentInteractionListener) {
            // Both the throw and the later listener calls in onStart, onPause and
            // queryMainFragment depend on this cast succeeding.
            this.listener = (MainFragment.OnFragmentInteractionListener) this.activity;
        } else throw new RuntimeException(
                this.activity.toString() + "must implement OnFragmentInteractionListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("JisaCalcX", "NoteEditFragment#onCreate");

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // 引数取得
        if (getArguments() != null) {
            pagePosition = getArguments().getInt("PAGE_POSITION");
            noteId = getArguments().getString("NOTE");
        }

        // The mil-key mode read here chooses which snackbar text the menu actions show.
        setting = new Setting();
        setting.load(getActivity());

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        Log.d("JisaCalcX", "NoteEditFragment#onCreateOptionsMenu");

        // The menu is inflated from the activity's inflater rather than the one passed in; both
        // inflate R.menu.menu into the same Menu.
        getActivity().getMenuInflater().inflate(R.menu.menu, menu);

        // 共有アクションプロバイダ取得
        MenuItem shareItem = menu.findItem(R.id.menuShareAction);
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("JisaCalcX", "NoteEditFragment#onCreateView :" + noteId);
        Log.d("JisaCalcX", "rotateFlg=" + rotating);

        rootView = inflater.inflate(R.layout.fragment_note_edit, container, false);
        final AppCompatActivity mainActivity = (AppCompatActivity) getActivity();
        mainActivity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
        noteEditText = (EditText) rootView.findViewById(R.id.edtNoteText);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrScrollCtrl);

        textSizeKey = textSizePrefKey;
        scrollYKey = scrollYPrefKey;
        positionKey = positionPrefKey;

        // The table and the preferences must be ready before loadLocalSetting runs, because it
        // reads both, and setTextSize then indexes the table with its result.
        textSizeTable = getResources().getIntArray(R.array.note_text_size);

        // SharedPreferences取得
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        // 設定読み込み
        loadLocalSetting();
        noteEditText.setTextSize(textSizeTable[textSizeIndex]);

        Log.d("JisaCalcX", "mNoteId=" + noteId);
        noteData = new NoteData();
        noteData.load(getActivity(), noteId);

        // 前回の内容を表示
        noteEditText.setText(noteData.getText());

        // スクロールバー位置を復元

        if (!rotating) {
            Log.d("JisaCalcX", "スクロール位置復元");
            // Posting delays the scroll until after the view has been laid out; before layout the
            // scroll view has no content height and the offset would be clamped.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.setScrollY(savedScrollY);
                }
            });
        } else {
            Log.d("JisaCalcX", "スクロール位置を復元しない");
            // Clearing the flag makes the skip apply to one view creation only.
            rotating = false;
        }

        return rootView;
    }


    /**
     * Holds one note's text and a copy of what was loaded so that save can skip writing when
     * nothing changed.
     */
    public class NoteData {

        final String logTag = "JisaCalcX";
        final String prefsName = "NOTE";
        private String noteText;
        private SharedPreferences preferences;
        private String noteId;
        private String savedText;

        CharSequence getText() {
            return noteText;
        }

        void load(Context context, String noteId) {

            this.noteId = noteId;

            // SharedPreferences取得
            this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // A note id with no stored text gives null, which the EditText then shows as empty.
            noteText = preferences.getString(noteId, null);
            savedText = noteText;
        }

        /**
         * Writes unless the current text is non-null and equal to the text seen at load time;
         * savedText is not updated here, so later saves compare against the loaded text.
         */
        void save() {
            // 変更がなければ保存しない
            if (noteText != null && (noteText.equals(savedText))) return;

            // 設定保存
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(this.noteId, noteText);

            editor.commit();
        }

        void setText(CharSequence text) {
            // Converting to a String keeps only the characters, dropping any spans such as links.
            this.noteText = text.toString();
        }

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("JisaCalcX", "*** NoteEditFragment#onDestroy ***");

        // Only an orientation change sets the flag; other configuration changes and a real finish
        // leave it as it is.
        if ((getActivity().getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION)
                == ActivityInfo.CONFIG_ORIENTATION) {
            Log.d("JisaCalcX", "画面回転");
            rotating = true;
        } else {
            Log.d("JisaCalcX", "画面回転由来のonDestoroyではない");
        }
    }

}
