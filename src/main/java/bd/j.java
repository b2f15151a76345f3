package bd;

/** A pair of values (c, d). */
public final class j {
    public final Object c;
    public final Object d;

    public j(Object c, Object d) {
        this.c = c;
        this.d = d;
    }
}
