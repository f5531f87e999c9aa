package app.data;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;
import java.io.Closeable;
import java.util.List;

import vision.image.ImageFrame;
import results.DetectionResult;

/**
 * Base interface for a data source.
 */
public interface DataSource extends Closeable, LifecycleObserver {

    /**
     * Asynchronously loads items corresponding to {@code imageFrame}.
     */
    Task<List<DetectionResult>> loadItems(ImageFrame imageFrame);

    /**
     * Disposes the data source; also invoked when the observed lifecycle is destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
