package gallania.com.znfjwakkdk.entity;

/** A change of a file's state (position in the list) or of the whole transfer (position -1). */
public class SendFileEvent {

    private final TransmissionType type;
    private final int position;

    public SendFileEvent(TransmissionType type, int position) {
        this.type = type;
        this.position = position;
    }

    public TransmissionType getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
