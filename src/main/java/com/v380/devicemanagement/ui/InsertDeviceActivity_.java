/*
 * Wraps the add-device screen so that its input fields are bound and its buttons wired around the
 * parent activity's logic. onCreate registers this activity with its own notifier while the
 * parent's onCreate runs, then inflates the layout, which calls onViewChanged to fill the fields,
 * attach click listeners that call the parent's handlers and run initDate. Unlike the other
 * settings screens, no work is moved between threads here.
 */
package com.v380.devicemanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ralnoto.v380s.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InsertDeviceActivity_ extends InsertDeviceActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The instance notifier is installed before init_ so the listener registration goes to this
    // activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating after the parent's onCreate ensures the fields are still null during that call and
    // bound only afterwards.
    setContentView(R.layout.insert_device);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast; the caller's expected type decides T, so a wrong view class fails at the
    // assignment.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies after inflating, so any layout change rebinds fields and runs
    // initDate again.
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
    // Returns null for a class never stored; putBean with the same class replaces the earlier
    // entry.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id yields a null field; only insertDeviceList among these fields is null-checked
    // before use below.
    deviceNo = ((EditText) hasViews.internalFindViewById(R.id.deviceNo));
    devicePwd = ((EditText) hasViews.internalFindViewById(R.id.devicePwd));
    userName = ((EditText) hasViews.internalFindViewById(R.id.userName));
    insertDeviceList = ((Button) hasViews.internalFindViewById(R.id.insertDeviceList));
    // Needed only for their click handlers, so they are kept as locals.
    View view_head_left = hasViews.internalFindViewById(R.id.head_left);
    View view_selectDeviceByWifi = hasViews.internalFindViewById(R.id.selectDeviceByWifi);
    View view_inserticon1 = hasViews.internalFindViewById(R.id.inserticon1);
    if (view_head_left!= null) {
      view_head_left.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InsertDeviceActivity_.this.head_left();
        }
      });
    }
    if (view_selectDeviceByWifi!= null) {
      view_selectDeviceByWifi.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InsertDeviceActivity_.this.selectDeviceByWifi();
        }
      });
    }
    if (view_inserticon1!= null) {
      view_inserticon1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InsertDeviceActivity_.this.inserticon1();
        }
      });
    }
    if (insertDeviceList!= null) {
      insertDeviceList.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InsertDeviceActivity_.this.insertDeviceList();
        }
      });
    }
    // Runs after every field and listener is set up, so it can use the bound EditText fields.
    initDate();
  }

  /**
   * Builds the launch intent for this screen; the fragment constructor keeps the fragment so the
   * result reaches it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<InsertDeviceActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, InsertDeviceActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), InsertDeviceActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Fragment first, then an Activity context with the builder's options; any other Context
      // starts the activity without a result, ignoring requestCode.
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
