/*
 * Wraps the IP configuration screen so that widget binding, click handling and threading are added
 * around the parent activity's logic. onCreate registers this activity with its own notifier while
 * the parent's onCreate runs, then inflates the layout, which triggers onViewChanged to bind the
 * address fields and check boxes, wire the clicks and call initDate. login, getIPInfo and
 * saveBackground are sent to a background executor, while showToast, getIPInfoUI and
 * saveBackgroundUI are posted to the main thread, so network work and widget updates stay on the
 * right threads.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.v380s.R;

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

public final class IPSettingActivity_ extends IPSettingActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Holds the listener registered in init_; setContentView uses it to call onViewChanged once the
   * views exist.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * getBean returns null for any class not yet stored with putBean; storing the same class again
   * overwrites the earlier bean.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installing this notifier first makes the registration in init_ land on this instance instead
    // of on a previously current notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflated after the previous notifier is restored, so onViewChanged runs only once the
    // parent's onCreate has completed.
    setContentView(R.layout.ip_setting);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked; a mismatched view class shows up as a ClassCastException at the
    // assignment in onViewChanged.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies after inflating, so fields are rebound and initDate
    // runs again on every layout change.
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
    // Any id missing from the layout leaves its field null; only the views that get listeners are
    // null-checked below.
    progressbarll = ((RelativeLayout) hasViews.internalFindViewById(R.id.progressbarll));
    autoIPCB = ((CheckBox) hasViews.internalFindViewById(R.id.autoIPCB));
    staticIPCB = ((CheckBox) hasViews.internalFindViewById(R.id.staticIPCB));
    ip = ((EditText) hasViews.internalFindViewById(R.id.ip));
    subnet_mask = ((EditText) hasViews.internalFindViewById(R.id.subnet_mask));
    gateway = ((EditText) hasViews.internalFindViewById(R.id.gateway));
    main_dns = ((EditText) hasViews.internalFindViewById(R.id.main_dns));
    sub_dns = ((EditText) hasViews.internalFindViewById(R.id.sub_dns));
    // These two views are used only for their clicks, so they stay local.
    View view_head_left = hasViews.internalFindViewById(R.id.head_left);
    View view_save = hasViews.internalFindViewById(R.id.save);
    if (view_head_left!= null) {
      view_head_left.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          IPSettingActivity_.this.head_left();
        }
      });
    }
    if (view_save!= null) {
      view_save.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          IPSettingActivity_.this.save();
        }
      });
    }
    if (autoIPCB!= null) {
      autoIPCB.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          IPSettingActivity_.this.autoIPCB();
        }
      });
    }
    if (staticIPCB!= null) {
      staticIPCB.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          IPSettingActivity_.this.staticIPCB();
        }
      });
    }
    // Runs last, after all EditText and CheckBox fields are bound, so it can fill them in.
    initDate();
  }

  @Override
  void showToast(final int result) {
    // Posts to the main thread with zero delay; the parent's showToast runs after this call
    // returns.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        IPSettingActivity_.super.showToast(result);
      }
    }, 0L);
  }

  @Override
  void getIPInfoUI() {
    // Lets background work update the form: the parent's method is run on the main thread instead
    // of the calling thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        IPSettingActivity_.super.getIPInfoUI();
      }
    }, 0L);
  }

  @Override
  void saveBackgroundUI(final int result) {
    // The result code is captured as final and handed unchanged to the parent on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        IPSettingActivity_.super.saveBackgroundUI(result);
      }
    }, 0L);
  }

  @Override
  void login() {
    // The parent's login runs on a background executor; any Throwable is forwarded to the default
    // uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          IPSettingActivity_.super.login();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void getIPInfo() {
    // Fetching runs off the main thread; the caller returns before the data is available.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          IPSettingActivity_.super.getIPInfo();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void saveBackground() {
    // Same background pattern as login and getIPInfo for the parent's save.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          IPSettingActivity_.super.saveBackground();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Creates the launch intent for this screen, keeping the source fragment when there is one so it
   * receives the result.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IPSettingActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, IPSettingActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the intent's Context, so the fragment must be
      // attached at this point.
      super(fragment.getActivity(), IPSettingActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Fragment first, then an Activity context with the builder's options; a plain Context
      // starts without a result, dropping requestCode.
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
