/*
 * Wraps the early-warning settings screen so that view binding, click wiring and thread switching
 * happen around the parent activity's logic. onCreate installs this instance's notifier, registers
 * the activity as its listener, runs the parent's onCreate, restores the previous notifier and
 * only then inflates the layout. Each setContentView overload then fires onViewChanged, which
 * binds the widget fields, attaches click listeners that call the parent's handlers and finishes
 * with initDate. The remaining overrides move the parent's work onto a background executor (login,
 * getAlarmAndPromptInfo, play, saveBackground) or onto the main thread (the UI and toast methods),
 * so device calls leave the main thread and their results are posted back.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.v380s.R;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EarlyWarningSettingActivity_ extends EarlyWarningSettingActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Collects the listeners registered during onCreate; calling notifyViewChanged on it is what
   * ends up invoking onViewChanged after a content view is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Per-activity bean registry keyed by class; getBean returns null for a class never passed to
   * putBean, and a second putBean for the same class replaces the earlier bean.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped for this instance's one before init_, so
    // registerOnViewChangedListener adds this activity to onViewChangedNotifier_ rather than to
    // whichever notifier was current.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // The parent's onCreate runs while the instance notifier is still installed; the previous
    // notifier is restored right after so registrations made elsewhere are not captured here.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last means onViewChanged, and with it initDate, runs only after the
    // parent's onCreate has returned; the widget fields are still null during the parent's
    // onCreate.
    setContentView(R.layout.early_warning_setting);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the type expected at the call site decides T, so a layout view of the wrong
    // class fails with a ClassCastException at the assignment in onViewChanged, not here.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // All three overloads notify after the super call, so every layout change rebinds the fields,
    // reattaches listeners and runs initDate again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public <T> T getBean(Class<T> beanClass) {
    return ((T) beans_.get(beanClass));
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup returns null when the current layout has no view with that id; the field is then
    // null and the checks below skip attaching its listener.
    progressbarll = ((RelativeLayout) hasViews.internalFindViewById(R.id.progressbarll));
    setRegion = ((RelativeLayout) hasViews.internalFindViewById(R.id.setRegion));
    lblLanguageCN = ((CheckBox) hasViews.internalFindViewById(R.id.lblLanguageCN));
    lblLanguageEN = ((CheckBox) hasViews.internalFindViewById(R.id.lblLanguageEN));
    lblAlarmMianSwitch = ((ToggleButton) hasViews.internalFindViewById(R.id.lblAlarmMianSwitch));
    lblMotionDetect = ((ToggleButton) hasViews.internalFindViewById(R.id.lblMotionDetect));
    soundSet = ((ToggleButton) hasViews.internalFindViewById(R.id.soundSet));
    allDayTime = ((CheckBox) hasViews.internalFindViewById(R.id.allDayTime));
    bDayTime = ((CheckBox) hasViews.internalFindViewById(R.id.bDayTime));
    tileList = ((LinearLayout) hasViews.internalFindViewById(R.id.tileList));
    timeBodyLL = ((LinearLayout) hasViews.internalFindViewById(R.id.timeBodyLL));
    addTime = ((TextView) hasViews.internalFindViewById(R.id.addTime));
    // Assigned without a cast, so T is inferred from the declared type of setRegionLL in the
    // parent.
    setRegionLL = hasViews.internalFindViewById(R.id.setRegionLL);
    // head_left and save are needed only for their click handlers, so they are kept in locals
    // instead of fields.
    View view_head_left = hasViews.internalFindViewById(R.id.head_left);
    View view_save = hasViews.internalFindViewById(R.id.save);
    if (allDayTime!= null) {
      allDayTime.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EarlyWarningSettingActivity_.this.allDayTime();
        }
      });
    }
    if (bDayTime!= null) {
      bDayTime.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EarlyWarningSettingActivity_.this.bDayTime();
        }
      });
    }
    if (addTime!= null) {
      addTime.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EarlyWarningSettingActivity_.this.addTime();
        }
      });
    }
    if (setRegion!= null) {
      setRegion.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EarlyWarningSettingActivity_.this.setRegion();
        }
      });
    }
    if (view_head_left!= null) {
      view_head_left.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EarlyWarningSettingActivity_.this.head_left();
        }
      });
    }
    if (view_save!= null) {
      view_save.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EarlyWarningSettingActivity_.this.save();
        }
      });
    }
    if (lblLanguageCN!= null) {
      lblLanguageCN.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EarlyWarningSettingActivity_.this.lblLanguageCN();
        }
      });
    }
    if (lblLanguageEN!= null) {
      lblLanguageEN.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          EarlyWarningSettingActivity_.this.lblLanguageEN();
        }
      });
    }
    // Called after every field is bound and every listener attached, so initDate can read and
    // change any widget found above.
    initDate();
  }

  @Override
  void error(final int result) {
    // Posts the parent's error handling to the main thread with zero delay, so background tasks
    // can call it; the call returns before the parent method has run.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EarlyWarningSettingActivity_.super.error(result);
      }
    }, 0L);
  }

  @Override
  void showToast(final int result) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EarlyWarningSettingActivity_.super.showToast(result);
      }
    }, 0L);
  }

  @Override
  void getAlarmAndPromptInfoUI() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EarlyWarningSettingActivity_.super.getAlarmAndPromptInfoUI();
      }
    }, 0L);
  }

  @Override
  void playResult(final LoginHandle deviceParam, final DeviceInfo deviceInfo) {
    // Both final parameters are captured by the Runnable and passed unchanged to the parent's
    // playResult on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EarlyWarningSettingActivity_.super.playResult(deviceParam, deviceInfo);
      }
    }, 0L);
  }

  @Override
  void saveBackgroundUI(final AlarmConfigInfo aapInfo) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        EarlyWarningSettingActivity_.super.saveBackgroundUI(aapInfo);
      }
    }, 0L);
  }

  @Override
  void login() {
    // Runs the parent's login on a background executor thread; any Throwable, Errors included, is
    // handed to the default uncaught-exception handler instead of being lost inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          EarlyWarningSettingActivity_.super.login();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void getAlarmAndPromptInfo() {
    // Same pattern as login: the parent's fetch runs off the main thread, and the caller returns
    // before it finishes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          EarlyWarningSettingActivity_.super.getAlarmAndPromptInfo();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void play() {
    // The parent's play runs on the background executor, with failures routed to the default
    // uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          EarlyWarningSettingActivity_.super.play();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void saveBackground() {
    // The parent's save runs off the main thread, so the caller gets no result back from this
    // call.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          EarlyWarningSettingActivity_.super.saveBackground();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Builds the intent that opens this activity; when created from a fragment it keeps that
   * fragment so the result is delivered to it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<EarlyWarningSettingActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, EarlyWarningSettingActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // fragment.getActivity() supplies the intent's Context, so the fragment must already be
      // attached to an activity when the builder is created.
      super(fragment.getActivity(), EarlyWarningSettingActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment receives the result itself; otherwise an Activity context starts for result
      // with any options set on the builder, and any other Context just starts the activity, so
      // requestCode is ignored and no result returns.
      if (fragmentSupport_!= null) {
          fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
