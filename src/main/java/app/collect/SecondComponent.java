package app.collect;

/** Value that ComponentTriple holds. */
public final class SecondComponent {
}
