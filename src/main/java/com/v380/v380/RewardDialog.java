/*
 * Shows a dialog with a watch button and a cancel button and reports the choice to a listener as 1
 * or 0.
 */
package com.v380.v380;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.v380s.R;

/**
 * Offers to remove the ads for a while in exchange for watching a reward video.
 */
public class RewardDialog extends Dialog implements View.OnClickListener {
	private RewardDialogClickListener listener;

	public RewardDialog(Context context) {
		super(context, R.style.dialog);
	}

	public void setRewardDialogClickListener(RewardDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_dialog);
		findViewById(R.id.reward_watch).setOnClickListener(this);
		findViewById(R.id.reward_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With a listener the dialog stays open and the listener decides what happens next;
		// without one, either button only dismisses it.
		if (listener != null) {
			// Any click that is not on reward_watch, cancel included, is reported as 0.
			listener.onClick(v.getId() == R.id.reward_watch ? 1 : 0);
		} else {
			dismiss();
		}
	}
}
