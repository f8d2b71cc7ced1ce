package gallania.com.znfjwakkdk.entity;

/** State of one file of a transfer and the bytes sent so far. */
public class TransmissionStatusModel {

    private TransmissionType type;
    private int progress;

    public TransmissionStatusModel(TransmissionType type, int progress) {
        this.type = type;
        this.progress = progress;
    }

    public TransmissionType getType() {
        return type;
    }

    public void setType(TransmissionType type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
