/*
 * Asks for the stored unlock pattern before changing it (type 1), logging in (type 2) or turning
 * it off (type 3). Each drawn pattern is compared with the one saved under PWDEORD. Five misses
 * lock input and start StartTimeThread, a 60-second countdown that posts to handler each second
 * and saves the remaining seconds under STARTTIMECOUNT. onCreate reads that value back, so
 * reopening the dialog mid-lockout resumes the countdown. A correct pattern either opens
 * LockSetupDialog or calls LockResult.
 */
package com.v380.devicemanagement.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnoto.v380s.R;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.main.ui.LockPatternView;

import java.util.List;

public class LockDialog extends Dialog implements LockPatternView.OnPatternListener {
    private LockPatternView lockPatternView;
    /**
     * Saved pattern, decoded once in onCreate; drawn patterns are compared to it with List.equals,
     * cell by cell in order.
     */
    private List<LockPatternView.Cell> lockPattern;
    private TextView mssage;
    private Context context;
    private int type;
    private SharedPreferencesUtil sp;
    /**
     * Remaining tries for this dialog instance; it is shown in the error text and reset to 5 when
     * a lockout ends.
     */
    int errorCount = 5;
    /**
     * Loop flag for StartTimeThread, cleared by the thread at zero or by dismiss for types other
     * than 3.
     */
    private boolean isStartRun = false;
    private int startTimeCount = 60;
    private LockResult lockResult;
    private boolean isTouch = true;

    public LockDialog(Context context, int theme, int type, LockResult lockResult) {
        super(context, theme);
        this.context = context;
        this.type = type;
        this.lockResult = lockResult;
    }

    private void showMsg(int id) {
        mssage.setText(context.getString(id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setup);
        sp = new SharedPreferencesUtil(context);
        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        lockPatternView.setOnPatternListener(this);
        mssage = (TextView) findViewById(R.id.mssage);
        secondStr = context.getString(R.string.Second);
        TextView head_title = (TextView) findViewById(R.id.head_title);
        ImageButton head_left = (ImageButton) findViewById(R.id.head_left);
        head_left.setVisibility(View.GONE);
        lockPattern = LockPatternView.stringToPattern(sp.getAttribute(SharedPreferencesUtil.PWDEORD));
        switch (type) {
            case 1:
                showMsg(R.string.modify_password);
                head_title.setText(context.getString(R.string.modify_password));
                head_left.setVisibility(View.VISIBLE);
                break;
            case 2:
                showMsg(R.string.str_login);
                head_title.setText(context.getString(R.string.str_login));
                head_left.setVisibility(View.GONE);
                break;
            case 3:
                showMsg(R.string.OffPassword);
                head_title.setText(context.getString(R.string.OffPassword));
                head_left.setVisibility(View.VISIBLE);
                break;
        }
        //判断剩余时间
        String storedCount = sp.getAttribute(SharedPreferencesUtil.STARTTIMECOUNT);
        if (!storedCount.equals("")) {
            int secondsLeft = Integer.parseInt(storedCount);
            // Only 1 to 59 counts as an unfinished lockout, so a stored "37" resumes at 37
            // seconds. The "60" written after a success or a finished lockout leaves input
            // enabled, as does 0.
            if (secondsLeft > 0 && secondsLeft < 60) {
                startTimeCount = secondsLeft;
                // 禁用密码
                lockPatternView.disableInput();
                isStartRun = true;
                new StartTimeThread().start();
                mssage.setTextColor(Color.RED);
            }
        }
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onPatternStart() {
        if (type == 1) {
            showMsg(R.string.modify_password);
            mssage.setTextColor(Color.WHITE);
        }

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // On success the stored countdown is reset to 60, so a later dialog does not resume a
        // lockout.
        if (pattern.equals(lockPattern)) {
            sp.addAttribute(SharedPreferencesUtil.STARTTIMECOUNT, "60");
            if (type == 1) {
                // Changing the pattern means drawing a new one in LockSetupDialog type 2, with no
                // callback.
                LockSetupDialog lockSetupDialog = new LockSetupDialog(context, R.style.dialog2, 2, true, null);
                lockSetupDialog.setCancelable(false);
                lockSetupDialog.show();
                dismiss();
            } else {
                // With no LockResult, a correct pattern for type 2 or 3 leaves the dialog open.
                if (lockResult != null) {
                    lockResult.result();
                    dismiss();
                }
            }
        } else {
            errorCount--;
            String tip = context.getString(R.string.inputPasswordError) + errorCount + context.getString(R.string.passwordOrder);
            mssage.setText(tip);
            mssage.setTextColor(Color.RED);
            // Starting from 5, the fifth miss brings errorCount to 0, clears the drawing, blocks
            // input and starts the 60-second countdown.
            if (errorCount == 0) {
                lockPatternView.clearPattern();
                lockPatternView.disableInput();
                isStartRun = true;
                new StartTimeThread().start();

            }
        }
    }

    class StartTimeThread extends Thread {
        @Override
        public void run() {
            // Each pass posts the current value first, then sleeps about a second and decrements.
            // The display therefore shows 60, 59, down to 1, while the saved value runs from 59
            // down to 0. At 0 the flag drops, and the loop ends after message 2 is posted.
            while (isStartRun) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startTimeCount--;
                sp.addAttribute(SharedPreferencesUtil.STARTTIMECOUNT, "" + startTimeCount);
                if (startTimeCount == 0) {
                    isStartRun = false;
                    Message message2 = new Message();
                    message2.what = 2;
                    handler.sendMessage(message2);
                }
            }
        }
    }

    /**
     * Created on the UI thread, so both messages touch views there: message 1 shows the seconds
     * left, and message 2 ends the lockout and restores the prompt and counters.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //更新时间
                mssage.setText(startTimeCount + secondStr);
            } else {
                lockPatternView.enableInput();
                if (type == 1) {
                    showMsg(R.string.modify_password);
                } else if (type == 2 || type == 3) {
                    showMsg(type == 2 ? R.string.str_login : R.string.OffPassword);
                }
                errorCount = 5;
                startTimeCount = 60;
                sp.addAttribute(SharedPreferencesUtil.STARTTIMECOUNT, "60");
            }
        }
    };

    /**
     * Initialized at construction and replaced in onCreate before any countdown can post message
     * 1.
     */
    private String secondStr = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only the type 3 dialog; for types 1 and 2 the key is consumed, so the user
        // must draw the pattern.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 3) {
                dismiss();
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // For types 1 and 2, closing stops the countdown and saves the seconds left plus the
        // current time; a type 3 dialog leaves both untouched.
        if (type != 3) {
            isStartRun = false;
            sp.addAttribute(SharedPreferencesUtil.STARTTIMECOUNT, "" + startTimeCount);
            sp.addAttribute(SharedPreferencesUtil.STARTTIME, "" + System.currentTimeMillis());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public interface LockResult {
        void result();
    }

}
