package wb.gc.plane.ltfj;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
