/*
 * Final subclass of FristImpl that is created only through the static getInstance_ factories,
 * which keep the context and an optional root fragment in their own fields. init_ is empty, and
 * rebind replaces only context_, not the context held by FristImpl.
 */
package com.v380.main.impl;

import android.content.Context;

public final class FristImpl_
  extends FristImpl
{
  private Context context_;
  private Object rootFragment_;
  
  private FristImpl_(Context context)
  {
    super(context);
    this.context_ = context;
    init_();
  }
  
  private FristImpl_(Context context, Object rootFragment)
  {
    super(context);
    this.context_ = context;
    this.rootFragment_ = rootFragment;
    init_();
  }
  
  public static FristImpl_ getInstance_(Context context)
  {
    return new FristImpl_(context);
  }
  
  public static FristImpl_ getInstance_(Context context, Object rootFragment)
  {
    return new FristImpl_(context, rootFragment);
  }
  
  private void init_() {}
  
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
  
}
