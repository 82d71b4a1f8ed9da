package com.norteren.mobile.midilib.sequencer;

/**
 * One note of a loaded song: time and duration in quarter notes. Sorted by time.
 */
final class ScoreNote implements Comparable<ScoreNote> {

	int pitch;
	double time;
	double duration;
	int velocity;

	ScoreNote(int pitch, double time, double duration, int velocity) {
		this.pitch = pitch;
		this.time = time;
		this.duration = duration;
		this.velocity = velocity;
	}

	@Override
	public int compareTo(ScoreNote other) {
		return Double.compare(time, other.time);
	}
}
