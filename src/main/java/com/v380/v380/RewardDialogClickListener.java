package com.v380.v380;

/**
 * Answer of the remove-ads dialog: btnState 1 = watch the reward video, 0 = not now.
 */
public interface RewardDialogClickListener {
	void onClick(int btnState);
}
