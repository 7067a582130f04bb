package unnamed;

/**
 * Mutable long holder; volatile gives visibility across threads, not atomic increments.
 */
public class SequenceNumber {

    public volatile long sequenceNumber;

    public SequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

}
