package app;

/**
 * Marks a class that writes a score out in some file format.
 */
public interface Exporter {
}
