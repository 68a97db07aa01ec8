package eu.velnemex.resinfo;

public final class R {
    public static final class raw {
        public static final int terms = 2131623936;
    }
}
