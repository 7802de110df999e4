package stubserver;

/**
 * A refused call: the reply carries this status and the message as desc.
 */
public final class Fail extends RuntimeException {
    public final int status;

    public Fail(int status, String desc) {
        super(desc);
        this.status = status;
    }
}
