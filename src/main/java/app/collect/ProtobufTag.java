/*
 * Annotation object holding a field tag and an intEncoding value, with equality and hashing over
 * both and annotationType fixed to this class.
 */
package app.collect;

import java.lang.annotation.Annotation;

/** Runtime instance of the {@code Protobuf} field annotation. */
public final class ProtobufTag implements Annotation {
    public final int tag;
    public final MainActivityTask intEncoding;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtobufTag)) {
            return false;
        }
        final ProtobufTag other = (ProtobufTag)o;
        // A null intEncoding here throws NullPointerException.
        return this.tag == other.tag && this.intEncoding.equals(other.intEncoding);
    }

    @Override
    public final int hashCode() {
        // For tag 1 the first term is 1 ^ 0xDE0D66 = 0xDE0D67; the second term is added to it, and
        // int overflow simply wraps.
        return (this.tag ^ 0xDE0D66) + (this.intEncoding.hashCode() ^ 0x79AD669E);
    }

    @Override
    public final String toString() {
        final int tag = this.tag;
        final String s = String.valueOf(this.intEncoding);
        final StringBuilder sb = new StringBuilder(s.length() + 67);
        sb.append("@com.google.firebase.encoders.proto.Protobuf").append("(tag=").append(tag);
        sb.append("intEncoding=");
        sb.append(s);
        sb.append(")");
        return sb.toString();
    }

    public ProtobufTag(final int tag, final MainActivityTask intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public final Class annotationType() {
        // Every instance reports this class, so the encoders' one-entry maps always use the same
        // key.
        return ProtobufTag.class;
    }
}
