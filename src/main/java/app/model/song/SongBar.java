package app.model.song;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar's notes. Each beat's duration runs from the previous note's start (the bar's start for
 * the first), so the bar's start plus the running sum gives each note's start.
 */
public final class SongBar {

	private final double start;
	private final List<SongBeat> beats = new ArrayList<SongBeat>();

	public SongBar(double start) {
		this.start = start;
	}

	/** Tempo changes inside a track are not read, so a bar never has a tempo of its own. */
	public double getTempo() {
		return -1;
	}

	public double getStart() {
		return start;
	}

	public SongBeat[] getBeats() {
		return beats.toArray(new SongBeat[0]);
	}

	public void addBeat(SongBeat beat) {
		beats.add(beat);
	}
}
