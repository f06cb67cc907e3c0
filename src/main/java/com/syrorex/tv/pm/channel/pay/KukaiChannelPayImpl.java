package com.syrorex.tv.pm.channel.pay;

import android.app.Activity;

import java.util.Map;

/**
 * Payment handler for this channel, bound to the Activity it was created with.
 */
public class KukaiChannelPayImpl implements ChannelPayInterface {

    private final String TAG = "HuanwangPay";

    /**
     * Holding the Activity keeps it reachable for as long as this object lives.
     */
    private Activity mContext;

    public KukaiChannelPayImpl(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public void pay(Map<String, String> params) {
    }

    @Override
    public void pay(String... params) {
    }

}
