/*
 * Sends a payment parameter map to ChannelCashier under the kukai channel and logs the string it
 * returns; the varargs overload does nothing.
 */
package com.syrorex.tv.pm.channel.pay;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

import tvchannel.ChannelCashier;

public class KukaiChannelPayImpl implements ChannelPayInterface {

    private final String TAG = "HuanwangPay";

    private Activity mContext;

    public KukaiChannelPayImpl(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public void pay(Map<String, String> params) {
        // The channel key is the enum constant's name, so renaming kukai changes what
        // ChannelCashier receives.
        Log.i(TAG, ChannelCashier.pay(TvChannelType.kukai.name(), params));
    }

    @Override
    public void pay(String... params) {
    }

}
