/*
 * A scheduled task that shuts down the song player when it runs, and after that sets the
 * scheduler's state for its index to 4.
 */
package com.norteren.mobile.midilib.sequencer;

final class SendTask extends ScheduledTask {

	public SendTask(SongPlayer player, int noteId, EventScheduler scheduler) {
		this.player = player;
		this.index = noteId;
		this.scheduler = scheduler;
	}

	public SendTask(SongPlayer player, EventScheduler scheduler) {
		this.player = player;
		this.scheduler = scheduler;
	}

	@Override
	public final void run() {
		player.shutdown();
		scheduler.setEventState(index, 4);
	}
}
