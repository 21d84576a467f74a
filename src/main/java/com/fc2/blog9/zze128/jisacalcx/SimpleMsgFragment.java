/*
 * Shows an alert dialog with a title, a message and one button. The factories store the three
 * strings in the argument bundle, and onCreate copies them into fields. onCreateDialog, which the
 * dialog fragment calls later, builds the dialog from those fields. Because arguments are restored
 * with the fragment, a re-created dialog shows the same text.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SimpleMsgFragment extends DialogFragment {

    private String title;
    private String buttonText;
    private String message;

    public SimpleMsgFragment() { }

    /**
     * @param title ダイアログのタイトル (リソースID で指定)
     * @param ok ボタン名 (リソースID で指定)
     * @param msg ダイアログの表示メッセージ (リソースID で指定)
     */
    public static SimpleMsgFragment newInstanceFromResources(
            Context context,
            int title, int ok, int msg)
    {
        // Resolves the three resource IDs to strings with the given context, then hands them to
        // newInstance.
        return SimpleMsgFragment.newInstance(
                context.getString(title),
                context.getString(ok),
                context.getString(msg)
        );

    }
    public static SimpleMsgFragment newInstance(
            CharSequence title, CharSequence ok, CharSequence msg)
    {
        SimpleMsgFragment fragment = new SimpleMsgFragment();
        Bundle args = new Bundle();

        // タイトルの設定
        args.putString("TITLE", title.toString());
        // All three values go through toString, so a null argument throws NullPointerException
        // here.
        args.putString("BUTTON", ok.toString());
        args.putString("MSG", msg.toString());
        fragment.setArguments(args);
        return fragment;
    }


    // ダイアログオブジェクトの生成
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // インタンスの作成
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());

        Log.d("JisaCalcX", "onCreateDialog" + title + message);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        // A null listener leaves the button with only its default behaviour of closing the dialog.
        alertDialogBuilder.setPositiveButton(
                buttonText,
                null
        );

        // AlertDialogを返す
        return alertDialogBuilder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null, and the dialog gets no title, message or button
        // text.
        if (this.getArguments() != null) {
            Bundle args = this.getArguments();
            title = args.getString("TITLE");
            buttonText = args.getString("BUTTON");
            message = args.getString("MSG");
        }
    }

}
