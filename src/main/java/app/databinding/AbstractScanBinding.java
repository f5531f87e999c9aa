/*
 * Gives typed access to the back image and camera preview of the scan screen. The concrete
 * subclasses map slots into the constructor, and the overrides leave nothing to bind or observe.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractScanBinding extends ViewDataBinding {


    public final ImageView backImage;
  public final PreviewView viewFinder;


    public AbstractScanBinding(final Object bindingComponent, final View root, final int rootIndex,
            final ImageView backImg, final ImageView scanArs, final PreviewView viewFinder) {
        super(bindingComponent, root, rootIndex);
        // The backImg argument is stored as backImage; in the subclasses it is slot 2, the
        // back_img id.
        this.backImage = backImg;
      this.viewFinder = viewFinder;


    }

    /** These layouts bind no variables: any variable id is taken and ignored. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /** No observable fields are bound. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
