/*
 * Singleton that tracks whether the app is in the foreground and reports each change of that
 * state. The context in a_4 must be set before b(), which registers a screen broadcast receiver on
 * it, sets c and pushes the current state at once. After that, access$6700 stores each new state
 * in d and, only while c is set, sends it through d() and to the listener in e_3.
 */
package com.iab.omid.library.bigosg.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.iab.omid.library.bigosg.b.l;

import java.util.Collections;
import java.util.Iterator;

public final class b
{
    private static b f = new b();
    public Context a_4;
    public BroadcastReceiver b_3;
    public boolean c;
    public boolean d;
    public a e_3;
    
    
    private b()
    {
    }
    
       
    public static b a()
    {
        return f;
    }
    
    // Stores a changed background state; once registered, pushes it to the sessions and the listener
    static void access$6700(b monitor, boolean backgrounded)
    {
        if (monitor.d != backgrounded)
        {
            monitor.d = backgrounded;
            if (monitor.c)
            {
                monitor.d();
                a listener = monitor.e_3;
                if (listener != null)
                {
                    listener.a(monitor.c());
                }
            }
        }
    }
    
    /**
     * For each l in the shared collection, sends "foregrounded" or "backgrounded" through e.a();
     * entries whose holder's a_4 reference is null are skipped.
     */
    final void d()
    {
        boolean foreground = c();
        Iterator iterator = Collections.unmodifiableCollection(com.iab.omid.library.bigosg.c.a.a().a)
                .iterator();
        while (iterator.hasNext())
        {
            l item = (l) iterator.next();
            com.iab.omid.library.bigosg.g.a holder = item.c;
            if (holder.a_4.get() != null)
            {
                String string = !foreground ? "backgrounded" : "foregrounded";
                e.a().a(holder.c(), "setState", string);
            }
        }
    }
    
    public final void b()
    {
    	b_3 = new b$1(this);
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("android.intent.action.SCREEN_OFF");
    	intentFilter.addAction("android.intent.action.SCREEN_ON");
    	intentFilter.addAction("android.intent.action.USER_PRESENT");
    	a_4.registerReceiver(b_3, intentFilter);
    	c = true;
        d();
    }
    
    
    /**
     * d holds the backgrounded flag, so this is its negation; d starts false, so the monitor
     * reports foreground until a change arrives.
     */
    public final boolean c()
    {
        return !this.d;
    }
    
    
    public interface a
    {
        void a(boolean p0);
    }
}
