/*
 * Runs on the UI thread for ControlBridge. Action 0 starts voice recognition, and any other value
 * stops it, passing true.
 */
package app.callbacks;

public final class ControlRunnable implements Runnable {
	public final int action;
	public final ControlBridge owner;
	public ControlRunnable(ControlBridge owner, int action) { this.action = action; this.owner = owner; }
	@Override
	public final void run() {
		switch (this.action) {
			case 0: owner.activity.startVoiceRecognition(); break;
		default: owner.activity.stopVoiceRecognition(true); break;
		}
	}
}
