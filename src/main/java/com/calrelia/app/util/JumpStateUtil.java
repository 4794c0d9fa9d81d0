/*
 * Holds one process-wide boolean flag, which ActivityNavigator.enterJumpState sets to true before
 * starting a screen.
 */
package com.calrelia.app.util;

/**
 * 记录是否处于跨界面跳转状态
 */

public class JumpStateUtil {

	private static boolean jumpState = false;

	public static boolean getJumpState() {
		return jumpState;
	}

	public static void setJumpState(boolean jumpState) {
		JumpStateUtil.jumpState = jumpState;
	}
}
