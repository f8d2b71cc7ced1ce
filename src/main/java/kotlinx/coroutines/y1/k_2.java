package kotlinx.coroutines.y1;

import kotlinx.coroutines.f0;

/**
 * Wraps a Runnable and carries the time and holder values that i_2 takes.
 */
public final class k_2 extends i_2 {
    public final Runnable c;

    public k_2(Runnable runnable, long time, j_2 holder) {
        super(time, holder);
        this.c = runnable;
    }

    @Override
    public void run() {
        try {
            this.c.run();
        } finally {
            // Runs in finally, so b.l() happens even when the wrapped runnable throws.
            b.l();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Task[");
        sb.append(f0.a(this.c));
        sb.append("@");
        sb.append(f0.b(this.c));
        sb.append(", ");
        sb.append(this.a_4);
        sb.append(", ");
        sb.append(this.b);
        sb.append("]");
        return sb.toString();
    }
}
