/*
 * Records a new unlock pattern in two draws: the first, of at least four cells, is kept in
 * choosePattern, and the second must match it. step drives updateView: STEP_1 clears for the first
 * draw, STEP_2 moves straight on to STEP_3 for the confirming draw, and STEP_4 follows each
 * confirming attempt. A match is saved under PWDEORD as patternToString text, which LockDialog
 * reads back, and the dialog closes. Any dismissal, saved or not, calls LockResultCallBack when
 * one was given.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.v380s.R;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.main.ui.LockPatternView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockSetupDialog extends Dialog implements LockPatternView.OnPatternListener {
    private static final String TAG = "LockSetupActivity";

    private static final int STEP_1 = 1; // 选择图案
    private static final int STEP_2 = 2; // 已经选择
    private static final int STEP_3 = 3; // 确认图案
    private static final int STEP_4 = 4; // 确认图案

    private LockPatternView lockPatternView;
    private int step;
    /**
     * Null until a valid first pattern is drawn; a non-null value routes the next draw into the
     * confirm branch.
     */
    private List<LockPatternView.Cell> choosePattern;
    private boolean confirm = false;
    private TextView mssage;
    private Context context;
    /**
     * Type 1 shows the pattern-on message on save, and any other value shows the updated message;
     * LockDialog passes 2.
     */
    private int type;
    private SharedPreferencesUtil sp;
    private boolean isClose = false;
    private LockResultCallBack lockResultCallBack;


    public LockSetupDialog(Context context, int theme, int type, boolean isClose, LockResultCallBack lockResultCallBack) {
        super(context, theme);
        this.context = context;
        this.type = type;
        this.isClose = isClose;
        this.lockResultCallBack = lockResultCallBack;
    }

    private void showMsg(int id) {
        mssage.setText(context.getString(id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setup);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        lockPatternView.setOnPatternListener(this);
        mssage = (TextView) findViewById(R.id.mssage);
        TextView head_title = (TextView) findViewById(R.id.head_title);
        ImageButton head_left = (ImageButton) findViewById(R.id.head_left);
        head_left.setVisibility(View.GONE);
        sp = new SharedPreferencesUtil(context);
        showMsg(R.string.foundSoftwarePassword);
        head_title.setText(context.getString(R.string.foundSoftwarePassword));
        head_left.setVisibility(View.VISIBLE);
        step = STEP_1;
        updateView();
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void updateView() {
        switch (step) {
            case STEP_1:
                choosePattern = null;
                confirm = false;
                lockPatternView.clearPattern();
                // 允许用户绘制图案
                lockPatternView.enableInput();
                break;
            // STEP_2 only passes through: it blocks input, then falls straight into STEP_3, which
            // clears the view and re-enables it for the second draw.
            case STEP_2:
                // 图案已经绘制完毕，禁用用户输入
                lockPatternView.disableInput();
                step = STEP_3;
                updateView();
                break;
            case STEP_3:
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_4:
                // After a mismatch the wrong drawing stays marked but input remains enabled, and
                // the next draw is again compared with choosePattern.
                if (confirm) {
                    // 图案已经绘制完毕，禁用用户输入
                    lockPatternView.disableInput();
                } else {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lockPatternView.enableInput();
                }
                break;
            default:
                break;

        }
    }


    /**
     * 用户开始绘制图案
     */
    @Override
    public void onPatternStart() {
        Log.d(TAG, "onPatternStart");
        if (step == STEP_1) {
            showMsg(R.string.foundSoftwarePassword);
        } else if (step == STEP_3 || step == STEP_4) {
            showMsg(R.string.affirmPassern);
        }
        mssage.setTextColor(Color.WHITE);

    }

    @Override
    public void onPatternCleared() {
        Log.d(TAG, "onPatternCleared");
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        Log.d(TAG, "onPatternCellAdded");

    }

    /**
     * 在图案绘制完毕之后回调
     */
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        Log.d(TAG, "onPatternDetected");
        // Too-short patterns are rejected without changing step, so a short first or confirming
        // draw can be retried at the same stage.
        if (pattern.size() < 4) {
            showMsg(R.string.lockpattern_recording_incorrect_too_short);
            mssage.setTextColor(Color.RED);
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            return;
        }
        if (choosePattern == null) {
            // A copy is kept, so later changes to the list passed in do not alter the chosen
            // pattern.
            choosePattern = new ArrayList<>(pattern);
            Log.d(TAG, "choosePattern = " + Arrays.toString(choosePattern.toArray()));
            showMsg(R.string.affirmPassern);
            // 图案已经绘制完毕，禁用用户输入
            step = STEP_2;
            updateView();
        } else {
            Log.d(TAG, "choosePattern = " + Arrays.toString(choosePattern.toArray()));
            Log.d(TAG, "pattern = " + Arrays.toString(pattern.toArray()));
            if (choosePattern.equals(pattern)) {
                Log.d(TAG, "pattern = " + Arrays.toString(pattern.toArray()));
                // The pattern is saved before dismiss, so it is already stored when dismiss runs
                // the callback.
                sp.addAttribute(SharedPreferencesUtil.PWDEORD,
                        LockPatternView.patternToString(choosePattern));
                confirm = true;
                //密码设置完毕
                if (type == 1) {
                    Toast.makeText(context, context.getString(R.string.passwrodOn), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.Update_password), Toast.LENGTH_LONG).show();
                }
                dismiss();
            } else {
                confirm = false;
                showMsg(R.string.setPasswordLastDifferent);
                mssage.setTextColor(Color.RED);
            }
            // Runs after both outcomes; after a match the dialog is already dismissed and confirm
            // is true, so updateView only blocks input.
            step = STEP_4;
            updateView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (lockResultCallBack != null) {
            lockResultCallBack.result();
        }
    }

    interface LockResultCallBack {
        void result();
    }
}
