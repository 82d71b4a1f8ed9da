/*
 * One immutable entry of a bar: a pitch or -1 for a rest, a length in quarter notes, and a
 * velocity.
 */
package app.model.song;

public final class SongBeat {

	private final int pitch;
	private final double duration;
	private final int velocity;

	public SongBeat(int pitch, double duration, int velocity) {
		this.pitch = pitch;
		this.duration = duration;
		this.velocity = velocity;
	}

	public int getPitch() {
		return pitch;
	}

	public double getDuration() {
		return duration;
	}

	public int getVelocity() {
		return velocity;
	}
}
