package app.io;

import java.io.ByteArrayOutputStream;

/**
 * Collects a written score in memory until it is copied out with writeTo.
 */
public final class ScoreBuffer extends ByteArrayOutputStream {

	public void clear() {
		reset();
	}
}
