/*
 * Handler that holds its listener only through a WeakReference and passes it each message.
 * Delivery goes through ReferenceUtils.getAliveReferent, so a collected listener, or one that is a
 * finishing or destroyed Activity, View or Fragment, misses the message. The base handleMessage
 * runs afterwards in every case.
 */
package com.tools.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tools.utils.thread.ThreadUtils;

import java.lang.ref.WeakReference;

/**
 * 避免意外的Handler的内存泄漏
 * <br />将需要的处理放在 onMessage
 */
public class WeakHandler extends Handler {
    public interface MessageListener {
        void onMessage(Message msg);
    }

    private WeakReference<MessageListener> listenerRef;
    /**
     * The caller must keep its own strong reference to the listener; one referenced only from here
     * can be collected before any message arrives.
     */
    public WeakHandler(MessageListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg)
    {
        try
        {
            MessageListener listener = (MessageListener) ReferenceUtils.getAliveReferent(listenerRef);
            if (listener != null)
            {
                listener.onMessage(msg);
            }
        }catch (final  Exception e){
            // Listener exceptions are swallowed. Builds with logs on only show a toast with the
            // message.
            if(DeviceInfo.getInstance().logEnabled) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showWithDuration(AppContext.getContext(), "调试："+e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
            }
        }
        super.handleMessage(msg);
    }
}
