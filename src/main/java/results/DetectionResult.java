package results;

/** One result of a detector run (DataSource.loadItems). */
public final class DetectionResult {
}
