/*
 * Abstract base activity that requires each subclass to supply its own data initialization.
 */
package com.v380.comm;

import androidx.fragment.app.FragmentActivity;

abstract public class BaseFragmentActivity extends FragmentActivity {

    //初始化数据
    abstract public void initDate();


}
