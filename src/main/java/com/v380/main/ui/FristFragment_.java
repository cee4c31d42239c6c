/*
 * Makes FristFragment's view fields and init step run once its view exists. onCreate registers
 * this instance with a private notifier around the base onCreate. onCreateView keeps the base's
 * view or inflates frist_fragment. onViewCreated then fires the notifier, so onViewChanged binds
 * four fields and calls init.
 */
package com.v380.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoto.v380s.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of FristFragment that inflates frist_fragment, binds its views to the base fields and
 * then runs init(), before the first onResume.
 */
public final class FristFragment_ extends FristFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Root view from the latest onCreateView; it is replaced each time the view is recreated.
   */
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The current notifier is swapped only for the base onCreate and then restored, so this
    // fragment's registration lands on its own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null until onCreateView has stored a root, so an early lookup yields null instead of
    // failing.
    return ((contentView_ == null) ? null : ((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A non-null view from the base class wins; the layout is inflated only when the base returns
    // null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false, so container only supplies layout params, and the fragment manager
      // adds the view itself.
      contentView_ = inflater.inflate(R.layout.frist_fragment, container, false);
    }
    return contentView_;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged, which fills the fields and calls init.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // No explicit casts: the target type is inferred from each field, so a mismatched widget
    // throws ClassCastException at these assignments.
    this.refreshGridView = hasViews.internalFindViewById(R.id.refreshGridView);
    this.removeAdLayout = hasViews.internalFindViewById(R.id.removeAdLayout);
    this.buttonGo = hasViews.internalFindViewById(R.id.buttonGo);
    this.bannerContainer = hasViews.internalFindViewById(R.id.bannerContainer);
    // init runs each time a view is created, so a recreated view gets init again.
    init();
  }
}
