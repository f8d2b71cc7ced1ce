package gallania.com.znfjwakkdk.entity;

/** State of one file, or of the whole transfer (position -1). */
public enum TransmissionType {
    WAITING, SENDING, PROGRESS, SUCCESS, FAILURE
}
