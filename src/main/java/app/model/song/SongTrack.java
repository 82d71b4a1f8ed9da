package app.model.song;

import java.util.ArrayList;
import java.util.List;

public final class SongTrack {

	private double tempo = -1;
	private final List<SongBar> bars = new ArrayList<SongBar>();

	/** The track's own tempo, or -1 when it has none. */
	public double getTempo() {
		return tempo;
	}

	public void setTempo(double tempo) {
		this.tempo = tempo;
	}

	public SongBar[] getBars() {
		return bars.toArray(new SongBar[0]);
	}

	public void addBar(SongBar bar) {
		bars.add(bar);
	}
}
