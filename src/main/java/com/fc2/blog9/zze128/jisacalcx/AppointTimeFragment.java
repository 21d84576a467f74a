/*
 * Shows one time zone's date and time as a picker and text labels, and tells the parent fragment
 * after each change the user makes to the time, date or zone. The moment lives in a CalcTimeDiff,
 * whose calendar is static and therefore shared by every instance, while the date is mirrored in a
 * DateCtrl. Edits are written into the calendar, and updateTime reads them back for display in
 * this fragment's zone. Setup runs in order: onCreate reads the zone and 24-hour flag,
 * onCreateView inflates, and onActivityCreated binds views before initTimeCalc fills them.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

public class AppointTimeFragment extends Fragment implements TimeZoneDialogFragment.Callback {
    private boolean viewMode24h;
    /**
     * Time zone ID that CalcTimeDiff hands to TimeZone.getTimeZone; it is saved and restored under
     * TIMEZONENAME.
     */
    private String timeZoneName;
    private Fragment mParentFragment;
    private View mView;
    private TimePicker mTimePicker;
    private TextView mDateText;
    private TextView mMonthText;
    private TextView mYearText;
    private TextView mTimeZoneNameText;
    private TextView mTimeDiffLabel;
    private TextView mTimeAdjustLabel;
    private CalcTimeDiff mCalcTimeDiff;
    private DateCtrl mDateCtrl;
    /**
     * Used only to turn a dialog result index into a zone name in onDialogResult.
     */
    private notUse_TimeZoneList mTimeZoneList;
    /**
     * Set while the zone selection activity is open, so a second tap does not start it again;
     * onActivityResult clears it.
     */
    private boolean mSelectingTimeZone;
    /**
     * Keywords and scroll position go to the selection activity and come back from its result, so
     * the next launch can resume there; onCreateView resets them.
     */
    private String mKeywords;
    private int mScrollPosition;
    private int mScrollOffset;
    /**
     * Set in onAttach and cleared in onDetach, so the callbacks below need the fragment to be
     * attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Fires on user edits only, because updateTime removes it while setting the picker;
     * programmatic changes are therefore neither pushed back nor reported.
     */
    TimePicker.OnTimeChangedListener mTimeChangedListener
            = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hour, int minute) {
            Log.d("JisaCalcX", "Changed!:" + getTag() + " "
                    + timeZoneName + "/" + hour + ":" + minute);
            // The new hour and minute are combined with DateCtrl's date and this zone before
            // refreshState compares them.
            pushTimeToCalc();
            refreshState();
            mListener.onDateTimeChanged(getTag());
        }
    };
    View.OnClickListener mDateFieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // DatePickerDialog months are 0-based while DateCtrl's are 1-based, hence the minus
            // one in the initial values below.
            DatePickerDialog dlg = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    //+1 because monthOfYear starts 0
                    mCalcTimeDiff.setDateTime(year, monthOfYear + 1,
                            dayOfMonth, getHour(), getMinute(), timeZoneName);
                    // Reads the date back from the calendar rather than from the dialog, so
                    // DateCtrl holds whatever the calendar resolved it to.
                    mDateCtrl.setDateAndZone(mCalcTimeDiff.getField(CalcTimeDiff.YEAR),
                            mCalcTimeDiff.getField(CalcTimeDiff.MONTH),
                            mCalcTimeDiff.getField(CalcTimeDiff.DAY),
                            timeZoneName);
                    updateDateTexts();
                    refreshState();
                    mListener.onDateTimeChanged(getTag());
                }
            }, mDateCtrl.getYear(), mDateCtrl.getMonth() - 1, mDateCtrl.getDayOfMonth());
            dlg.show();
            view.setEnabled(true);
        }
    };
    View.OnClickListener mTimeZoneFieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!mSelectingTimeZone) {
                mSelectingTimeZone = true;
                Intent intent = new Intent(getContext(), TimeZoneSelectActivity.class);
                intent.putExtra("PRM_KEYWORDS", mKeywords);
                intent.putExtra("SCROLL_POSITION", mScrollPosition);
                intent.putExtra("SCROLL_OFFSET", mScrollOffset);
                // Request code 100 must match the check in onActivityResult.
                startActivityForResult(intent, 100);
            }
        }
    };
    View.OnClickListener mSummerTimeFieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only shows a message; refreshState shows this label only while daylight saving time
            // is in effect.
            Tools.showSnackbar(view, R.string.msg_daylight_saving_time);
        }
    };

    public AppointTimeFragment() {
        // 必ず空コンストラクタを設定すること
    }

    /**
     * Puts the zone and 24-hour flag in the arguments, which onCreate reads when there is no saved
     * state.
     */
    public static AppointTimeFragment newInstance(String timeZoneName, boolean viewMode24h) {
        Log.d("JisaCalcX", ">>>AppointTimeFragment#newInstance" + timeZoneName);

        AppointTimeFragment fragment = new AppointTimeFragment();

        //Fragmentの引数設定
        Bundle args = new Bundle();
        // These keys are the ones read back in onCreate and saved in onSaveInstanceState. Keep them identical.
        args.putString("TIMEZONENAME", timeZoneName);
        args.putBoolean("VIEWMODE24H", viewMode24h);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call only after onActivityCreated has bound the views, because applyViewMode uses the
     * picker.
     */
    public void setViewMode24h(boolean value) {
        viewMode24h = value;
        applyViewMode();
    }

    private void updateTimeZoneLabel(String timeZoneName) {
        // getFieldInZone also switches the shared calendar to this zone, so the offset shown is
        // the standard plus daylight part in milliseconds at the calendar's current instant; for
        // example, nine hours arrives as 32400000.
        mTimeZoneNameText.setText(TimeZoneTools.getDisplayName(getContext(), timeZoneName)
                + " (" + TimeZoneTools.formatOffset(mCalcTimeDiff.getFieldInZone(CalcTimeDiff.ZONE_OFFSET, timeZoneName)) + ")");
    }

    private void bindViews() {
        mTimePicker = (TimePicker) mView.findViewById(R.id.timePicker);
        mTimeDiffLabel = (TextView) mView.findViewById(R.id.Label_TimeDiff);
        mTimeAdjustLabel = (TextView) mView.findViewById(R.id.Label_TimeAdjust);
        mDateText = (TextView) mView.findViewById(R.id.DateText);
        mMonthText = (TextView) mView.findViewById(R.id.MonthText);
        mYearText = (TextView) mView.findViewById(R.id.YearText);
        mTimeZoneNameText = (TextView) mView.findViewById(R.id.TimeZoneNameText);

        // Both labels start hidden, and refreshState decides when to show them.
        mTimeDiffLabel.setVisibility(View.INVISIBLE);
        mTimeAdjustLabel.setVisibility(View.INVISIBLE);
        mTimeAdjustLabel.setOnClickListener(mSummerTimeFieldClickListener);
        // The day, month and year texts all open the same date dialog.
        mDateText.setOnClickListener(mDateFieldClickListener);
        mMonthText.setOnClickListener(mDateFieldClickListener);
        mYearText.setOnClickListener(mDateFieldClickListener);
        mTimeZoneNameText.setOnClickListener(mTimeZoneFieldClickListener);
        applyViewMode();
    }

    private void updateDateTexts() {
        mDateText.setText(mDateCtrl.formatDateMonthDay());
        mMonthText.setText(mDateCtrl.formatDateWithDay());
        mYearText.setText(mDateCtrl.formatDateFull());
    }

    private void pushTimeToCalc() {
        // DateCtrl's month is 1-based, which matches what setDateTime expects.
        mCalcTimeDiff.setDateTime(mDateCtrl.getYear(), mDateCtrl.getMonth(),
                mDateCtrl.getDayOfMonth(), getHour(), getMinute(), timeZoneName);
    }

    private void refreshState() {
        // A mismatch means the calendar resolved the picker's wall time to a different one, such
        // as a time that does not exist on a daylight saving change day. The difference label is
        // shown only when daylight saving time is in effect.
        if (!mCalcTimeDiff.matchesTime(getHour(), getMinute())) {
            if (mCalcTimeDiff.isInDaylightTime()) {
                mTimeDiffLabel.setVisibility(View.VISIBLE);
            } else {
                Log.d("JisaCalcX", "時間補正があるがサマータイム外");
            }
        } else {
            if (mTimeDiffLabel.getVisibility() == View.VISIBLE) {
                mTimeDiffLabel.setVisibility(View.INVISIBLE);
            }
        }
        // The adjustment label follows isInDaylightTime, and the zone label is refreshed only when
        // that label's visibility flips, since the displayed offset includes the daylight part.
        if (!mCalcTimeDiff.isInDaylightTime()
                && mTimeAdjustLabel.getVisibility() != View.INVISIBLE) {
            mTimeAdjustLabel.setVisibility(View.INVISIBLE);
        } else if (mCalcTimeDiff.isInDaylightTime()
                && mTimeAdjustLabel.getVisibility() == View.INVISIBLE) {
            mTimeAdjustLabel.setVisibility(View.VISIBLE);
        } else {
            // サマータイム表示に変化がなければラベルは更新しない
            return;
        }
        updateTimeZoneLabel(timeZoneName);
    }

    private void applyViewMode() {
        // With the picker's own state saving off, its values after recreation come only from the
        // calendar through updateTime.
        mTimePicker.setIs24HourView(viewMode24h);
        mTimePicker.setSaveFromParentEnabled(false);
        mTimePicker.setSaveEnabled(false);
    }

    public void updateTime() {
        Log.d("JisaCalcX", "updateTime:" + getTag() + " mTimeZoneName="
                + timeZoneName);
        mCalcTimeDiff.printDebug();

        // Detaching the listener keeps the setters below from triggering onTimeChanged, which
        // would push the time back and notify the parent.
        mTimePicker.setOnTimeChangedListener(null);
        // setHour, setMinute, getHour and getMinute exist only from API 23, so older devices use
        // the current-hour methods.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) //23(6.0)
        {
            mTimePicker.setCurrentHour(
                    mCalcTimeDiff.getFieldInZone(CalcTimeDiff.HOUR, timeZoneName));
            mTimePicker.setCurrentMinute(
                    mCalcTimeDiff.getFieldInZone(CalcTimeDiff.MINUTE, timeZoneName));
        } else {
            mTimePicker.setHour(
                    mCalcTimeDiff.getFieldInZone(CalcTimeDiff.HOUR, timeZoneName));
            mTimePicker.setMinute(
                    mCalcTimeDiff.getFieldInZone(CalcTimeDiff.MINUTE, timeZoneName));
        }
        // The hour and minute reads have already switched the zone; this keeps it set before the
        // date fields are read.
        mCalcTimeDiff.setTimeZone(timeZoneName);
        mDateCtrl.setDateAndZone(mCalcTimeDiff.getField(CalcTimeDiff.YEAR),
                mCalcTimeDiff.getField(CalcTimeDiff.MONTH),
                mCalcTimeDiff.getField(CalcTimeDiff.DAY),
                timeZoneName);
        updateDateTexts();
        refreshState();
        // Reattached last, so the whole refresh above runs without listener callbacks.
        mTimePicker.setOnTimeChangedListener(mTimeChangedListener);
        Log.d("JisaCalcX", "updateTime Exit:" + getTag());
    }

    private void initTimeCalc(boolean initialize) {
        // A new CalcTimeDiff keeps the shared calendar's moment unless the calendar is still null.
        // After recreation the time therefore survives, and only a fresh start resets it to now.
        mCalcTimeDiff = new CalcTimeDiff();
        mDateCtrl = new DateCtrl(getActivity());
        mTimeZoneList = new notUse_TimeZoneList();

        if (initialize) {
            mCalcTimeDiff.resetToNow();
        }

        updateTimeZoneLabel(timeZoneName);
        updateTime();
    }

    private int getHour() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) //23(6.0)
            return mTimePicker.getCurrentHour();
        else
            return mTimePicker.getHour();
    }

    private int getMinute() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) //23(6.0)
            return mTimePicker.getCurrentMinute();
        else
            return mTimePicker.getMinute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("JisaCalcX", "Fragment#onDetach:" + getTag());
        mListener = null;
        mParentFragment = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TIMEZONENAME", timeZoneName);
        outState.putBoolean("VIEWMODE24H", viewMode24h);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("JisaCalcX", "*** Fragment onActivityCreated:" + getTag());
        // viewを使う場合はここで初期化する
        bindViews();
        // bindViews must run first because initTimeCalc writes to the views; a null saved state
        // means first creation, which resets the shared time to now.
        initTimeCalc(savedInstanceState == null);
    }

    @Override
    public void onDialogResult(int keyIndex, int resultCode, Intent data) {
        // DialogFragment
        Log.d("JisaCalcX", "onDialogResult");
        // resultCode is used as an index into the zone list here, not as an activity result.
        timeZoneName = mTimeZoneList.getZoneName(resultCode);
        updateTimeZoneLabel(timeZoneName);
        updateTime();
        mListener.onTimeZoneChanged(getTag(), timeZoneName);
    }

    public void resetMinute() {
        // Only the minute is zeroed; the hour, date and zone are kept and pushed into the
        // calendar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) //23(6.0)
            mTimePicker.setCurrentMinute(0);
        else
            mTimePicker.setMinute(0);
        pushTimeToCalc();
        refreshState();
        mListener.onDateTimeChanged(getTag());
    }

    public void resetDate() {
        // resetToNow replaces the static calendar, so every CalcTimeDiff instance, and every
        // fragment holding one, sees the new time.
        mCalcTimeDiff.resetToNow();
        mDateCtrl = new DateCtrl(getActivity());
        updateTime();
        mListener.onDateTimeChanged(getTag());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        super.onCreateView(inflater, container, state);
        // レイアウトファイル を inflate する
        Log.d("JisaCalcX", "Fragment onCreateView:" + getTag());
        mKeywords = null;
        mScrollPosition = 0;
        mScrollOffset = 0;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_appoint_time, container, false);
        return mView;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Log.d("JisaCalcX", "*** Fragment onCreate ***:" + getTag());

        // initialize
        if (state == null)
            state = getArguments();
        timeZoneName = state.getString("TIMEZONENAME", null);
        // A missing flag defaults to 24-hour display, while a missing zone name stays null.
        viewMode24h = state.getBoolean("VIEWMODE24H", true);
        Log.d("JisaCalcX", "mTimeZoneName=" + timeZoneName);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("JisaCalcX", "Fragment onPause:" + getTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("JisaCalcX", "*** Fragment onResume ***:" + getTag());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("JisaCalcX", "*** Fragment onStart *:" + getTag());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("JisaCalcX", "*** Fragment onStop ***:" + getTag());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("JisaCalcX", "Fragment#onAttach:" + getTag());
        // The host must be a parent fragment implementing OnFragmentInteractionListener; the
        // activity is not checked.
        mParentFragment = getParentFragment();
        // 親Fragmentがインターフェースを実装しているかチェック
        if (!(mParentFragment instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(mParentFragment.toString()
                    + "must implement OnFragmentInteractionListener");
        } else {
            mListener = (OnFragmentInteractionListener) mParentFragment;
        }
    }

    /**
     * Unlike a zone chosen through the selection activity, this does not notify the listener.
     */
    public void setTimeZoneName(String value) {
        timeZoneName = value;
        updateTimeZoneLabel(timeZoneName);
        updateTime();
    }

    /**
     * Recomputes the offset at the shared calendar's current instant without touching the picker.
     */
    public void refreshTimeZoneLabel() {
        updateTimeZoneLabel(timeZoneName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("JisaCalcX", "AppointTimeFragment#onActivityResult:" + getTag());
        if (requestCode == 100) {
            // The guard clears on any result, including cancel, so the field can be tapped again.
            mSelectingTimeZone = false;
            if (data != null) {
                String tzName = data.getStringExtra("PRM_TIMEZONE");
                mKeywords = data.getStringExtra("PRM_KEYWORDS");
                // An empty keyword string is stored as null, matching the initial state.
                if (mKeywords != null && mKeywords.length() == 0)
                    mKeywords = null;
                mScrollPosition = data.getIntExtra("SCROLL_POSITION", 0);
                mScrollOffset = data.getIntExtra("SCROLL_OFFSET", 0);
                // Keywords and scroll position are kept even on cancel; the zone changes only on
                // RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    timeZoneName = tzName;
                    updateTimeZoneLabel(timeZoneName);
                    updateTime();
                    mListener.onTimeZoneChanged(getTag(), timeZoneName);
                }
            } else {
                Log.d("JisaCalcX", "返却データなし");
            }
        }
    }

    /**
     * インターフェース
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives this fragment's tag and the new zone ID.
         */
        void onTimeZoneChanged(String fragmentTag, String tzName);

        void onDateTimeChanged(String fragmentTag);
    }
}
