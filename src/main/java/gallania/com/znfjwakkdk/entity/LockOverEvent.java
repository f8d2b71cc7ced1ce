package gallania.com.znfjwakkdk.entity;

/** Posted when a focus lock has run its full time. */
public class LockOverEvent {
}
