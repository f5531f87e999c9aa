/*
 * Robolectric test checking that the generated binding mapper and DataBindingUtil agree for every
 * mapped layout, and that each binding comes back with all its public views filled in. For each
 * layout id it inflates the layout twice: once plainly, to hand to the mapper, and once through
 * DataBindingUtil. It then compares the two binding classes and inspects the binding's fields
 * reflectively. The main parents layout is also set as an activity's content view and checked the
 * same way.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.platforms.DataBinderMapperImpl;
import com.jalrarix.platforms.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /** Every public view or included binding that the binding class declares is bound. */
    private static void assertBound(ViewDataBinding binding) throws IllegalAccessException {
        // Walks from the concrete binding class up to, but not including, ViewDataBinding, so
        // fields declared in generated parent classes are checked too while ViewDataBinding's own
        // fields are skipped.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isPublic(f.getModifiers())
                        && (View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType()))) {
                    assertNotNull(c.getSimpleName() + "." + f.getName(), f.get(binding));
                }
            }
        }
    }

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingClass() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        for (int i = 0; i < DataBinderMapperImpl.layoutIds.size(); i++) {
            int layout = DataBinderMapperImpl.layoutIds.keyAt(i);
            // The mapper gets a separately inflated view and a null binding component, and only
            // the class of its result is compared.
            Class<?> named = mapper.getDataBinder(null, inflater.inflate(layout, null, false), layout).getClass();
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            assertEquals(activity.getResources().getResourceEntryName(layout), named, binding.getClass());
            assertBound(binding);
        }

        ViewDataBinding home = DataBindingUtil.setContentView(activity, R.layout.activity_main_parents);
        assertEquals(HomeScreenBinding.class, home.getClass());
        assertBound(home);
    }
}
