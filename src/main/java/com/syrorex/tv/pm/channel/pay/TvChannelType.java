/*
 * PayManager compares payType against name(), so renaming a constant changes which payType strings
 * match.
 */
package com.syrorex.tv.pm.channel.pay;

public enum TvChannelType {
	none, xiaomi, kukai, leshi
}
