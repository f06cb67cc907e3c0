/*
 * Shows a payment QR code decoded from the Base64 PNG text in qrpath; a null qrpath leaves the
 * dialog showing an empty image.
 */
package com.syrorex.tv.pm.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

/**
 * Shows the payment QR code, a Base64 PNG.
 */
public class PayDialog extends Dialog {
	public PayDialog(Activity activity, String qrpath) {
		super(activity);
		setTitle("扫码支付");
		ImageView qrCode = new ImageView(activity);
		if (qrpath != null) {
			byte[] png = Base64.decode(qrpath, Base64.DEFAULT);
			// decodeByteArray returns null for bytes that are not an image, and the view then
			// shows nothing.
			qrCode.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
		}
		setContentView(qrCode);
	}
}
