/*
 * Lets the user rename the two time zones shown on the main screen: it receives their names in the
 * "TIMEZONENAME" extra, shows each name as a label next to an input prefilled with its current
 * display name, and returns the trimmed inputs. The names are saved in the instance state so the
 * screen can be filled again after re-creation. Both buttons return the inputs as a two-element
 * array in "RESULTNAME", with OK sending RESULT_OK and Cancel sending RESULT_CANCELED.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RenameActivity extends AppCompatActivity {


    private TextView[] nameLabels;
    private EditText[] nameInputs;
    private Button okButton;
    private Button cancelButton;
    private String[] timeZoneNames;

    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("JisaCalcX", "buttonOnClickListner");

            Intent intent = new Intent();
            // The names go back in the order left, then right, the same order as the incoming
            // array.
            intent.putExtra("RESULTNAME",
                    new String[]{nameInputs[0].getText().toString().trim(),
                            nameInputs[1].getText().toString().trim()});
            // Only the OK button gives RESULT_OK; any other view with this listener reports a
            // cancel, though the names are attached either way.
            if (v.getId() == R.id.btnOk) setResult(RESULT_OK, intent);
            else
                setResult(RESULT_CANCELED, intent);
            finish();
        }
    };


    private void fillFields(String[] timeZoneNames) {

        // Assumes the incoming array has at least two entries; index 0 fills the left fields and
        // index 1 the right fields.
        for (int i = 0; i < 2; i++) {
            nameLabels[i].setText(timeZoneNames[i]);
            nameInputs[i].setText(TimeZoneTools.getDisplayName(this, timeZoneNames[i]));
        }
    }


    private void bindViews() {
        nameLabels = new TextView[2];
        nameInputs = new EditText[2];

        nameLabels[0] = (TextView) findViewById(R.id.lblLeftTimeZOneName);
        nameLabels[1] = (TextView) findViewById(R.id.lblRightTimeZOneName);

        nameInputs[0] = (EditText) findViewById(R.id.edtLeftName);
        nameInputs[1] = (EditText) findViewById(R.id.edtRightName);

        okButton = (Button) findViewById(R.id.btnOk);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        // ボタンの入力リスナ設定
        okButton.setOnClickListener(this.buttonListener);
        cancelButton.setOnClickListener(this.buttonListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d("JisaCalcX", "RenameActivity#onCreate");

        setContentView(R.layout.activity_rename);
        setTitle(getString(R.string.title_activity_rename));

        // After re-creation the names come from the saved state written in onSaveInstanceState;
        // otherwise they come from the starting intent.
        if (savedInstanceState == null)
            timeZoneNames = getIntent().getStringArrayExtra("TIMEZONENAME");
        else
            timeZoneNames = savedInstanceState.getStringArray("TIMEZONENAME");

        // Views must be bound before fillFields, which writes into the arrays set up here.
        bindViews();

        fillFields(timeZoneNames);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("JisaCalcX", "RenameActivity#onPause");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putStringArray("TIMEZONENAME", timeZoneNames);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("JisaCalcX", "RenameActivity#onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("JisaCalcX", "RenameActivity#onStop");
    }


}
