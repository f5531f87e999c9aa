/*
 * Holds an image's tag bundle, timestamp and rotation as final values, with equals and hashCode
 * based on those values.
 */
package app.camera;

import java.util.Objects;

import imaging.TagBundle;

public final class ImmutableImageInfo extends ImageInfo {
    public final TagBundle tagBundle;
    public final long timestamp;
    public final int rotationDegrees;

    public ImmutableImageInfo(TagBundle tagBundle, long timestamp, int rotationDegrees) {
        // A null tagBundle throws NullPointerException with message "Null tagBundle", so equals
        // and hashCode can call it without a check.
        Objects.requireNonNull(tagBundle, "Null tagBundle");
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the other object's getters, so any ImageInfo with the same three values
        // counts as equal, not just this class.
        if (o instanceof ImageInfo) {
            ImageInfo imageInfo = (ImageInfo) o;
            if (!this.tagBundle.equals(imageInfo.getTagBundle()) || this.timestamp != imageInfo.getTimestamp() || this.rotationDegrees != imageInfo.getRotationDegrees()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Multiplies and XORs with 1000003 field by field. The long timestamp is folded to an int
        // as j ^ (j >>> 32), so timestamp 0 adds 0, and rotation is XORed in last.
        int hashCode = (this.tagBundle.hashCode() ^ 1000003) * 1000003;
        long j = this.timestamp;
        return ((hashCode ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ this.rotationDegrees;
    }

    public String toString() {
        StringBuilder builder = android.support.v4.media.c_2.a("ImmutableImageInfo{tagBundle=");
        builder.append(this.tagBundle);
        builder.append(", timestamp=");
        builder.append(this.timestamp);
        builder.append(", rotationDegrees=");
        return StringFormat.format(builder, this.rotationDegrees, "}");
    }

    @Override
    public TagBundle getTagBundle() {
        return tagBundle;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
